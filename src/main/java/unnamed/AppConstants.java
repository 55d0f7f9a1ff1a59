package unnamed;

/**
 * A file type, known by its extension.
 */
public interface AppConstants {

    /** @return the extension, without the dot */
    String getExtension();

    /** @return the extension with its leading dot */
    String getDottedExtension();

    /** @return whether the file's name ends with the type's extension (ignoring case) */
    default boolean accepts(java.io.File file) {
        return file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(getDottedExtension().toLowerCase(java.util.Locale.ROOT));
    }

    /** @return the file chooser's filter for files of the type, or null when it has none */
    default Filter getFilter() {
        return null;
    }
}
