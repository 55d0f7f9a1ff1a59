package unnamed;

/** The minute field of the date and time dialog: 0 to 59, going round past either end. */
class MinuteSpinnerModel extends WrappingSpinnerModel {

	private static final long serialVersionUID = 1L;

	MinuteSpinnerModel(DateTimeDialog owner, int value) {
		super(value, 59);
	}
}
