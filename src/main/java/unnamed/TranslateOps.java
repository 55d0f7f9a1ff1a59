package unnamed;

import geometry.Position2;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The popup entries that move a view's camera: centre the view on the point under the mouse, or reset it; then the
 * detections on the project's points and the entries of the layer under the mouse.
 */
public class TranslateOps {

    private final String name;
    private final MenuItemFactory factory;

    /** @param name the name of the group of entries, shown as the first, disabled entry */
    public TranslateOps(String name, MenuItemFactory factory) {
        this.name = name;
        this.factory = factory;
    }

    /** @return the view the popup is asked for, or null when it is not over a view or for another factory */
    public CommandSource match(MenuItemFactory factory, PopupEvent pe) {
        if (factory != this.factory || pe.invoker == null)
            return null;
        Component c = pe.invoker;
        if (c instanceof CommandSource)
            return (CommandSource) c;
        return (CommandSource) SwingUtilities.getAncestorOfClass(CommandSource.class, c);
    }

    /** @return the entries for the popup; empty when it is not over a view */
    public List<MenuItem> getItems(PopupEvent pe) {
        List<MenuItem> items = new ArrayList<>();
        CommandSource view = match(factory, pe);
        if (view == null)
            return items;
        items.add(MenuItemFactory.createLegacyItem(name, null, false, false, null));
        Point at = pe.location;
        Position2 hit = at == null ? null : view.getCanvas().pickPoint(at.x, at.y);
        items.add(MenuItemFactory.createLegacyItem("Center view here", null, hit != null, false,
                () -> view.getCanvas().centerOn(hit, null)));
        items.add(MenuItemFactory.createLegacyItem("Reset view", null, true, false, view::resetView));
        Project2 project = App2.getProject();
        if (project != null)
            ContextMenus.addDetectionItems(items, hit, project);
        Layer layer = at == null ? null : view.getCanvas().pickLayer(at.x, at.y);
        if (layer == null && project != null)
            layer = project.getModel();
        if (layer != null)
            items.addAll(ContextMenus.entriesFor(layer, pe, project));
        return items;
    }
}
