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

    /** @return the archive opened for reading, or null (logged) when it cannot be opened */
    public static java.util.zip.ZipFile openZip(java.io.File file) {
        try {
            return new java.util.zip.ZipFile(file);
        } catch (java.io.IOException e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
    }

    private static boolean altFlag = true;

    /** Flag of {@link ValueSlider}: true in normal runs. */
    public static boolean checkAltFlag() {
        return altFlag;
    }

    public static void setAltFlag(boolean flag) {
        altFlag = flag;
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
