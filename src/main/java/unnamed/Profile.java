package unnamed;

/** A named profile of map settings (held by {@link MapSettings}; nothing reads them yet). */
public class Profile {
}
