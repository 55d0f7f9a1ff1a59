package widgets;

import java.awt.Graphics2D;

import unnamed.ClickEvent;
import unnamed.InputEventType;
import unnamed.Messages2;

/**
 * An item of a navigation bar drawn over a view: it has a size, draws itself and answers the mouse.
 * Points are given relative to the item's top-left corner.
 */
public interface OverlayItem {

    /** Space around and between the items of a bar. */
    int PADDING = 2;

    /** @return the width the item takes in its bar; 0 while it is not shown */
    int getContentWidth();

    /** @return the height the item takes in its bar; 0 while it is not shown */
    int getContentHeight();

    /** Draws the item with its top-left corner at x, y. */
    void paint(Graphics2D g, int x, int y);

    /**
     * Takes a mouse press or release at x, y.
     *
     * @return whether the item used it
     */
    boolean handle(InputEventType type, ClickEvent click, int x, int y);

    /**
     * Tells the item where the mouse is now.
     *
     * @return whether the mouse is over the item
     */
    boolean moveTo(int x, int y);

    /** @return the tool tip of the part of the item under the mouse, or null */
    default Messages2 getHoverTooltip() {
        return null;
    }
}
