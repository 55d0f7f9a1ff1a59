package unnamed;

import java.util.Collection;

/**
 * Supplies the entries of a popup menu.
 */
public interface PlayerEventListener {

    /** @return the entries of the menu the event asks for */
    Collection<MenuItem> getItems(PopupEvent event);

    /** Shows the menu the event asks for. */
    default void handlePopup(PopupEvent event) {
        new PopupMenuBuilder(event).show();
    }

    /** Shows this provider's menu where the mouse event happened. */
    default void handleMouse(java.awt.event.MouseEvent event) {
        handlePopup(new PopupEvent(event.getComponent(), this, event.getPoint()));
    }

    /** @return a provider that always supplies the given entries */
    static PlayerEventListener of(Collection<MenuItem> items) {
        return event -> items;
    }
}
