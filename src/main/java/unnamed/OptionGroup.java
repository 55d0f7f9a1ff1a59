package unnamed;

/** A titled group of options of a form, laid out by a layout. */
public class OptionGroup extends FormComponent {

	/** how far the group is indented */
	protected final int indent;
	protected final LayoutBuilder layout;
	protected final FormComponent[] items;

	public OptionGroup(TextValue label, int indent, LayoutBuilder layout, FormComponent... items) {
		super(label, null, null);
		this.indent = indent;
		this.layout = layout;
		this.items = items;
	}
}
