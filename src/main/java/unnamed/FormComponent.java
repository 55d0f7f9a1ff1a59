package unnamed;

/**
 * One entry of an options form: its label, the key of the value it shows and the source that holds the value.
 */
public abstract class FormComponent {

	protected final TextValue label;
	protected final DataSource key;
	protected final SourceFactory source;

	protected FormComponent(TextValue label, DataSource key, SourceFactory source) {
		this.label = label;
		this.key = key;
		this.source = source;
	}

	/** Adds a line "label: value" of the entry, indented by its depth, to the lines; a place holder adds none. */
	/** @return the source whose value the entry shows */
	public SourceFactory getFactory() {
		return source;
	}

	public void appendDescription(java.util.List<String> out, int depth) {
		if (key == null || key == SourceFactory.NO_KEY)
			return;
		out.add("  ".repeat(depth) + (label == null ? key : label) + ": " + source.getValueText(key));
	}
}
