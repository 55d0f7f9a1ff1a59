package unnamed;

/**
 * What a {@link TransformDialog} is opened for.
 */
public enum DialogMode {
	/** Placing a model of the project: not modal, the changes apply to the model. */
	FREE,
	/** Choosing how files are placed as they are imported. */
	IMPORT,
	/** Choosing how a model is placed as it is exported. */
	EXPORT;

	private static int checkValue;

	public static int getCheckValue() {
		return checkValue;
	}

	public static void setCheckValue(int value) {
		checkValue = value;
	}
}
