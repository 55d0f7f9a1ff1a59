package unnamed;

/**
 * What the model library holds about one entry: its elements, in order.
 */
public class Source {

	private final SourceElement[] elements;

	public Source(SourceElement... elements) {
		this.elements = elements.clone();
	}

	public SourceElement[] getElements() {
		return elements.clone();
	}
}
