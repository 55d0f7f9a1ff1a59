package unnamed;

/**
 * Where a shared file comes from: the place of the project it is kept in.
 */
public class LoadOptions {

    private final EntryLocation location;

    public LoadOptions(EntryLocation location) {
        this.location = location;
    }

    /** @return the place the file is kept in */
    public EntryLocation getLocation() {
        return location;
    }
}
