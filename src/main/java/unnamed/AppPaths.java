package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Path and file helpers.
 */
public final class AppPaths {

    public static final Path EMPTY_PATH = Paths.get("");

    /** Where files are saved when the project gives no folder: the user's home folder. */
    public static final Path fallbackDirectory = Paths.get(System.getProperty("user.home"));

    /** Default log file, in the working folder. */
    public static final Path LOG_FILE = Paths.get("mysurvey.log");

    private AppPaths() {
    }

    /**
     * Deletes the file or folder.
     *
     * @param recursive whether a folder goes with all it holds; without it only an empty folder is deleted
     * @return whether it is gone
     */
    public static boolean delete(Path path, boolean recursive) {
        try {
            if (recursive && Files.isDirectory(path))
                org.apache.commons.io.FileUtils.deleteDirectory(path.toFile());
            else
                Files.deleteIfExists(path);
            return !Files.exists(path);
        } catch (IOException e) {
            Log.logger.error(path + ": " + e.getMessage());
            return false;
        }
    }

    /** @return the trimmed text of the file */
    public static String readFile(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
    }

    /**
     * Makes sure the file and its folder exist.
     *
     * @return whether the file exists now
     */
    public static boolean ensureDirectory(File file) {
        try {
            Files.createDirectories(file.toPath().toAbsolutePath().getParent());
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Makes sure the folder exists.
     *
     * @param create whether a missing folder is created
     * @return whether the folder exists now
     */
    public static boolean ensureDirectory(Path dir, boolean create) {
        if (Files.isDirectory(dir))
            return true;
        if (!create)
            return false;
        try {
            Files.createDirectories(dir);
            return true;
        } catch (IOException e) {
            Log.logger.error(dir + ": " + e.getMessage());
            return false;
        }
    }

    /** @return the file as an absolute path with no "." or ".." in it */
    public static File normalize(File file) {
        return file.toPath().toAbsolutePath().normalize().toFile();
    }

    /** @return the file name without its extension */
    public static String removeExtension(String fileName) {
        return org.apache.commons.io.FilenameUtils.removeExtension(fileName);
    }

    /** Creates the folders the file will be written in. */
    public static void prepareFile(Path file) {
        file.toAbsolutePath().getParent().toFile().mkdirs();
    }

    /** @return the path with '/' separators */
    public static String toAbsoluteString(Path path) {
        return path.toString().replace(File.separatorChar, '/');
    }

    /** @return the last name of the path */
    public static String nameOf(Path path) {
        Path name = path.getFileName();
        return name == null ? path.toString() : name.toString();
    }

    /** @return the files of the folder with the filter's extension, in its sub-folders too when asked */
    public static List<File> list(File dir, AppConstants filter, boolean recurse) {
        List<File> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null)
            return found;
        for (File file : files) {
            if (file.isDirectory()) {
                if (recurse)
                    found.addAll(list(file, filter, true));
            } else if (file.getName().toLowerCase().endsWith(filter.getDottedExtension())) {
                found.add(file);
            }
        }
        return found;
    }
}
