package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Locates files beside a path.
 */
public final class FileLocator {

    private FileLocator() {
    }

    /** @return the named file in the folder, or beside the file, that the path names */
    public static File resolveFile(Path path, String name) {
        Path dir = Files.isDirectory(path) ? path : path.toAbsolutePath().getParent();
        return dir.resolve(name).toFile();
    }
}
