package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * The kinds of files the item browser imports, known by their extensions; the tree groups what an import found by
 * these.
 */
public enum FileCategory {
    IMAGE("Images", "jpg", "jpeg", "png", "tif", "tiff", "bmp"),
    PANORAMA("Panoramas", "e57", "ptx", "pts"),
    MODEL("Models", "obj", "stl", "ply", "dxf", "ifc"),
    DOCUMENT("Documents", "pdf", "txt", "csv", "xml"),
    VIDEO("Videos", "mp4", "mov", "avi");

    private final String name;
    private final List<String> extensions;

    FileCategory(String name, String... extensions) {
        this.name = name;
        this.extensions = List.of(extensions);
    }

    /** @return the name of the group, shown in the tree */
    public String getName() {
        return name;
    }

    /** @return the category of the file by its extension, or null for a kind the browser does not import */
    public static FileCategory of(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (FileCategory category : values())
            if (category.extensions.contains(extension))
                return category;
        return null;
    }
}
