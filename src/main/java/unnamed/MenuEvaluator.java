package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The context menu of a panorama panel: back and forward through its history. */
public class MenuEvaluator {
    /** The name of the menu. */
    private final String name;
    private final MenuItemFactory factory;

    /**
     * @param name the name of the menu
     * @param factory the program's menu item factory
     */
    public MenuEvaluator(String name, MenuItemFactory factory) {
        this.name = name;
        this.factory = factory;
    }

    /** @return this menu when it applies to the event (a popup of a panorama panel), else null */
    public MenuEvaluator evaluate(MenuItemFactory with, PopupEvent event) {
        return with == factory && event != null && event.provider instanceof PovPanel ? this : null;
    }

    /** @return the entries: back and forward, enabled where the history goes on */
    public List<MenuItem> getItems(PopupEvent event) {
        PovPanel panel = (PovPanel) event.provider;
        List<MenuItem> items = new ArrayList<>();
        items.add(MenuItemFactory.createLegacyItemWithIcon("Back", null, panel.getHistoryIndex() > 0,
                false, () -> panel.moveHistory(-1)));
        items.add(MenuItemFactory.createLegacyItemWithIcon("Forward", null,
                panel.getHistoryIndex() < panel.getHistory().size() - 1, false, () -> panel.moveHistory(1)));
        return items;
    }
}
