/*
 * Renders the owning dialog's task at a fixed base time plus 1000 per slider step.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
    final ViewerDialog owner;
    private final long baseTime;

    SliderChangeListener(ViewerDialog viewerDialog, long baseTime) {
        owner = viewerDialog;
        this.baseTime = baseTime;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        JSlider source = (JSlider) changeEvent.getSource();
        int value = source.getValue();
        // For base 5000 and value 3 it renders at 8000; the long literal keeps the product from
        // overflowing int.
        owner.task.render(0L, value * 1000L + this.baseTime, null, false);
    }
}
