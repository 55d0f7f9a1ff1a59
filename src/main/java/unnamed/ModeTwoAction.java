package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that fits the view to the selection, or not. */
class ModeTwoAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    ModeTwoAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        final boolean on = !(e.getSource() instanceof AbstractButton button) || button.isSelected();
        editor.setAutoFit(on);
        editor.refreshView();
    }
}
