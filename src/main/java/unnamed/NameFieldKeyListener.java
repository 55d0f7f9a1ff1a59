package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks the name and the folders of a {@link ProjectDialog} again as the name is typed.
 */
class NameFieldKeyListener extends KeyAdapter {

    private final ProjectDialog dialog;

    NameFieldKeyListener(ProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        dialog.refreshState();
    }
}
