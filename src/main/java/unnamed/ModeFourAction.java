package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that shows the hidden parts, or not. */
class ModeFourAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    ModeFourAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        final boolean on = !(e.getSource() instanceof AbstractButton button) || button.isSelected();
        editor.setShowHidden(on);
        editor.refreshView();
    }
}
