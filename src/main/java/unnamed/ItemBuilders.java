package unnamed;

/** Makes the builders of the meshes the primitives export. */
public final class ItemBuilders {

	/** The names of the kinds of solid, by number. */
	private static final String[] KINDS = { "point", "line", "box", "sphere" };

	private ItemBuilders() {
	}

	/** @return a builder of a solid of the kind (3: a unit sphere), named after the kind */
	public static ItemBuilder create(int kind) {
		return new ItemBuilder(kind >= 0 && kind < KINDS.length ? KINDS[kind] : null);
	}
}
