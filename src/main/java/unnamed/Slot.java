package unnamed;

/**
 * The number of view slots (saved camera positions) the 3D view keeps.
 */
public final class Slot {

	public static int count = 10;

	private Slot() {
	}
}
