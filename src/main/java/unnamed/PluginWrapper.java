package unnamed;

/**
 * The title entry of a menu: the text of the object the menu is for, greyed; choosing it does nothing.
 */
public class PluginWrapper extends MenuItemAction {

    public PluginWrapper(Messages2 title) {
        super(title, false, null, null);
        withChecked(false);
    }
}
