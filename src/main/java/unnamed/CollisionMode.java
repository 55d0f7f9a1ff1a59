package unnamed;

/** What a region of a {@link CollisionSpace} does to what lies in it. */
public enum CollisionMode {
    /** Only what lies inside the region is kept. */
    ISOLATE,
    /** What lies inside the region is left out. */
    EXCLUDE
}
