package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** The help button of an editor window: shows the window's help text, the button's tool tip. */
class ActionHandler extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final JFrame owner;

    ActionHandler(JFrame owner, String command) {
        this.owner = owner;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String text = e.getSource() instanceof JComponent ? ((JComponent) e.getSource()).getToolTipText() : null;
        JOptionPane.showMessageDialog(owner, text, owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
