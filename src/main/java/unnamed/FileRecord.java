package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * A file found by an import of the item browser: a row of its tree, under the group of its category.
 */
public final class FileRecord implements Content {

    private final Path path;

    private FileRecord(Path path) {
        this.path = path;
    }

    /**
     * @return one record for each file at or below the path, sorted by path; null in place of a file that cannot be
     *         read; empty when the path does not exist
     */
    public static List<FileRecord> scan(Path path) {
        return scan(path, Integer.MAX_VALUE);
    }

    /** @return the records of the files at most {@code depth} levels below the path (1: only its own files) */
    static List<FileRecord> scan(Path path, int depth) {
        List<FileRecord> records = new ArrayList<>();
        if (!Files.exists(path))
            return records;
        try (Stream<Path> files = Files.walk(path, depth)) {
            files.filter(Files::isRegularFile).sorted()
                    .forEach(file -> records.add(Files.isReadable(file) ? new FileRecord(file) : null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return records;
    }

    /** @return the file name */
    public String getName() {
        return path.getFileName().toString();
    }

    public Path getPath() {
        return path;
    }

    /** @return the kind of the file, or null for a kind the browser does not import */
    public FileCategory getCategory() {
        return FileCategory.of(getName());
    }

    /** @return the size of the file in bytes, -1 when it cannot be read */
    public long getSize() {
        try {
            return Files.size(path);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean fileExists() {
        return Files.exists(path);
    }

    @Override
    public String toString() {
        return getName();
    }
}
