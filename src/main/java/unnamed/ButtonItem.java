package unnamed;

import java.awt.event.ActionEvent;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * An option of a form shown as a button (a toggle, a check box or a push button) that its {@link ButtonSpec}
 * describes, next to its label. A toggle shows whether the source's value of the key is true.
 */
public class ButtonItem extends BooleanOption {

	final ButtonSpec spec;

	public ButtonItem(Messages2 label, DataSource key, SourceFactory source, ButtonSpec spec, LayoutBuilder layout) {
		super(label, key, source, layout);
		this.spec = spec;
	}

	/** @return the item of the button that sent the event; null for another source */
	static ButtonItem of(ActionEvent e) {
		Object button = e.getSource();
		return button instanceof JComponent ? (ButtonItem) ((JComponent) button).getClientProperty(ButtonItem.class) : null;
	}

	/** @return the button, bound to the source's value of the key */
	AbstractButton createControl() {
		AbstractButton button = spec.createButton(spec.action != null ? spec.action : FieldSpec.DEFAULT_ACTION);
		button.putClientProperty(ButtonItem.class, this);
		Runnable show = () -> {
			Object value = source.getValue(key);
			if (button instanceof JToggleButton)
				button.setSelected(Boolean.TRUE.equals(value));
			button.setEnabled(spec.state == ActionEnablement.ENABLED
				&& source.getState(key, value) == AccessLevel.ENABLED);
		};
		show.run();
		Observer observer = (o, arg) -> SwingUtilities.invokeLater(show);
		source.addObserver(key, observer);
		return button;
	}

	/** Adds the label and the button, in a cell of the item's layout when it has one, to the form's panel. */
	void addTo(JPanel panel) {
		panel.add(new JLabel(label == null ? "" : label.toString()));
		AbstractButton button = createControl();
		String constraints = spec.grow ? "growx" : "";
		if (layout != null && layout.isValid()) {
			JPanel cell = new JPanel(layout.createLayout());
			cell.add(button, layout.format(0));
			panel.add(cell, constraints);
		} else {
			panel.add(button, constraints);
		}
	}
}
