/*
 * Listener contract with one callback for each file lifecycle event, and each callback receives
 * the affected Workspace.
 */
package unnamed;

import java.util.EventListener;

public interface FileListener extends EventListener {


    void onOpen(Workspace workspace);

    void onClose(Workspace workspace);

    void onSave(Workspace workspace);

    void onDelete(Workspace workspace);

    void onRename(Workspace workspace);

    void onMove(Workspace workspace);

}
