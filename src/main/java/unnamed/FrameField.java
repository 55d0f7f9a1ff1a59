package unnamed;

/**
 * The values of an item's frame offered to reports and anchors: its centre, its two side lengths and its axes.
 */
public enum FrameField implements DataSource {
    CENTER_X, CENTER_Y, CENTER_Z,
    LENGTH_U, LENGTH_V,
    DIR_X_X, DIR_X_Y, DIR_X_Z,
    DIR_Y_X, DIR_Y_Y, DIR_Y_Z,
    DIR_Z_X, DIR_Z_Y, DIR_Z_Z
}
