package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** Reads the system clipboard. */
public final class ClipboardUtils {

	private ClipboardUtils() {
	}

	/** @return the clipboard's content in the flavor; null when it holds none of it or cannot be read */
	public static Object read(DataFlavor flavor) {
		try {
			Transferable content = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			return content != null && content.isDataFlavorSupported(flavor) ? content.getTransferData(flavor) : null;
		} catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
			Log.logger.warn(Log.describe(e));
			return null;
		}
	}
}
