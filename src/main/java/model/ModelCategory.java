package model;

/**
 * Categories of the model's objects that a view can filter on.
 */
public enum ModelCategory {
    CLASHES("clashes");

    private final String id;

    ModelCategory(String id) {
        this.id = id;
    }

    /** @return the id the category's filter goes by */
    public String getId() {
        return id;
    }
}
