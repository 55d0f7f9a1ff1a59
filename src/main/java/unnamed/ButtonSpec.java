package unnamed;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * The description of a button of an option form: its text and tooltip, its icons (a toggle takes them in the
 * order normal, selected, rollover, pressed; a button normal, rollover, pressed), their size, its state, its
 * class and what it does. {@link ButtonFactory} makes the button.
 */
public class ButtonSpec {

	final Messages2 text;
	final Messages2 tooltip;
	final List<String> icons = new ArrayList<>();
	final int size;
	final ActionEnablement state;
	/** whether the button grows to fill its cell */
	final boolean grow;
	final Class<? extends AbstractButton> type;
	final String command;
	final Insets insets;
	/** what the button does; null for the default, setting its key (see {@link FieldSpec#DEFAULT_ACTION}) */
	final Action action;

	public ButtonSpec(Messages2 text, Messages2 tooltip, String icon, List<String> icons, int size,
			ActionEnablement state, boolean grow, Class<? extends AbstractButton> type, String command,
			Insets insets, Action action) {
		this.text = text;
		this.tooltip = tooltip;
		if (icon != null)
			this.icons.add(icon);
		if (icons != null)
			this.icons.addAll(icons);
		this.size = size;
		this.state = state;
		this.grow = grow;
		this.type = type;
		this.command = command;
		this.insets = insets;
		this.action = action;
	}

	public ButtonSpec(Messages2 text, Messages2 tooltip, List<String> icons, int size, ActionEnablement state,
			boolean grow, Class<? extends AbstractButton> type, String command, Insets insets, Action action) {
		this(text, tooltip, null, icons, size, state, grow, type, command, insets, action);
	}

	public ButtonSpec(Messages2 text, Messages2 tooltip, List<String> icons, int size, ActionEnablement state,
			boolean grow, Class<? extends AbstractButton> type) {
		this(text, tooltip, null, icons, size, state, grow, type, null, null, null);
	}

	public ButtonSpec(Messages2 text, Messages2 tooltip, String icon, int size, ActionEnablement state,
			boolean grow, Class<? extends AbstractButton> type) {
		this(text, tooltip, icon, null, size, state, grow, type, null, null, null);
	}

	/** @return a new button as described, calling the listener when pressed */
	public AbstractButton createButton(ActionListener listener) {
		List<ImageIcon> images = ButtonFactory.createIcons(icons.toArray(new String[0]));
		if (type == JToggleButton.class)
			return ButtonFactory.createToggleButton(text, images, size, command, listener, tooltip, insets);
		if (type == JButton.class)
			return ButtonFactory.createButton(text, images, size, command, listener, tooltip, insets);
		AbstractButton button;
		try {
			button = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
		if (text != null)
			button.setText(text.toString());
		if (tooltip != null && !tooltip.toString().isEmpty())
			button.setToolTipText(tooltip.toString());
		if (!images.isEmpty() && images.get(0) != null)
			button.setIcon(images.get(0));
		if (command != null)
			button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}
}
