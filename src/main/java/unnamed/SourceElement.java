package unnamed;

/**
 * One named value of a model-library entry's {@link Source}.
 */
public class SourceElement {

	private final String name;
	private final Object value;

	public SourceElement(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/** Hands this element to the visitor. */
	public void accept(DataNodeVisitor visitor) {
		visitor.visit(this);
	}
}
