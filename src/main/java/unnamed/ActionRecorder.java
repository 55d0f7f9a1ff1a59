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
        Application application = Application.current();
        ActionRecorder recorder = application == null ? null : application.getActionRecorder();
        ConsoleReporter reporter;
        if (recorder == null || recorder.panel == null) {
            reporter = new ConsoleReporter(true, prefix, startMessage);
        } else {
            // Where the main window shows the cards, the job's card shows its last message
            MessagePanel card = new MessagePanel(recorder);
            card.setTitle(prefix == null ? "" : prefix);
            card.setMessage(startMessage == null ? "" : startMessage);
            recorder.show(card);
            reporter = new ConsoleReporter(true, prefix, startMessage) {
                @Override
                public void info(String message) {
                    super.info(message);
                    card.setMessage(message);
                }

                @Override
                public void error(String message) {
                    super.error(message);
                    card.setMessage(message);
                }
            };
        }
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
        update();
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
        update();
    }

    /** The cards of the registered actions, by action. */
    private final java.util.Map<Object, Sink> cards = new java.util.concurrent.ConcurrentHashMap<>();

    /** The list the cards are shown in; made when it is first asked for. */
    private ResultPanel panel;

    /** Whether the list is being laid out again (a card that changes meanwhile asks for no second one). */
    private boolean updating;

    /** @return the list that shows a card for each registered action and each card shown */
    public ResultPanel getPanel() {
        if (panel == null) {
            panel = new ResultPanel();
            panel.getActionButton().addActionListener(e -> {
                actions.clear();
                cards.clear();
                update();
            });
        }
        update();
        return panel;
    }

    /** Shows the card in the list, below those shown before. */
    public void show(Sink card) {
        actions.add(card);
        update();
    }

    /** @return what the card's icon button does: it takes the card, and what it shows, away */
    public java.awt.event.ActionListener createListener(Sink card) {
        return e -> {
            for (Object item : actions) {
                if (item == card || cards.get(item) == card) {
                    detach(item, true);
                    cards.remove(item);
                }
            }
            update();
        };
    }

    /** Scrolls the list to the card. */
    public void select(Sink card) {
        if (panel != null && card.layoutFor(PanelState.LIST) instanceof javax.swing.JComponent view)
            javax.swing.SwingUtilities.invokeLater(() -> view.scrollRectToVisible(new java.awt.Rectangle(view.getSize())));
    }

    /** Lays out the list again: a card for each registered action and each card shown, in order. */
    public void update() {
        if (panel == null || updating)
            return;
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
            javax.swing.SwingUtilities.invokeLater(this::update);
            return;
        }
        updating = true;
        try {
            javax.swing.JPanel list = panel.getListPanel();
            list.removeAll();
            int index = 0;
            for (Object item : actions) {
                Sink card = item instanceof Sink sink ? sink
                        : item instanceof javax.swing.Action action ? cards.computeIfAbsent(action, a -> createCard(action)) : null;
                if (card == null)
                    continue;
                card.setIndex(index++);
                list.add(card.layoutFor(PanelState.LIST));
            }
            list.revalidate();
            list.repaint();
        } finally {
            updating = false;
        }
    }

    /** @return a card that shows the action's title and message, and whose button runs it and then takes it away */
    private Sink createCard(javax.swing.Action action) {
        MessageWithActionPanel card = new MessageWithActionPanel(this);
        card.setTitle(String.valueOf(action.getValue(javax.swing.Action.LONG_DESCRIPTION)));
        card.setMessage(String.valueOf(action.getValue(javax.swing.Action.SHORT_DESCRIPTION)));
        card.setButtonText(String.valueOf(action.getValue(javax.swing.Action.NAME)));
        card.addButtonListener(e -> {
            action.actionPerformed(e);
            detach(action, true);
            cards.remove(action);
            update();
        });
        return card;
    }
}
