package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task that reports its progress to a {@link StatusView}. A {@link TaskChain} it is attached to starts it
 * with {@link #execute()} and is told when it starts, completes or fails.
 */
public abstract class AbstractProgressTask implements Runnable {

    protected final StatusView view;

    /** The group of its chain the task runs in; null for the chain's first group. */
    protected String groupName;

    private final List<MenuProvider> chains = new CopyOnWriteArrayList<>();

    private volatile boolean tracked;
    private volatile boolean done;
    private volatile boolean cancelled;

    protected AbstractProgressTask(StatusView view) {
        this.view = view;
    }

    /** The progress panel the task reports to, for a task made with one; null otherwise. */
    private Lifecycle lifecycle;

    /** @param lifecycle the progress panel the task reports to; null for none */
    protected AbstractProgressTask(Lifecycle lifecycle) {
        this((StatusView) null);
        this.lifecycle = lifecycle;
    }

    /** @return the progress panel the task reports to, or null */
    protected Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** How far the task has come, in percent. */
    private volatile int progress;

    /** @return how far the task has come, from 0 to 100 percent */
    public int getProgress() {
        return progress;
    }

    /** The stages a job of the task spreads its progress over; null when the task has none. */
    protected LevelMapper levelMapper;

    public LevelMapper getLevelMapper() {
        return levelMapper;
    }

    /** Shows how far the task has come, from 0 to 100 percent. */
    protected void setProgress(int percent) {
        progress = percent;
        Lifecycle.setProgress(lifecycle, percent);
        if (view != null)
            view.setProgress(percent / 100.0);
    }

    /** The work of the task; a task overrides it, calling this first. @return the task's result, 0 here */
    public Integer doInBackground() {
        return 0;
    }

    /** Runs the task's work: {@link #doInBackground()}. */
    @Override
    public void run() {
        doInBackground();
    }

    /** @return the group of its chain the task runs in; null for the chain's first group */
    public String getGroupName() {
        return groupName;
    }

    /** The values the task works on, by key, e.g. the item it changes. */
    private final Item item = new Item();

    /** @return the values the task works on, by key */
    public Item getItem() {
        return item;
    }

    /** @return the name of the task, as the logs show it */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The name its maker gave the task (e.g. after the item it works on); null for none. */
    protected String name;

    public void setName(String name) {
        this.name = name;
    }

    /** Makes the chain one that is told of the task's states. */
    public void attach(TaskChain chain) {
        if (!chains.contains(chain))
            chains.add(chain);
    }

    public void detach(TaskChain chain) {
        chains.remove(chain);
    }

    /**
     * Starts the task on a thread of its own; once started it is tracked. When {@link #run()} returns the task is
     * done; when it throws, the task is cancelled and its chains are told it failed.
     */
    public void execute() {
        tracked = true;
        for (MenuProvider chain : chains)
            chain.onTaskStart(event());
        Thread worker = new Thread(() -> {
            try {
                run();
                done = true;
                for (MenuProvider chain : chains)
                    chain.onTaskComplete(event());
            } catch (RuntimeException e) {
                Log.logger.error(getName() + ": " + Log.describe(e));
                cancelled = true;
                for (MenuProvider chain : chains)
                    chain.onTaskFailed(event());
            }
        }, getName());
        worker.start();
    }

    private TaskEvent event() {
        Item data = new Item();
        data.put("task", this);
        return new TaskEvent(data);
    }

    /** @return whether the task was started */
    public boolean isTracked() {
        return tracked;
    }

    /** @return whether the task ran to its end */
    public boolean isDone() {
        return done;
    }

    /** @return whether the task stopped before its end */
    public boolean isCancelled() {
        return cancelled;
    }
}
