package unnamed;

import java.util.List;

/**
 * The entries of a layer's menu that concern the top view (the map).
 */
public final class LayerMenus {

    private LayerMenus() {
    }

    /**
     * Adds the entry that shows the layer in the top view.
     *
     * @param primary whether it is the menu's default entry
     * @return whether it was added (not before the program runs)
     */
    public static boolean addLayerEntries(Layer layer, boolean primary, List<MenuItem> entries) {
        Application application = Application.current();
        if (application == null) {
            return false;
        }
        entries.add(ContextMenus.item(new Messages2("Show in top view"), primary, "icons/open",
                () -> application.open(layer, null, true, SettingsManager.snapAngles)));
        return true;
    }
}
