/*
 * Check-box menu item that mirrors a MenuItemModel: its text and check state are read from the
 * model, and a single left press flips the state through the model's toggleHandler.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

final class ModelCheckBoxMenuItem extends JCheckBoxMenuItem {
	
	final MenuItemModel model;

	ModelCheckBoxMenuItem (MenuItemModel model) {
		super();
		
		this.model = model;
		
		refresh();
	}

	// Update label and check state from the model.
	private void refresh () {
		setText (model.getText());
		setSelected (model.isSelected());
	}

	@Override
	protected void processMouseEvent (MouseEvent event) {
		
		int stickyOpenState = PopupMenuBuilder.computeState();
		// Sends the negated state to the handler and rereads the model. When computeState returns
		// 0, the press stops here, and releases never reach the superclass.
		if ((event.getID() == MouseEvent.MOUSE_PRESSED) && event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON1)
		{						
			boolean selected = !model.isSelected();
			if (model.toggleHandler != null)
			{
				model.toggleHandler.accept (selected);
			}
			refresh();
			if (stickyOpenState == 0)
				return;
		}
		if (event.getID() != MouseEvent.MOUSE_RELEASED)			 
			super.processMouseEvent (event);
	}
}
