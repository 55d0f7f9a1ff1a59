package unnamed;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays a component out again and repaints it when its size changes.
 */
public class ResizeListener extends ComponentAdapter {

    private final Component component;

    public ResizeListener(Component component) {
        this.component = component;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        component.revalidate();
        component.repaint();
    }
}
