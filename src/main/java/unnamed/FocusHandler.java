package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects the text of a field when it gets the focus, so that typing replaces it.
 */
public class FocusHandler extends FocusAdapter {
	private final JTextComponent field;

	/** @param application the program the field belongs to */
	public FocusHandler(JTextComponent field, Application application) {
		this.field = field;
	}

	@Override
	public void focusGained(FocusEvent e) {
		field.selectAll();
	}
}
