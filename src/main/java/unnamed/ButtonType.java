package unnamed;

import javax.swing.WindowConstants;

/**
 * The buttons a {@link ButtonDialog} shows under its form, and whether the window's close box closes it.
 */
public enum ButtonType {
	/** OK; the close box closes too. */
	OK_CLOSE(WindowConstants.DISPOSE_ON_CLOSE),
	/** OK only. */
	OK(WindowConstants.DO_NOTHING_ON_CLOSE),
	/** Validate and cancel. */
	VALIDATE_CANCEL(WindowConstants.DISPOSE_ON_CLOSE),
	/** Yes, no and cancel. */
	YES_NO_CANCEL(WindowConstants.DISPOSE_ON_CLOSE),
	/** Yes and no. */
	YES_NO(WindowConstants.DO_NOTHING_ON_CLOSE),
	/** No buttons. */
	NONE(WindowConstants.DO_NOTHING_ON_CLOSE),
	/** No buttons; the close box closes. */
	NONE_CLOSE(WindowConstants.DISPOSE_ON_CLOSE);

	private final int closeOperation;

	ButtonType(int closeOperation) {
		this.closeOperation = closeOperation;
	}

	/** @return what the window's close box does, a {@link WindowConstants} value */
	public int getCloseOperation() {
		return closeOperation;
	}
}
