package unnamed;

import java.awt.Color;

/**
 * Colours the program's views share.
 */
public final class ColorPalette {

    /** The background of selected rows. */
    public static final Color selectionColor = new Color(184, 207, 229);

    /** The title colours of the docks, active and not: panorama, site pages, groups and layout. */
    public static final Color primaryActive = new Color(90, 140, 210), primaryInactive = new Color(170, 190, 215),
            secondaryActive = new Color(80, 170, 110), secondaryInactive = new Color(165, 200, 175),
            tertiaryActive = new Color(215, 150, 60), tertiaryInactive = new Color(220, 195, 160),
            quaternaryActive = new Color(150, 100, 190), quaternaryInactive = new Color(195, 175, 210);

    /** The text colour of a value that is allowed but needs care, such as a file that does not exist yet. */
    public static final Color WARNING = new Color(200, 120, 0);

    /** The background of the rows a search finds, and of the row that blinks to show where it is. */
    public static final Color searchBackground = new Color(255, 236, 139), blinkBackground = new Color(255, 200, 80);

    private ColorPalette() {
    }

    /** @return the colour with the given alpha, 0 (clear) to 255 (opaque) */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
