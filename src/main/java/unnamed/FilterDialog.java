package unnamed;

/**
 * The schedule window the links window's filter button opens for its task, without the table of constraints.
 * The links window opens it with every flag on, and it shows all its sections.
 */
class FilterDialog extends ScheduleFrame {

	private static final long serialVersionUID = 1L;

	FilterDialog(RecordListPanel owner, String title, MainFrame3 parent, Task project, boolean first,
			boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth) {
		super(title, parent, project);
	}
}
