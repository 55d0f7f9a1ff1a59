package unnamed;

/**
 * A line between groups of menu entries.
 */
public class MenuSeparator extends MenuItemAction {

    public MenuSeparator() {
        super(Messages2.EMPTY, false, null, null);
        withChecked(false);
    }

    @Override
    public boolean isSeparator() {
        return true;
    }
}
