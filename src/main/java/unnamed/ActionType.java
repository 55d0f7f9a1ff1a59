package unnamed;

/**
 * What an entry of a layer's menu does in the views; each has its group in the menu.
 */
public enum ActionType {
    LOCATE("Locate", "icons/open"),
    SHOW("Show", "icons/ok"),
    HIDE("Hide", "icons/cancel"),
    ISOLATE("Show only", "icons/edit"),
    /** Not offered in normal runs. */
    UNKNOWN("Other", "");

    private final String title;
    private final String icon;

    ActionType(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    /** @return the title of the action's group */
    public Messages2 getTitle() {
        return new Messages2(title);
    }

    /** @return the icon's resource name, as {@link IconLoader#loadIconFromParts} takes it; empty for none */
    public String getIcon() {
        return icon;
    }
}
