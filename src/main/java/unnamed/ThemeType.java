/*
 * Pairs each theme's display name with the class name of its Swing look and feel; a theme's number
 * is its declaration position, which getIndex and fromOrdinal convert to and from.
 */
package unnamed;

/**
 * The look-and-feel themes of the program, in the order of {@link ThemeManager#themeNames}.
 */
public enum ThemeType {
    /**
     * Moving or inserting a constant changes the index of each constant after it, since indexes
     * are ordinals.
     */
    AERO("Aero", "com.jtattoo.plaf.aero.AeroLookAndFeel"),
    FAST("Fast", "com.jtattoo.plaf.fast.FastLookAndFeel"),
    MCWIN("McWin", "com.jtattoo.plaf.mcwin.McWinLookAndFeel"),
    ALUMINIUM("Aluminium", "com.jtattoo.plaf.aluminium.AluminiumLookAndFeel"),
    GRAPHITE("Graphite", "com.jtattoo.plaf.graphite.GraphiteLookAndFeel"),
    HIFI("HiFi", "com.jtattoo.plaf.hifi.HiFiLookAndFeel"),
    NOIRE("Noire", "com.jtattoo.plaf.noire.NoireLookAndFeel"),
    TEXTURE("Texture", "com.jtattoo.plaf.texture.TextureLookAndFeel"),
    NIMBUS("Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel");

    private final String name;
    private final String className;

    ThemeType(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public int getIndex() {
        return ordinal();
    }

    /**
     * An index outside 0 to 8 throws ArrayIndexOutOfBoundsException; for example, 0 gives AERO and
     * 8 gives NIMBUS.
     */
    public static ThemeType fromOrdinal(int index) {
        return values()[index];
    }
}
