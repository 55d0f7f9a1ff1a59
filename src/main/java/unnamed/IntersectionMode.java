package unnamed;

/** How a render surface finds what a slot meets: the old square curve or the newer mixed one. */
public enum IntersectionMode {
    LEGACY,
    HYBRID
}
