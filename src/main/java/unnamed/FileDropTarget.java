package unnamed;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

/**
 * Makes a component take files dropped on it: the path of the first one goes to the consumer.
 */
class FileDropTarget extends DropTargetAdapter {

    private final Consumer<String> consumer;

    FileDropTarget(Component component, Consumer<String> consumer) {
        this.consumer = consumer;
        new DropTarget(component, DnDConstants.ACTION_COPY, this, true);
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.rejectDrop();
            return;
        }
        event.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            if (!files.isEmpty())
                consumer.accept(((File) files.get(0)).getAbsolutePath());
            event.dropComplete(true);
        } catch (UnsupportedFlavorException | IOException e) {
            Log.logger.warn(e.getMessage());
            event.dropComplete(false);
        }
    }
}
