package unnamed;

/** A button of a form: pressing it sets the key's value on the target. */
public class ActionOption extends FormComponent {

	protected final SourceFactory target;

	public ActionOption(SourceFactory target, TextValue label, DataSource key, SourceFactory source) {
		super(label, key, source);
		this.target = target;
	}
}
