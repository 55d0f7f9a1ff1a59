package unnamed;

/**
 * A file type, known by its extension.
 */
public interface AppConstants {

    /** @return the extension, without the dot */
    String getExtension();

    /** @return the extension with its leading dot */
    String getDottedExtension();
}
