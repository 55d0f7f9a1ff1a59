package unnamed;

/**
 * The state of an item before a change, kept to undo it: the item and its copied state.
 */
public class UndoRecord {

    private final ClassInfo target;
    private final Item state;

    public UndoRecord(ClassInfo target, Item state) {
        this.target = target;
        this.state = state;
    }

    /** @return a value of the kept state, null when it has none */
    public Object get(String key) {
        return state == null ? null : state.get(key);
    }

    /** Readies the item for the change: it is marked changed. */
    public void prepare() {
        if (target != null)
            target.setDirty(true);
    }

    public ClassInfo getTarget() {
        return target;
    }
}
