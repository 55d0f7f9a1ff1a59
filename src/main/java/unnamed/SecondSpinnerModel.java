package unnamed;

/** The second field of the date and time dialog: 0 to 59, going round past either end. */
class SecondSpinnerModel extends WrappingSpinnerModel {

	private static final long serialVersionUID = 1L;

	SecondSpinnerModel(DateTimeDialog owner, int value) {
		super(value, 59);
	}
}
