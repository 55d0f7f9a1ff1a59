package unnamed;

public abstract class AbstractEventAdapter implements FileListener {
    public AbstractEventAdapter() {
    }

    @Override
    public void onOpen(final FileEntry p) {
    }

    @Override
    public void onClose(final FileEntry p) {
    }

    @Override
    public void onRename(final FileEntry p) {
    }

    @Override
    public void onMove(final FileEntry p) {
    }

    @Override
    public void onSave(final FileEntry p) {
    }

    @Override
    public void onDelete(final FileEntry p) {
    }
}
