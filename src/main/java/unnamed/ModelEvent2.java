package unnamed;

/** Tells a data store ({@link DataStore2}) what changed in the data of a class. */
public class ModelEvent2 {

    public enum Type {
        /** The values (fields) of the class changed. */
        SPECIFIC_DATA_MODIFIED,
        /** The item's name, the name of its source, its group, comments or link changed; a creation ended. */
        SRC_LOCATOR_NAME_MODIFIED, NAME_MODIFIED, ITEM_GROUP_MODIFIED, COMMENTS_MODIFIED, HYPERLINK_MODIFIED,
        CREATE_MODE_TERMINATED,
        /** The item's parts or its placement (matrix) changed. */
        STRUCTURE_MODIFIED, MATRIX_MODIFIED
    }

    private final Type type;

    private final ClassInfo target;

    public ModelEvent2(Type type, ClassInfo target) {
        this.type = type;
        this.target = target;
    }

    /** @return whether more events of the same change follow (a drag under way): false, the events are sent once a change is done */
    public boolean isIntermediate() {
        return false;
    }

    public Type getType() {
        return type;
    }

    /** @return the class whose data changed */
    public ClassInfo getTarget() {
        return target;
    }
}
