package unnamed;

/**
 * The entries a view offers in its navigation bar; {@link NavigationMenu} builds a button for each.
 */
public enum ViewAction {
    MOVE_AROUND,
    MOVE_LEGACY,
    FLY_WALK,
    HUMAN_HEIGHT,
    PROJECTION_CAMERA,
    RESET_VIEW,
    SEPARATOR,
    DISPLAY_POINT_CLOUD,
    DISPLAY_STATIONS,
    DISPLAY_AUTOLOAD,
    ZOOM,
    SCREENSHOT,
    SWITCH_STATIONS,
    LOCALIZE_ON_2D,
    FOREIGN_STATIONS
}
