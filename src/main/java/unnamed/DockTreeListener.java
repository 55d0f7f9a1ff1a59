/*
 * Listener callbacks the dock tree model fires when entries are removed, updated or detached, or
 * the tree loads or changes.
 */
package unnamed;

import java.util.EventListener;

public interface DockTreeListener extends EventListener {
   
   void onEntryRemoved(EventData event);
   
   void onEntryUpdated(EventData event);
   
   void onEntryDetached(EventData event);
   
   void onTreeLoaded(EventData event);
   
   void onTreeStructureChanged(EventData event);
}
