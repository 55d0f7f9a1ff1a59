package unnamed;

/**
 * The kinds of value a {@link PointEditor} edits, with the number of their coordinates.
 */
public enum ComponentBuilder {
	/** a position in space: x, y, z */
	POSITION3(3),
	/** no value */
	EMPTY(0),
	/** the path of a file */
	PATH(1),
	/** a text shown as a log, not edited */
	STRING_LOG(1);

	private final int size;

	ComponentBuilder(int size) {
		this.size = size;
	}

	/** @return whether the value is one of this kind; no value is one of every kind */
	public boolean allows(Object value) {
		switch (this) {
			case POSITION3:
				return value == null || value instanceof org.jogamp.vecmath.Tuple3d;
			case PATH:
				return value == null || value instanceof java.nio.file.Path;
			case STRING_LOG:
				return value == null || value instanceof CharSequence;
			default:
				return value == null;
		}
	}

	/** @return the form entries of the source's keys, one for each key that is a {@link ValueAccessor}, in order */
	public static FormComponent[] buildComponents(DataSource[] keys, SourceFactory source) {
		java.util.List<FormComponent> entries = new java.util.ArrayList<>();
		for (DataSource key : keys) {
			ValueAccessor<?, ?> accessor = key.as(ValueAccessor.class);
			if (accessor != null && accessor.getKind() != EMPTY)
				entries.add(new ValueOption(new TextValue(Messages.get(accessor.name())), accessor, source));
		}
		return entries.toArray(new FormComponent[0]);
	}

	/** @return the number of coordinates */
	public int getSize() {
		return size;
	}
}
