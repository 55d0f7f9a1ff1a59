package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the selected tab of the settings dialog with its highlighted icon.
 */
class TabChangeListener implements ChangeListener {

    private final SettingsDialog2 owner;

    TabChangeListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.updateTabIcons();
    }
}
