package unnamed;

/**
 * Tells that the value of an entry of a source's options form changed.
 */
public class ValueMessage {

    private final FormComponent item;

    public ValueMessage(FormComponent item) {
        this.item = item;
    }

    /** @return the entry whose value changed */
    public FormComponent getItem() {
        return item;
    }
}
