package unnamed;

/** How an item is put into the project tree. */
public final class Flags3 {
    public boolean select;
    public final boolean expand;
    public final boolean rename;

    /**
     * @param select whether the new item is selected
     * @param expand whether its group is expanded to show it
     * @param rename whether the user is asked for its name
     */
    public Flags3(boolean select, boolean expand, boolean rename) {
        this.select = select;
        this.expand = expand;
        this.rename = rename;
    }

    /** Whether the new item may not be moved, and whether it is hidden. */
    public boolean locked, hidden;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** @param selectable whether the new item is selected */
    public void setSelectable(boolean selectable) {
        this.select = selectable;
    }
}
