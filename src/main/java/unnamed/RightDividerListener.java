package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Hands the right divider button's command to the main window.
 */
class RightDividerListener implements ActionListener {

    final MainToolBar bar;
    final JFrame frame;
    final String command;
    final JButton button;

    RightDividerListener(MainToolBar bar, JFrame frame, String command, JButton button) {
        this.bar = bar;
        this.frame = frame;
        this.command = command;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((ActionListener) frame).actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, command));
    }
}
