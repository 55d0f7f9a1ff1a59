package unnamed;

import java.io.File;
import java.nio.file.Path;

/**
 * File helpers, and two constant flags that steer the start-up code.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Constant flag: true keeps the option and file loops of the launcher on their checked path. */
    public static boolean isQuiet() {
        return true;
    }

    /** Constant flag: false keeps the user's choices (language, forwarding) as made. */
    public static boolean isVerbose() {
        return false;
    }

    /**
     * @param location a project folder, or a file in it
     * @param create   whether to give the project file also when it does not exist yet
     * @return the project file {@value Platform2#FILE_NAME} of the folder, or null when there is none (or none that can be read)
     */
    public static File findProjectFile(File location, boolean create) {
        File dir = location.isDirectory() ? location : location.getParentFile();
        if (dir == null)
            return null;
        File file = new File(dir, Platform2.FILE_NAME);
        return create || file.isFile() && Platform2.forPath(dir.toPath(), false) != null ? file : null;
    }

    /** @return the file at {@code relative} under {@code root} */
    public static File resolve(Path root, String relative) {
        return root.resolve(relative).toFile();
    }
}
