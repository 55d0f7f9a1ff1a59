package unnamed;

/**
 * Records the actions of running jobs; its pool is set in normal runs.
 */
public class ActionRecorder {

    private static String[] pool;

    public static void setPool(String[] names) {
        pool = names;
    }

    public static String[] getPool() {
        return pool;
    }

    /**
     * @param prefix the name of the job, logged first; null for none
     * @param startMessage logged at the start; null for none
     * @param progress the part done at the start, in percent; negative for a job that shows none
     * @return a reporter that logs the job's messages and keeps them
     */
    public static Reporter create(String prefix, String startMessage, Float progress) {
        ConsoleReporter reporter = new ConsoleReporter(true, prefix, startMessage);
        reporter.setProgress(progress);
        return reporter;
    }

    /** The actions offered to the user, in the order they were registered. */
    private final java.util.List<Object> actions = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Makes an action to offer the user.
     *
     * @param message what the action is about
     * @param title the title it is shown under
     * @param label the label of its button
     * @param listener what it does
     */
    public javax.swing.Action createAction(String message, String title, String label,
            java.awt.event.ActionListener listener) {
        javax.swing.Action action = new javax.swing.AbstractAction(label) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        action.putValue(javax.swing.Action.SHORT_DESCRIPTION, message);
        action.putValue(javax.swing.Action.LONG_DESCRIPTION, title);
        return action;
    }

    /** Offers the action to the user: it is kept until it is detached, and logged. */
    public void register(javax.swing.Action action) {
        actions.add(action);
        Log.logger.info(action.getValue(javax.swing.Action.LONG_DESCRIPTION) + ": "
                + action.getValue(javax.swing.Action.SHORT_DESCRIPTION));
    }

    /**
     * Stops offering what was registered or attached.
     *
     * @param all whether every registration of it is taken away, rather than the first
     */
    public void detach(Object item, boolean all) {
        if (all)
            actions.removeIf(item::equals);
        else
            actions.remove(item);
    }
}
