package unnamed;

/**
 * An entry a store made in the tree of its context: its kind, name, time and allowed actions, and the node of the
 * tree that holds it.
 *
 * @param <T> the type of the node
 */
public final class Entry<T> implements Content {

    private final int kind;
    private final String name;
    private final long time;
    private final Item flags;
    private T entry;

    Entry(int kind, String name, long time, Item flags) {
        this.kind = kind;
        this.name = name;
        this.time = time;
        this.flags = flags;
    }

    /** @return the node of the tree that holds the entry */
    public T getEntry() {
        return entry;
    }

    void setEntry(T entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return name + " (" + kind + ", " + time + ", " + flags.size() + " actions)";
    }
}
