package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Marks the settings dialog changed, and checks its fields again, when a key is typed in its field.
 */
class CachePathKeyListener extends KeyAdapter {

    private final SettingsDialog2 owner;

    CachePathKeyListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.dirty = true;
        owner.cacheDirChanged = true;
        owner.validateFields();
    }
}
