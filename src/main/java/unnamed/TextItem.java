package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

/**
 * An option of a form shown as a text field, next to its label, that shows the source's value of the key and
 * sets the text typed (on Enter or when the field loses the focus); it may have a toggle of another key beside it.
 */
public class TextItem extends FormComponent {

	final FieldSpec field;
	final LayoutBuilder layout;
	/** the key of the toggle beside the field; null for none */
	final DataSource buttonKey;
	final ButtonSpec button;

	public TextItem(Messages2 label, DataSource key, DataSource buttonKey, SourceFactory source, LayoutBuilder layout,
			FieldSpec field, ButtonSpec button) {
		super(new TextValue(label.toString()), key, source);
		this.field = field;
		this.layout = layout;
		this.buttonKey = buttonKey;
		this.button = button;
	}

	public TextItem(Messages2 label, DataSource key, SourceFactory source, FieldSpec field, LayoutBuilder layout) {
		this(label, key, null, source, layout, field, null);
	}

	/** Adds the label and the field (with its toggle), in a cell of the item's layout, to the form's panel. */
	void addTo(JPanel panel) {
		panel.add(new JLabel(label == null ? "" : label.toString()));
		JTextComponent text = field.createField();
		Runnable show = () -> {
			Object value = source.getValue(key);
			String shown = value == null ? field.getPrompt() : value.toString();
			if (!text.getText().equals(shown))
				text.setText(shown);
			text.setEditable(field.state == ActionEnablement.ENABLED
				&& source.getState(key, value) == AccessLevel.ENABLED);
		};
		show.run();
		Runnable commit = () -> {
			if (text.isEditable() && !text.getText().equals(source.getValueText(key)))
				source.setValue(key, text.getText(), true);
		};
		if (text instanceof JTextField)
			((JTextField) text).addActionListener(e -> commit.run());
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				commit.run();
			}
		});
		Observer observer = (o, arg) -> SwingUtilities.invokeLater(show);
		source.addObserver(key, observer);
		JPanel cell = new JPanel(layout != null && layout.isValid() ? layout.createLayout()
			: new MigLayout("insets 0, fillx", "[grow,fill][]", "[]"));
		cell.add(text, field.grow ? "growx" : "");
		if (button != null) {
			cell.add(new ButtonItem(Messages2.EMPTY, buttonKey, source, button, null).createControl());
		}
		panel.add(cell, "growx");
	}
}
