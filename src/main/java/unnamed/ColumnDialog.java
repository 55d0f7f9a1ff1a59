package unnamed;

/** The schedule window the links window opens for its task, without the table of constraints. */
class ColumnDialog extends ScheduleFrame {

	private static final long serialVersionUID = 1L;

	final RecordListPanel owner;

	ColumnDialog(RecordListPanel owner, String title, MainFrame3 parent, Task project) {
		super(title, parent, project);
		this.owner = owner;
	}

	/** @return the links window that opened the dialog */
	static RecordListPanel resolveOwner(ColumnDialog dialog) {
		return dialog.owner;
	}
}
