package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Hands the right divider button's command to the main window.
 */
class RightDividerListener extends ActionButtonListener {

    RightDividerListener(MainToolBar bar, JFrame frame, String command, JButton button) {
        super(bar, frame, command, button);
    }
}
