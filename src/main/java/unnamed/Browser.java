package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

/** Opens folders in the desktop's file browser. */
final class Browser {

	private Browser() {
	}

	/** Opens the folder in the desktop's file browser; where there is none, the folder is logged. */
	static void openFolder(Path folder) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(folder.toFile());
				return;
			} catch (IOException | IllegalArgumentException e) {
				Log.logger.warn(Log.describe(e));
			}
		}
		Log.logger.info("Folder: " + folder);
	}
}
