package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that applies the edit of the selected item. */
class CommandThreeAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    CommandThreeAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        editor.commitEdit();
    }
}
