package unnamed;

/**
 * The search field above a tab's table of the planner: it filters the table's rows by the named columns.
 */
public class ColumnTable extends FilterField {

	private static final long serialVersionUID = 1L;

	/**
	 * @param session the planner's session
	 * @param columns the columns searched, as the filter field reads them
	 */
	public ColumnTable(AppContext5 session, String[] columns) {
		super(null, columns);
	}

	/** Makes the table the one this field filters. */
	public void attach(ActionSource table) {
		setTarget(table);
	}
}
