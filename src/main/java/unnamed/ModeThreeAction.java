package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The map editor's button that turns picking in the view on or off. */
class ModeThreeAction extends AbstractAction {
    private final ToolBarPanel toolBar;

    ModeThreeAction(ToolBarPanel toolBar, String text) {
        super(text);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final MapEditorView editor = toolBar.mapEditor;
        final boolean on = !(e.getSource() instanceof AbstractButton button) || button.isSelected();
        editor.setFlag(on);
    }
}
