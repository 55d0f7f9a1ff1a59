package unnamed;

import java.nio.file.Path;

/**
 * The list file of the shared files the import dialog read, and how it read it; the list that
 * {@link ImportTable#removeDeleted()} writes records them.
 */
public class FileSelection {

    /** the list file read, null before one was */
    public Path path;

    /** whether the list file was read */
    public boolean loaded;

    /** whether the files already loaded are kept rather than loaded again */
    public boolean keepExisting;
}
