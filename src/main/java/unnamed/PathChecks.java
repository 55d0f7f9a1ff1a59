package unnamed;

import java.nio.file.Path;

/**
 * Checks on paths.
 */
public final class PathChecks {

    private PathChecks() {
    }

    /**
     * @return whether the volume serial number of the path's drive can't be read: no path, no
     *         root, or not a Windows file system (only its file stores give the serial)
     */
    public static boolean isUnsupported(Path path) {
        return path == null || path.getRoot() == null || !System.getProperty("os.name", "").startsWith("Windows");
    }
}
