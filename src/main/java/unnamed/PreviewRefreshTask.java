/*
 * Runnable that refreshes the preview panel of the MainFrame2 given at construction each time it
 * runs.
 */
package unnamed;

class PreviewRefreshTask implements Runnable
{
    final MainFrame2 owner;

    PreviewRefreshTask(MainFrame2 item)
    {
        this.owner = item;
    }

    public void run()
    {
        owner.previewPanel.refresh();
    }
}
