package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Passes the opacity slider's value, as a fraction, to the 3D views' settings. */
class OpacityListener implements ChangeListener {
    final OptionsDialog2 owner;

    OpacityListener(OptionsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider) e.getSource();
        owner.applyQuietChange(slider.getValue() / 100.0, slider.getValueIsAdjusting());
    }
}
