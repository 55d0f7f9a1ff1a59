package unnamed;

/**
 * An edit of an item in a view: where it started (its source and the click), with the item's values
 * before it ({@link AttributeHolder}).
 */
public class ChangeEvent extends AttributeHolder {

    private final Object source;
    private final ClickEvent click;

    public ChangeEvent(Object source, ClickEvent click, Item values) {
        super(values);
        this.source = source;
        this.click = click;
    }

    public Object getSource() {
        return source;
    }

    public ClickEvent getClick() {
        return click;
    }

    /** @return the number kept under the key, the fallback when there is none */
    public int getInt(String key, int fallback) {
        return getAttributes().get(key, fallback);
    }
}
