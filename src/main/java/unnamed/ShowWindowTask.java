package unnamed;

class ShowWindowTask implements Runnable {
    final MainFrame owner;
    private static final String title;

    @Override
    public void run() {
        if (!this.owner.options.isVisible()) {
            this.owner.options.setVisible(true);
            this.owner.options.setTitle(ShowWindowTask.title);
            this.owner.options.setResizable(true);
        }
    }

    ShowWindowTask(final MainFrame owner) {
        this.owner = owner;
    }

    static {
        final char[] chars = "\u007F]k:+\u000F\u0014\\".toCharArray();
        int k = 0;
        do {
            final int mask;
            switch (k % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 96;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 18;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 37;
                    break;
                default:
                    mask = 40;
                    break;
            }
            chars[k] = (char)(chars[k] ^ (79 ^ mask));
            k++;
        } while (k < chars.length);
        title = new String(chars).intern();
    }
}
