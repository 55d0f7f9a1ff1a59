package unnamed;

/** A change of a project's model that concerns one entry: its kind and the entry. */
public class EntryChange {

    /** The kinds of change. */
    public enum Kind {
        GROUPS_REMOVED
    }

    private final Kind kind;
    private final EntryData entry;

    public EntryChange(Kind kind, EntryData entry) {
        this.kind = kind;
        this.entry = entry;
    }

    public Kind getKind() {
        return kind;
    }

    public EntryData getEntry() {
        return entry;
    }
}
