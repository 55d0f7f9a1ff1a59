/*
 * Popup menu that clears its owner's active-popup reference when hidden, but only if it is still
 * that popup.
 */
package unnamed;

import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
class OwnerClearingPopupMenu extends JPopupMenu {

	final MessageBundle owner;

	OwnerClearingPopupMenu(MessageBundle owner) {
		this.owner = owner;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// The identity check stops an older menu from clearing a newer popup registered on the
		// same owner.
		if (!visible && owner.activePopup == this)
			owner.activePopup = null;
	}
}
