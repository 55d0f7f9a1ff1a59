package unnamed;

/** The layer limits a map is shown with (held by {@link MapSettings}; nothing reads them yet). */
public class DisplayLimits {
}
