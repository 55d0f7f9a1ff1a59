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

	/** whether the group is open, shared by the forms that show it; null for a group that is always open */
	protected java.util.concurrent.atomic.AtomicBoolean open;

	public OptionGroup(Messages2 label, int indent, FormComponent... items) {
		this(label == null ? null : new TextValue(label.toString()), indent, null, items);
	}

	public OptionGroup(Messages2 label, FormComponent... items) {
		this(label, 0, items);
	}

	public OptionGroup(Messages2 label, java.util.List<FormComponent> items) {
		this(label, 0, items.toArray(new FormComponent[0]));
	}

	/** @return this group, which the user can open and close, opened while the flag holds */
	public OptionGroup withEnabled(java.util.concurrent.atomic.AtomicBoolean open) {
		this.open = open;
		return this;
	}

	@Override
	public void appendDescription(java.util.List<String> out, int depth) {
		String title = label == null ? "" : label.toString();
		if (!title.isEmpty())
			out.add("  ".repeat(depth) + title + ":");
		for (FormComponent item : items) {
			if (item != null)
				item.appendDescription(out, title.isEmpty() ? depth : depth + 1);
		}
	}
}
