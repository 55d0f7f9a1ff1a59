package unnamed;

/**
 * Level of detail of the 3D display.
 */
public enum DetailLevel {
    VERY_LOW,
    LOW,
    MEDIUM;

    /** @return whether this is the given level */
    public boolean matches(DetailLevel other) {
        return this == other;
    }

    /** @return whether this level is the given one or higher */
    public boolean isAtLeast(DetailLevel other) {
        return ordinal() >= other.ordinal();
    }

    /** @return the level of the place, from VERY_LOW at 0; the nearest level outside the range */
    public static DetailLevel fromIndex(int index) {
        DetailLevel[] levels = values();
        return levels[Math.max(0, Math.min(levels.length - 1, index))];
    }
}
