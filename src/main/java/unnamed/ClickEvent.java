package unnamed;

import java.awt.event.MouseEvent;

/**
 * A mouse click on a view, as its overlays and tools receive it.
 */
public class ClickEvent {

    /** The mouse event of the click. */
    public final MouseEvent mouse;

    /** Whether the drag of the click moves only the selected point (else all of them), and whether it is scaled. */
    public boolean reversed;
    public boolean isEnabled;

    public ClickEvent(MouseEvent mouse) {
        this.mouse = mouse;
    }

    @Override
    public String toString() {
        return "click at " + mouse.getX() + "," + mouse.getY();
    }
}
