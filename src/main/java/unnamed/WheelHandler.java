/*
 * Steps a focused number field's value with the mouse wheel and consumes the event.
 */
package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelHandler implements MouseWheelListener {

    final NumberField owner;

    WheelHandler(NumberField field)
    {
        owner = field;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent event) {
        if ( !NumberField.modelOf(owner).focused)
        {
            return;
        }

        // The rotation is negated, so one notch away from the user (rotation -1) steps up by 1;
        // Ctrl divides by 10 and Shift multiplies by 10, so with Ctrl the step is 0.1.
        double delta = -event.getWheelRotation();
        if (event.isControlDown()) {
            delta /= 10;
        }
        if (event.isShiftDown()) {
            delta *= 10;
        }

        NumberField.modelOf(owner).step(delta);

        event.consume();
    }

}
