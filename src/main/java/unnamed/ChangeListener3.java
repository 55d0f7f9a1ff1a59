/*
 * Declares the single callback, onChanged, that receives a ChangeEvent2 notification.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener3 extends EventListener {
	public void onChanged(ChangeEvent2 event);
}
