package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

/**
 * The description of a text field of an option form: its prompt and tooltip, its state, its class, its width
 * in columns (0 for the width of its cell) and whether it grows to fill its cell.
 */
public class FieldSpec {

	/**
	 * What a button of a form does by default: it sets its key on its source to whether it is selected (a
	 * toggle) or to true (a push button). The button is the event's source; its item is its client property
	 * {@code ButtonItem.class}.
	 */
	public static final Action DEFAULT_ACTION = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			ButtonItem item = ButtonItem.of(e);
			if (item != null) {
				AbstractButton button = (AbstractButton) e.getSource();
				boolean value = !(button instanceof JToggleButton) || button.isSelected();
				item.source.setValue(item.key, value, true);
			}
		}
	};

	final Messages2 text;
	final Messages2 tooltip;
	final ActionEnablement state;
	final Class<? extends JTextComponent> type;
	final int columns;
	final boolean grow;

	public FieldSpec(Messages2 text, Messages2 tooltip, ActionEnablement state, Class<? extends JTextComponent> type,
			int columns, boolean grow) {
		this.text = text;
		this.tooltip = tooltip;
		this.state = state;
		this.type = type;
		this.columns = columns;
		this.grow = grow;
	}

	public FieldSpec(Messages2 text, Messages2 tooltip, ActionEnablement state, Class<? extends JTextComponent> type) {
		this(text, tooltip, state, type, 12, false);
	}

	/** @return a new field as described */
	public JTextComponent createField() {
		JTextComponent field;
		try {
			field = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
		if (columns > 0 && field instanceof javax.swing.JTextField)
			((javax.swing.JTextField) field).setColumns(columns);
		if (tooltip != null && !tooltip.toString().isEmpty())
			field.setToolTipText(tooltip.toString());
		return field;
	}

	/** @return the text the field shows when the source has no value */
	String getPrompt() {
		return text == null ? "" : text.toString();
	}
}
