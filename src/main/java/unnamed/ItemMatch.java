package unnamed;

/**
 * What the items of a source have for an {@link ItemKey}.
 */
public class ItemMatch {

    private final String name;

    /** the key of the on/off option the match offers in an item's form; null for none */
    FilterKey filterKey;

    public ItemMatch(String name) {
        this.name = name;
    }

    /** @return the name the match is listed under */
    public String getName() {
        return name;
    }
}
