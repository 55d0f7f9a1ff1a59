package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The cache of the 3D models the program loaded: a folder of files, that can be written to another
 * folder.
 */
public class CacheStore {

    private Path root;

    public CacheStore(Path root) {
        this.root = root;
    }

    /** @return the folder of the cache */
    public File getRoot() {
        return root.toFile();
    }

    /** Copies the files of the cache into the folder, keeping their places under it. */
    public WriteResult write(File folder) {
        Path target = folder.toPath();
        if (target.toAbsolutePath().equals(root.toAbsolutePath()))
            return WriteResult.SUCCESS;
        if (!Files.isDirectory(root))
            return WriteResult.SUCCESS;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = target.resolve(root.relativize(file).toString());
                if (Files.isDirectory(file))
                    Files.createDirectories(copy);
                else
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
            }
            return WriteResult.SUCCESS;
        } catch (IOException e) {
            Log.logger.error(folder + ": " + e.getMessage());
            return WriteResult.FAILED;
        }
    }

    /** Makes the folder the cache's folder from now on. */
    public void store(Path folder) {
        root = folder;
    }
}
