package unnamed;

import java.awt.Color;

/**
 * Colours the program's views share.
 */
public final class ColorPalette {

    /** The background of selected rows. */
    public static final Color selectionColor = new Color(184, 207, 229);

    private ColorPalette() {
    }

    /** @return the colour with the given alpha, 0 (clear) to 255 (opaque) */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
