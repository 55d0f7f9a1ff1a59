package unnamed;

/** Frames the map editor's selection once the editor is shown. */
class Runnable2 implements Runnable {
    private final MapEditorView view;

    Runnable2(MapEditorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshView();
    }
}
