/*
 * A menu item whose icon, text and selection are read from a MenuItemModel. A single left press
 * reports the flipped selection to the model's toggleHandler, then reloads the display from the
 * model.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

final class SimpleToggleMenuItem extends JMenuItem {
    final MenuItemModel model;

    SimpleToggleMenuItem(MenuItemModel model) {
        this.model = model;
        this.refresh();
    }

    private void refresh() {
        this.setIcon(this.model.getIcon());
        this.setText(this.model.getText());
        this.setSelected(this.model.isSelected());
    }

    @Override
    protected void processMouseEvent(MouseEvent mouseEvent) {
        int state = PopupMenuBuilder.getState();
        // 501 is MOUSE_PRESSED and button 1 is the left button; refresh reads the model again, so
        // the item shows whatever the handler stored, not the computed value.
        if (mouseEvent.getID() == 501 && mouseEvent.getClickCount() == 1 && mouseEvent.getButton() == 1) {
            boolean selected = !this.model.isSelected();
            if (this.model.toggleHandler != null) {
                this.model.toggleHandler.accept(selected);
            }
            this.refresh();
            if (state != 0) return;
        }
        // Release events (502) never reach the superclass, so listeners never see the release and
        // the item's usual release handling does not run.
        if (mouseEvent.getID() != 502) {
            super.processMouseEvent(mouseEvent);
        }
    }
}
