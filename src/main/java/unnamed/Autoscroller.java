package unnamed;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Scrolls a component while something is dragged near the edges of its visible part.
 */
public class Autoscroller {

    private final JComponent component;

    private final Insets insets;

    /** @param insets the width of the edge bands that scroll */
    public Autoscroller(JComponent component, Insets insets) {
        this.component = component;
        this.insets = insets;
    }

    public Insets getAutoscrollInsets() {
        return insets;
    }

    /** Scrolls towards the edge the point (in the component's coordinates) is near. */
    public void autoscroll(Point p) {
        Rectangle visible = component.getVisibleRect();
        Rectangle target = new Rectangle(p.x, p.y, 1, 1);
        if (p.y < visible.y + insets.top) {
            target.y = Math.max(0, visible.y - insets.top);
        } else if (p.y > visible.y + visible.height - insets.bottom) {
            target.y = Math.min(component.getHeight() - 1, visible.y + visible.height + insets.bottom);
        }
        if (p.x < visible.x + insets.left) {
            target.x = Math.max(0, visible.x - insets.left);
        } else if (p.x > visible.x + visible.width - insets.right) {
            target.x = Math.min(component.getWidth() - 1, visible.x + visible.width + insets.right);
        }
        component.scrollRectToVisible(target);
    }
}
