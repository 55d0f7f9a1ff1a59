package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks the paths of an {@link ImportDialog} again after each key typed in its path field.
 */
class ImportPathKeyListener extends KeyAdapter {

	private final ImportDialog owner;

	ImportPathKeyListener(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.updateImportButton();
	}
}
