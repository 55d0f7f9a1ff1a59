package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Default folders.
 */
public final class DirUtils {

    /** The default folder of projects. */
    public static final Path DEFAULT_PATH = Paths.get(System.getProperty("user.home"), "MySurvey");

    private DirUtils() {
    }

    /** @return whether the file can be written: it is writable, or it is new and its folder is writable */
    public static boolean canWrite(String file) {
        java.io.File f = new java.io.File(file).getAbsoluteFile();
        return f.exists() ? f.canWrite() : f.getParentFile() != null && f.getParentFile().canWrite();
    }

    /** Constant flag: false keeps the font combo box's entries showing their fonts. */
    public static boolean checkFlag() {
        return false;
    }

    /** Constant flag read as the font combo box rebuilds its entries; its value changes nothing. */
    public static boolean isSet() {
        return false;
    }

    /** Constant flag: true keeps {@link DetailToolTip#styleSheet(String)} on its normal path. */
    public static boolean isEnabled() {
        return true;
    }
}
