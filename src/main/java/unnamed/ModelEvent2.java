package unnamed;

/** Tells a data store ({@link DataStore2}) what changed in the data of a class. */
public class ModelEvent2 {

    public enum Type {
        /** The values (fields) of the class changed. */
        SPECIFIC_DATA_MODIFIED
    }

    private final Type type;

    private final ClassInfo target;

    public ModelEvent2(Type type, ClassInfo target) {
        this.type = type;
        this.target = target;
    }

    public Type getType() {
        return type;
    }

    /** @return the class whose data changed */
    public ClassInfo getTarget() {
        return target;
    }
}
