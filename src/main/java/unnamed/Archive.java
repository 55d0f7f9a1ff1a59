/*
 * Collects files and descriptive properties and writes them as one zip. The constructor sets the
 * base folder to the source file's parent, addFile checks each file and adds it to the running
 * entry count and total size, and writeTo stores each file under its path relative to that base,
 * followed by a properties entry. loadFrom only counts an existing zip's entries and sums their
 * sizes; it records no file list and no properties.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive of project files, with properties that describe it.
 */
public class Archive {

    static final String PROPERTIES_ENTRY = "archive.properties";

    private final File source;
    private final List<Path> files = new ArrayList<>();
    private final Properties properties = new Properties();
    private Path baseDir;
    private int entryCount;
    private long totalSize;

    protected Archive(File source) {
        this.source = source;
        // Example: for a source of /p/plan.zip the base is /p, so /p/img/a.png is relativized to
        // img/a.png when its entry is named.
        this.baseDir = source.getAbsoluteFile().getParentFile().toPath();
    }

    /** @return a new archive of the given file's folder */
    public static Archive fromFile(File file) {
        return new Archive(file);
    }

    /** @return the archive already written at the path, or null when there is none */
    public static Archive loadFrom(Path path) throws IOException {
        if (!Files.isRegularFile(path))
            return null;
        Archive archive = new Archive(path.toFile());
        try (ZipFile zip = new ZipFile(path.toFile())) {
            zip.stream().forEach(entry -> {
                archive.entryCount++;
                // ZipEntry.getSize returns -1 when the size is unknown, so such entries add zero
                // to the total.
                archive.totalSize += Math.max(entry.getSize(), 0);
            });
        }
        return archive;
    }

    public void setBaseDir(Path baseDir) {
        this.baseDir = baseDir;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void addFile(Path file) throws IOException {
        if (!Files.isRegularFile(file))
            throw new IOException(Messages.format("No file {0}", new Object[]{file}));
        // The same path added twice is listed twice, and writing it then fails, since
        // ZipOutputStream rejects a duplicate entry name.
        files.add(file);
        entryCount++;
        totalSize += Files.size(file);
    }

    public int getEntryCount() {
        return entryCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Writes the files and the properties to a zip file.
     *
     * @return whether it was written
     */
    public boolean writeTo(Path target) throws IOException {
        AppPaths.prepareFile(target);
        try (OutputStream out = Files.newOutputStream(target); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path file : files) {
                // A file outside the base folder relativizes to a path with ".." segments.
                zip.putNextEntry(new ZipEntry(AppPaths.toAbsoluteString(baseDir.toAbsolutePath().relativize(file.toAbsolutePath()))));
                Files.copy(file, zip);
                zip.closeEntry();
            }
            // The properties entry always comes after every file, so a file whose relative name is
            // archive.properties would clash with it.
            zip.putNextEntry(new ZipEntry(PROPERTIES_ENTRY));
            properties.store(zip, source.getName());
            zip.closeEntry();
        }
        // Returns whether a regular file exists at the target once both streams are closed.
        return Files.isRegularFile(target);
    }
}
