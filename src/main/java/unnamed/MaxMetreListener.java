package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Passes the farthest distance shown, in metres, to the 3D views' settings. */
class MaxMetreListener implements ChangeListener {
    final OptionsDialog2 owner;

    MaxMetreListener(OptionsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider) e.getSource();
        owner.applyValueChange(slider.getValue(), slider.getValueIsAdjusting());
    }
}
