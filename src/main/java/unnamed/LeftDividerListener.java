package unnamed;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Hands the left divider button's command to the main window.
 */
class LeftDividerListener extends ActionButtonListener {

    LeftDividerListener(MainToolBar bar, JFrame frame, String command, JButton button) {
        super(bar, frame, command, button);
    }
}
