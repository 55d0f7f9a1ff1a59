package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that deletes the selected item, after asking. */
class CommandFiveAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    CommandFiveAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        editor.confirmAndDelete();
    }
}
