/*
 * Gives every FileListener callback an empty body, so a subclass overrides only the workspace
 * events it reacts to and ignores the rest.
 */
package unnamed;

public abstract class AbstractEventAdapter implements FileListener {
    public AbstractEventAdapter() {
    }

    @Override
    public void onOpen(final Workspace p) {
    }

    @Override
    public void onClose(final Workspace p) {
    }

    @Override
    public void onRename(final Workspace p) {
    }

    @Override
    public void onMove(final Workspace p) {
    }

    @Override
    public void onSave(final Workspace p) {
    }

    @Override
    public void onDelete(final Workspace p) {
    }
}
