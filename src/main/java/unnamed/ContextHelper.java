package unnamed;

import java.awt.Component;
import java.util.List;

/**
 * Helpers of the layers' context menus: which view a menu is opened from, and the locate entries
 * of a group's items.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    /** @return the view the component is in: the 3D view, the map, the group browser, or else the point-of-view view */
    public static ViewMode viewFor(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof Viewer3DPanel) {
                return ViewMode.VIEW3D;
            }
            if (c instanceof Document2) {
                return ViewMode.TOP_VIEW;
            }
            if (c instanceof EventDispatcher) {
                return ViewMode.GROUP_BROWSER;
            }
        }
        return ViewMode.POV;
    }

    /** Adds an entry per item of a group that shows it in the 3D view. */
    public static void addLocateEntries(List<MenuItem> entries, Layer layer, Component invoker) {
        if (layer instanceof BodyItem) {
            ((BodyItem) layer).forEachItem(item -> ContextAction.addItemEntry(item, entries, "icons/toolbar/view3d",
                    String.format("Show %s in 3D view", item.getName()), false));
        }
    }
}
