package unnamed;

import java.util.EventListener;

/**
 * Listens to the nodes of a {@link ProjectLoader}: a view showing them opens, a node changes (its label or
 * image), the view closes.
 */
public interface ChangeListener2 extends EventListener {

    void onOpen(ChangeEvent e);

    /** A node changed: show it anew. */
    void onUpdate(ChangeEvent e);

    void onClose(ChangeEvent e);
}
