package unnamed;

/** An on/off option of a form (a check box). */
public class BooleanOption extends FormComponent {

	public BooleanOption(TextValue label, DataSource key, SourceFactory source) {
		super(label, key, source);
	}
}
