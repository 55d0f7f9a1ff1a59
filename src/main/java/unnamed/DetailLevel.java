package unnamed;

/**
 * Level of detail of the 3D display.
 */
public enum DetailLevel {
    VERY_LOW,
    LOW,
    MEDIUM
}
