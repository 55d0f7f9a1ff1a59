package unnamed;

/** The options a map is shown with (held by {@link MapSettings}; nothing reads them yet). */
public class MapOptions {
}
