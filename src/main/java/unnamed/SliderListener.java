package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves the animated model of the transform viewer along one axis of its task's effort: the slider's distance
 * from its middle is the offset (x, y, z) or the rotation in degrees (roll, pitch, yaw).
 */
class SliderListener implements ChangeListener {

    private final ViewerDialog owner;

    private final int position;

    private final AxisValue axis;

    SliderListener(ViewerDialog owner, int position, AxisValue axis) {
        this.owner = owner;
        this.position = position;
        this.axis = axis;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        double delta = ((JSlider) e.getSource()).getValue() - position;
        EffortData effort = owner.task.getEffort();
        if (axis == effort.x)
            owner.offset.x = delta;
        else if (axis == effort.y)
            owner.offset.y = delta;
        else if (axis == effort.z)
            owner.offset.z = delta;
        else
            owner.rotation = Math.toRadians(delta);
        owner.updateTransform(true, true);
    }
}
