package unnamed;

import java.awt.Font;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Finds the fonts of families by name. */
final class FontLookup {
    private static final Map<String, Font> FOUND = new ConcurrentHashMap<>();

    private FontLookup() {
    }

    /** @return a plain font of the family, or null when no font of that family can be made */
    static Font find(String family) {
        if (family == null)
            return null;
        Font font = FOUND.computeIfAbsent(family, name -> new Font(name, Font.PLAIN, 12));
        // Java gives the "Dialog" font for a family it does not know.
        return font.getFamily().equalsIgnoreCase(family) ? font : null;
    }
}
