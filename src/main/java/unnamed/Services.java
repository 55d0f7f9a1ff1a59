package unnamed;

import java.util.prefs.Preferences;

/**
 * Where the views find the program's shared services: stored preferences, the marker builder, the menu items.
 */
public final class Services {

    private static final MarkerBuilder markerBuilder = new MarkerBuilder();

    private Services() {
    }

    /** @return the user's stored preferences of the views */
    public static Preferences getPreferences() {
        return Preferences.userNodeForPackage(Services.class);
    }

    public static MarkerBuilder getMarkerBuilder() {
        return markerBuilder;
    }

    /** @return the menu item factory of the running program, or null when none runs */
    public static MenuItemFactory getMenuItemFactory() {
        Application app = Application.current();
        return app == null ? null : new MenuItemFactory(app);
    }
}
