/*
 * Listener interface with callbacks that receive an AttributeHolder on addition, removal or
 * change.
 */
package unnamed;

import java.util.EventListener;

public interface ResourceListener extends EventListener {
    void onAdded(AttributeHolder value);
    void onRemoved(AttributeHolder value);
    void onChanged(AttributeHolder value);
}
