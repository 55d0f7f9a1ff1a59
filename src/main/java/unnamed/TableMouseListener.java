package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a row of the picker's table takes that row, as the accept button does.
 */
class TableMouseListener extends MouseAdapter {

	private final PathPickerDialog owner;

	TableMouseListener(PathPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && owner.hasPreset() && owner.getResult() != null) {
			owner.accept();
		}
	}
}
