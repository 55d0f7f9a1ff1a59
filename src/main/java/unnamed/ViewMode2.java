package unnamed;

/** How a panorama view shows its station; read from the settings by name. */
public enum ViewMode2 {
    /** the station's own view */
    DEFAULT(1),
    /** the view turned to the direction of travel */
    DISPLAY_DIRECTION(2),
    /** the local areas of the site the station is attached to */
    DISPLAY_ATTACHED_SITE_LOCAL_AREAS(3),
    /** the local areas of the site nearest to the station */
    DISPLAY_NEAREST_SITE_LOCAL_AREAS(4);

    private final int index;

    ViewMode2(int index) {
        this.index = index;
    }

    /** @return the place of the mode among the choices, from 1 */
    public int getIndex() {
        return index;
    }
}
