package unnamed;

/**
 * An entry of a form that shows the value of a {@link ValueAccessor} key; the key's kind picks the field
 * (a path with a browse button, or a read-only text).
 */
public class ValueOption extends FormComponent {

	protected final ValueAccessor<?, ?> accessor;

	public ValueOption(TextValue label, ValueAccessor<?, ?> accessor, SourceFactory source) {
		super(label, accessor, source);
		this.accessor = accessor;
	}
}
