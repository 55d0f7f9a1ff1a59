package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that makes the view follow edits as they happen, or not. */
class ModeSixAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    ModeSixAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        final boolean on = !(e.getSource() instanceof AbstractButton button) || button.isSelected();
        editor.setInteractive(on);
    }
}
