package unnamed;

import javax.swing.SpinnerNumberModel;

/** The hour field of the date and time dialog: 0 to 23, going round past either end. */
class HourSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	HourSpinnerModel(DateTimeDialog owner, int value) {
		super(value, 0, 23, 1);
	}

	@Override
	public Object getNextValue() {
		int value = getNumber().intValue();
		return value >= 23 ? 0 : value + 1;
	}

	@Override
	public Object getPreviousValue() {
		int value = getNumber().intValue();
		return value <= 0 ? 23 : value - 1;
	}
}
