package unnamed;

import javax.swing.JPopupMenu;

/**
 * JPopupMenu that, when hidden while it is the owner's current popup, clears
 * it and changes the state of the owner to initial state.
 *
 */
@SuppressWarnings("serial")
class DismissablePopupMenu extends JPopupMenu {

	final PopupOwner owner;

	DismissablePopupMenu(PopupOwner owner) {
		this.owner = owner;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		if(!visible && this == owner.popup) {
			owner.popup = null;
			PopupOwner.getState(owner).reset();
		}
	}

}
