package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Passes the nearest distance shown, in metres, to the 3D views' settings. */
class MinMetreListener implements ChangeListener {
    final OptionsDialog2 owner;

    MinMetreListener(OptionsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider) e.getSource();
        owner.applyRangeChange(slider.getValue(), slider.getValueIsAdjusting());
    }
}
