package unnamed;

/**
 * The coordinates of a frame's three axes, as keys of its labelled values.
 */
public enum AxisProperty implements DataSource {
    DIR_X_X,
    DIR_X_Y,
    DIR_X_Z,
    DIR_Y_X,
    DIR_Y_Y,
    DIR_Y_Z,
    DIR_Z_X,
    DIR_Z_Y,
    DIR_Z_Z
}
