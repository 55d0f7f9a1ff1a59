/*
 * Accepts each drop as a copy, reads the dropped file list and hands the first file's path to the
 * owning dialog's loadImageFile, ignoring any other files. The drag source learns the outcome
 * through dropComplete.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Takes an image file dropped on the import dialog's path field as the image to import.
 */
class ImageDropTarget extends DropTarget {

    private static final long serialVersionUID = 1L;

    final ImageImportDialog owner;

    ImageDropTarget(ImageImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void drop(DropTargetDropEvent evt) {
        try {
            evt.acceptDrop(DnDConstants.ACTION_COPY);
            // A drop that is not a file list throws here, and is logged and reported as failed
            // below.
            List<?> files = (List<?>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            if (!files.isEmpty())
                owner.loadImageFile(((File) files.get(0)).toPath());
            // An empty list still ends as a successful drop.
            evt.dropComplete(true);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
            evt.dropComplete(false);
        }
    }
}
