package unnamed;

/** An on/off option of a form (a check box). */
public class BooleanOption extends FormComponent {

	public BooleanOption(TextValue label, DataSource key, SourceFactory source) {
		super(label, key, source);
	}

	/** the layout of the option's own cell; null for none */
	protected LayoutBuilder layout;

	public BooleanOption(Messages2 label, DataSource key, SourceFactory source, LayoutBuilder layout) {
		this(label == null ? null : new TextValue(label.toString()), key, source);
		this.layout = layout;
	}
}
