package unnamed;

class ShowReportTask implements Runnable {
    final MainFrame owner;
    private static final String[] strings;

    @Override
    public void run() {
        this.owner.options.setVisible(false);
        final Messages2 message = new Messages2(ShowReportTask.strings[5]);
        this.owner.host.getMessageLog().addEntry(message, 3, null);
        final String formatNow = DateUtils.formatNow(DateUtils.roundMillis(this.owner.timestamp));
        this.owner.tracker.put(ShowReportTask.strings[3], ShowReportTask.strings[0] + formatNow);
        Log.logger.info(ShowReportTask.strings[2] + formatNow);
        final String summary = this.owner.tracker.getSummary();
        final ReportDialog reportDialog = new ReportDialog(Messages2.format(ShowReportTask.strings[1], new Object[0]), message.toString(), summary, this.owner);
        reportDialog.setFooter(ShowReportTask.strings[4]);
        reportDialog.setVisible(true);
    }

    ShowReportTask(final MainFrame owner) {
        this.owner = owner;
    }

    static {
        // decodes the string table from two length-prefixed blobs
        final String[] decoded = new String[6];
        int count = 0;
        String blob = "";
        int length = blob.length();
        char partLength = '\u001a';
        int key = 80;
        int pos = -1;
        boolean lastBlob = false;
        while (true) {
            pos++;
            final char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                final int mask;
                switch (k % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                chars[k] = (char)(chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            length = blob.length();
            partLength = '\u0014';
            key = 19;
            pos = -1;
            lastBlob = true;
        }
        strings = decoded;
    }
}
