package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that tells the window the selected item changed. */
class CommandFourAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    CommandFourAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        editor.removeCurrentItem();
    }
}
