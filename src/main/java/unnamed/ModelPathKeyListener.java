package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Marks the settings dialog changed, and checks its fields again, when a key is typed in its field.
 */
class ModelPathKeyListener extends KeyAdapter {

    private final SettingsDialog2 owner;

    ModelPathKeyListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.dirty = true;
        owner.modelDirChanged = true;
        owner.validateFields();
    }
}
