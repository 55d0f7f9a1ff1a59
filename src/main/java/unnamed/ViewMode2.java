package unnamed;

/** How a panorama view shows its station; read from the settings by name. */
public enum ViewMode2 {
    DEFAULT
}
