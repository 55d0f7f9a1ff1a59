package unnamed;

/**
 * What the items of a source have for an {@link ItemKey}.
 */
public class ItemMatch {

    private final String name;

    public ItemMatch(String name) {
        this.name = name;
    }

    /** @return the name the match is listed under */
    public String getName() {
        return name;
    }
}
