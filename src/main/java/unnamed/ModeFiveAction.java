package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that flips the view, or not. */
class ModeFiveAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    ModeFiveAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        final boolean on = !(e.getSource() instanceof AbstractButton button) || button.isSelected();
        editor.setFlipped(on);
        editor.refreshView();
    }
}
