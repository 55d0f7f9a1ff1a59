package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

/**
 * A view of the main window that can be shown in its place or taken out of it.
 */
public class DockableView {

    private final Component component;

    private final Container place;

    public DockableView(Component component, Container place) {
        this.component = component;
        this.place = place;
    }

    /** @return the progress panel shown in the view, or null when it shows none */
    public Lifecycle getProgressPanel() {
        java.util.ArrayDeque<Component> queue = new java.util.ArrayDeque<>();
        queue.add(component);
        while (!queue.isEmpty()) {
            Component c = queue.poll();
            if (c instanceof Lifecycle)
                return (Lifecycle) c;
            if (c instanceof Container)
                queue.addAll(java.util.Arrays.asList(((Container) c).getComponents()));
        }
        return null;
    }

    /** @return where the view is shown, or null when it is taken out */
    public Container getDockParent() {
        return component.getParent();
    }

    public void attach() {
        place.add(component, BorderLayout.CENTER);
        place.revalidate();
        place.repaint();
    }

    public void detach() {
        place.remove(component);
        place.revalidate();
        place.repaint();
    }
}
