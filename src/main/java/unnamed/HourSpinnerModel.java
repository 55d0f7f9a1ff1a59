package unnamed;

/** The hour field of the date and time dialog: 0 to 23, going round past either end. */
class HourSpinnerModel extends WrappingSpinnerModel {

	private static final long serialVersionUID = 1L;

	HourSpinnerModel(DateTimeDialog owner, int value) {
		super(value, 23);
	}
}
