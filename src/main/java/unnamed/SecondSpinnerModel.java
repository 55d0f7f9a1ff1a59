package unnamed;

import javax.swing.SpinnerNumberModel;

/** The second field of the date and time dialog: 0 to 59, going round past either end. */
class SecondSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	SecondSpinnerModel(DateTimeDialog owner, int value) {
		super(value, 0, 59, 1);
	}

	@Override
	public Object getNextValue() {
		int value = getNumber().intValue();
		return value >= 59 ? 0 : value + 1;
	}

	@Override
	public Object getPreviousValue() {
		int value = getNumber().intValue();
		return value <= 0 ? 59 : value - 1;
	}
}
