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
 * Lets files be dropped on a component: the dropped files are handed to an action.
 */
public class ActionBinder extends DropTargetAdapter {

    private final Consumer<File[]> action;

    /**
     * @param component the component that accepts the files
     * @param action    what is done with the dropped files
     */
    public ActionBinder(Component component, Consumer<File[]> action) {
        this.action = action;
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
            action.accept(files.toArray(new File[0]));
            event.dropComplete(true);
        } catch (UnsupportedFlavorException | IOException e) {
            Log.logger.error(Log.describe(e));
            event.dropComplete(false);
        }
    }
}
