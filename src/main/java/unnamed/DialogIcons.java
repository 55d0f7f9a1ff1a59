package unnamed;

import java.awt.Image;

/**
 * The small status icons of dialogs, loaded by name from the icon folder of the resources.
 */
public final class DialogIcons {

    /** The folder of the icons below the resource base. */
    private static final String FOLDER = "icons";

    private static final int SIZE = 14;

    private DialogIcons() {
    }

    /** @return the image of the named icon (the placeholder of {@link IconLoader} when it is missing) */
    public static Image loadImage(String name) {
        return IconLoader.loadIconFromParts(FOLDER, name, SIZE).getImage();
    }
}
