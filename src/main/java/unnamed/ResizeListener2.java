package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the rows of a {@link DetailsPanel} out again when the panel is resized.
 */
class ResizeListener2 extends ComponentAdapter {

    private final DetailsPanel panel;

    ResizeListener2(DetailsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        panel.refresh();
    }
}
