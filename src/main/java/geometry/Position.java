package geometry;

/**
 * The location of a placed object, e.g. a billboard.
 */
public class Position extends Coordinates {

	private static final long serialVersionUID = 1L;

	public Position() {
	}
}
