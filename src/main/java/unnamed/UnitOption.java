package unnamed;

/**
 * A choice of the unit imported files are read in, as the import dialog's unit list offers it.
 */
public class UnitOption extends Option {

	private final LengthUnit unit;

	private final UnitKind kind;

	private final String description;

	/**
	 * @param parent      the group of the option, null for a top one
	 * @param unit        the length unit of the choice, null to keep the file's own
	 * @param kind        where the unit comes from
	 * @param name        the name the list shows
	 * @param description the text that explains the choice, or null
	 */
	public UnitOption(Option parent, LengthUnit unit, UnitKind kind, String name, String description) {
		super(name, parent);
		this.unit = unit;
		this.kind = kind;
		this.description = description;
	}
}
