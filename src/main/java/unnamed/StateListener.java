package unnamed;

/** Passes the changes of the program's item trees (e.g. the selection) to the map editor. */
public class StateListener implements TreeEventListener {
    private final MapEditorView view;

    public StateListener(MapEditorView view) {
        this.view = view;
    }

    @Override
    public void handleEvent(TreeEventData event) {
        view.onStateChange(event);
    }
}
