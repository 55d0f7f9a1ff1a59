package unnamed;

/**
 * A text shown with the points of a built item.
 */
public class Label {

	private final String text;

	public Label(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
