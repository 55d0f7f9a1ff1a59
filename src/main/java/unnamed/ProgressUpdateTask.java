package unnamed;

class ProgressUpdateTask implements Runnable {
    final MainFrame owner;
    private final int value;

    @Override
    public void run() {
        this.owner.options.getProgressModel().setValue(this.value);
    }

    ProgressUpdateTask(final MainFrame owner, final int value) {
        this.value = value;
        this.owner = owner;
    }
}
