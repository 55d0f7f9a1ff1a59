package unnamed;

/**
 * A task that reports its progress to a {@link StatusView}.
 */
public abstract class AbstractProgressTask implements Runnable {

    protected final StatusView view;

    protected AbstractProgressTask(StatusView view) {
        this.view = view;
    }
}
