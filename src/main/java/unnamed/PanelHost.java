package unnamed;

/**
 * The window part that owns a table of items ({@link ClassTable}, {@link ItemTable}): the table shows its rows.
 */
public interface PanelHost {

	/** @return the rows the table shows now: the host's items, one row each */
	DockInfo getModel();
}
