package unnamed;

/**
 * How the licence key dialog gets the key: typed in, or asked of a licence server.
 */
public enum EntryMode {
    ENTER_KEY("Enter a licence key"),
    QUERY_SERVER("Ask a licence server");

    private final String label;

    EntryMode(String label) {
        this.label = label;
    }

    /** @return the text shown in the mode selector */
    @Override
    public String toString() {
        return Messages.get(label);
    }
}
