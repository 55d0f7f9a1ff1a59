/*
 * A single no-argument callback, as an EventListener, for update notifications.
 */
package unnamed;

import java.util.EventListener;

public interface UpdateListener extends EventListener {

    public void onUpdate();

}
