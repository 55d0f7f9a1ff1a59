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

    /** @return the file at {@code relative} under {@code root} */
    public static File resolve(Path root, String relative) {
        return root.resolve(relative).toFile();
    }
}
