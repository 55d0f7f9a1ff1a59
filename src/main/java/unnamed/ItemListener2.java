package unnamed;

import java.util.EventListener;

/**
 * Listens to the path of a {@link PathChooserPanel}.
 */
public interface ItemListener2 extends EventListener {

    void pathChanged(PathChangeEvent event);
}
