package unnamed;

/**
 * A row of the departures tab ({@link ResourceTree}): the object of the plan that departs.
 */
public class EntityHolder implements Content {

    private final Document3 document;

    public EntityHolder(Document3 document) {
        this.document = document;
    }

    /** @return the object of the row */
    public Document3 getDocument() {
        return document;
    }
}
