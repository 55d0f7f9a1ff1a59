package unnamed;

class ProgressUpdateTask implements Runnable {
    final MainFrame owner;
    private final int value;

    /** The media window whose progress bar is set, when the task was made for one (else null). */
    final MainFrame2 mediaOwner;

    @Override
    public void run() {
        if (this.owner != null) {
            this.owner.options.getProgressModel().setValue(this.value);
        }
        if (this.mediaOwner != null) {
            mediaOwner.progressBar.getBar().setValue(value);
        }
    }

    ProgressUpdateTask(final MainFrame owner, final int value) {
        this.value = value;
        this.owner = owner;
        this.mediaOwner = null;
    }

    ProgressUpdateTask(MainFrame2 item, int progress)
    {
        this.owner = null;
        this.mediaOwner = item;
        this.value = progress;
    }
}
