package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The item keys of the program, and the look-up of what a source's items have for them.
 */
public class AppHolder {

    private static final AppHolder instance = new AppHolder(new ArrayList<>());

    private final List<ItemKey> keys;

    /** @return the program's item keys */
    public static AppHolder getInstance() {
        return instance;
    }

    /** @return the keys, in order */
    public List<ItemKey> getKeys() {
        return keys;
    }

    public AppHolder(List<ItemKey> keys) {
        this.keys = new ArrayList<>(keys);
    }

    /** Runs the action on each key that the source's items have something for, in order. */
    public void forEachItem(Consumer<? super ItemKey> action, SourceFactory source) {
        for (ItemKey key : keys) {
            if (findMatch(key, source) != null) {
                action.accept(key);
            }
        }
    }

    /** @return what the source's items have for the key, or null */
    public static ItemMatch findMatch(ItemKey key, SourceFactory source) {
        return key == null || source == null ? null : key.matchIn(source);
    }

    /** @return what the source's items have for the key, or null; a match found is reported to the reporter */
    public static ItemMatch findReportedMatch(ItemKey key, SourceFactory source, Reporter reporter) {
        ItemMatch match = findMatch(key, source);
        if (match != null && reporter != null) {
            reporter.debug("Found " + match.getName());
        }
        return match;
    }
}
