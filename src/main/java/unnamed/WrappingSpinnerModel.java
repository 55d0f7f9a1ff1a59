package unnamed;

import javax.swing.SpinnerNumberModel;

/** A field of the date and time dialog: 0 to its largest value, going round past either end. */
class WrappingSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	private final int largest;

	WrappingSpinnerModel(int value, int largest) {
		super(value, 0, largest, 1);
		this.largest = largest;
	}

	@Override
	public Object getNextValue() {
		int value = getNumber().intValue();
		return value >= largest ? 0 : value + 1;
	}

	@Override
	public Object getPreviousValue() {
		int value = getNumber().intValue();
		return value <= 0 ? largest : value - 1;
	}
}
