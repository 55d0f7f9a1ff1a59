package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that shows the selected item in the window. */
class CommandOneAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    CommandOneAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        editor.addCurrentItem();
    }
}
