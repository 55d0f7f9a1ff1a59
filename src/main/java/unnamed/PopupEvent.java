package unnamed;

import java.awt.Component;
import java.awt.Point;

/**
 * A request for a popup menu: the component it is shown on, who supplies its entries, and where.
 */
public class PopupEvent {

    /** The component the menu is shown on; null shows it at screen coordinates. */
    public Component invoker;

    /** Supplies the entries of the menu. */
    public final PlayerEventListener provider;

    /** The row the menu is opened on, e.g. a file of the item browser; null for none. */
    public Object target;

    /** Whether the menu also offers to locate each item of a group. */
    public boolean showLocate;

    /** Where the menu opens, in the invoker's coordinates. */
    public Point location;

    /** The object that builds the menu's entries for the row (e.g. an item's {@link ContextMenuBuilder}), or null. */
    public PlayerEventListener menuProvider;

    public PopupEvent(Component invoker, PlayerEventListener provider, Point location) {
        this.invoker = invoker;
        this.provider = provider;
        this.location = location;
    }

    /** A request for the menu at (x, y) in the invoker's coordinates. */
    public PopupEvent(Component invoker, PlayerEventListener provider, int x, int y) {
        this(invoker, provider, new Point(x, y));
    }
}
