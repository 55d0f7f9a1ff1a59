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
}
