package unnamed;

import java.util.Locale;

/**
 * The icons of the item types.
 */
public final class IconNames {

    static final IconNames INSTANCE = new IconNames();

    private IconNames() {
    }

    /** @return the icon resource of the item type, e.g. "icons/types/polygon.png" */
    public String lookup(String typeName) {
        return "icons/types/" + typeName.toLowerCase(Locale.ROOT) + ".png";
    }
}
