package unnamed;

import java.util.function.Function;
import java.util.function.Supplier;

/** An option of a form that picks one constant of an enum (a combo box), each shown by its name. */
public class EnumChoiceOption<E extends Enum<E>> extends FormComponent {

	protected final Supplier<E[]> choices;
	protected final Function<? super E, String> names;
	protected final TextValue tooltip;

	public EnumChoiceOption(TextValue label, DataSource key, SourceFactory source, Supplier<E[]> choices,
			Function<? super E, String> names, TextValue tooltip) {
		super(label, key, source);
		this.choices = choices;
		this.names = names;
		this.tooltip = tooltip;
	}
}
