package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.TransferHandler;

/** Takes files dropped on a component and hands them on; the hint label is shown on it. */
public class FileDropHandler extends TransferHandler {
	private static final long serialVersionUID = 1L;

	private final Consumer<File[]> consumer;

	/**
	 * @param target   the component files are dropped on
	 * @param hint     the label telling the user so, added to the component
	 * @param showHint whether the label is added
	 * @param consumer takes the dropped files
	 */
	public FileDropHandler(JComponent target, JLabel hint, boolean showHint, Consumer<File[]> consumer) {
		this.consumer = consumer;
		if (showHint && hint != null) {
			target.add(hint);
		}
		target.setTransferHandler(this);
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// the files are copied: the place they are dragged from keeps them
		if (support.isDrop()) {
			if ((support.getSourceDropActions() & COPY) == 0)
				return false;
			support.setDropAction(COPY);
		}
		return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
	}

	@Override
	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		try {
			@SuppressWarnings("unchecked")
			List<File> files = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			consumer.accept(files.toArray(new File[0]));
			return true;
		} catch (UnsupportedFlavorException | IOException e) {
			Log.logger.warn(Log.describe(e));
			return false;
		}
	}
}
