package unnamed;

class ProgressUpdateTask implements Runnable
{
    final MainFrame2 owner;
    private final int progress;

    ProgressUpdateTask(MainFrame2 item, int progress)
    {
        this.owner = item;
        this.progress = progress;
    }

    public void run()
    {
        owner.progressBar.getBar().setValue(progress);
    }
}
