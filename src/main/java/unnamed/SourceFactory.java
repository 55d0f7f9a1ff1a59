package unnamed;

/**
 * An object that owns menu entries; the entries of one owner are grouped together
 * (see {@link EntryGroup#distinctOwners()}).
 */
public interface SourceFactory {
}
