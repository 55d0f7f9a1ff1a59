package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the options dialog's display settings to the shown building when its control changes. */
class WidthListener implements ChangeListener {
    final OptionsDialog2 owner;

    WidthListener(OptionsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.applyToSelection();
    }
}
