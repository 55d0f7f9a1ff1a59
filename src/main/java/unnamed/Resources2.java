package unnamed;

/** Files that go with an imported model, named after it. */
public enum Resources2 {
    /** the attribute file of an RVM model */
    META_FILE(".att");

    private final String extension;

    Resources2(String extension) {
        this.extension = extension;
    }

    /** @return the extension, with its dot */
    public String getExtension() {
        return extension;
    }
}
