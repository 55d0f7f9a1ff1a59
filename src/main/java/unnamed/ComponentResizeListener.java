package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the list of the shared-files dialog out again when the dialog is resized.
 */
public class ComponentResizeListener extends ComponentAdapter {

    final ImportDialog2 owner;

    public ComponentResizeListener(ImportDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        owner.getModel().table.revalidate();
    }
}
