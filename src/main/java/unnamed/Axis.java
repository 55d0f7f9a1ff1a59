package unnamed;

/**
 * The coordinates of an object's centre, as keys of its labelled values.
 */
public enum Axis implements FilterKey {
	CENTER_X,
	CENTER_Y,
	CENTER_Z
}
