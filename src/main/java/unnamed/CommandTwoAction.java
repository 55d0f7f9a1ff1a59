package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that adds the selected item to the window's list. */
class CommandTwoAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    CommandTwoAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        editor.addSelectionToList();
    }
}
