package unnamed;

/**
 * Opens the licence feature matrix window ({@link ExportDialog}) on the event thread.
 */
public class AppStarter implements Runnable {

    @Override
    public void run() {
        ExportDialog frame = new ExportDialog();
        frame.setVisible(true);
        frame.rebuildTable();
    }
}
