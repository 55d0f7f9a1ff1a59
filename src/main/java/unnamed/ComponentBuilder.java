package unnamed;

/**
 * The kinds of value a {@link PointEditor} edits, with the number of their coordinates.
 */
public enum ComponentBuilder {
	/** a position in space: x, y, z */
	POSITION3(3);

	private final int size;

	ComponentBuilder(int size) {
		this.size = size;
	}

	/** @return the number of coordinates */
	public int getSize() {
		return size;
	}
}
