package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The close button of the {@link PasswordDialog}: a click clears the PIN and closes the dialog.
 */
class MouseHandler extends MouseAdapter {

    private final PasswordDialog owner;

    MouseHandler(PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.passwordField.setText("");
        owner.close();
    }
}
