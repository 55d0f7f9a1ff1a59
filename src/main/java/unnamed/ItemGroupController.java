package unnamed;

import java.awt.Window;

import javax.swing.JComponent;

/**
 * Shows the tool and status panels of an item group's sliders while the group's window is open, and hides
 * them when it closes ({@link PopupResetListener}).
 */
public class ItemGroupController {

    static JComponent toolPanel;

    static JComponent statusPanel;

    public ItemGroupController(Window window, JComponent tools, JComponent status) {
        toolPanel = tools;
        statusPanel = status;
        window.addWindowListener(new PopupResetListener(this));
    }
}
