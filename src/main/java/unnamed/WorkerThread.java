package unnamed;

/**
 * A background thread of a view's tool bar, running one job away from the event thread.
 */
public class WorkerThread extends Thread {
}
