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

    /** Whether imported objects get the attributes the keys find for them; the import dialog's choice, kept for the run. */
    private boolean autoDetect;

    public boolean isAutoDetect() {
        return autoDetect;
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    /** Obfuscator predicate: the keys are always in use, which keeps callers on their normal path. */
    public boolean isEnabled() {
        return true;
    }

    /** @return how much the rules log: 1 normally, 2 while debugging, 3 while tracing */
    public int getVerbosity() {
        return Log.logger.isTraceEnabled() ? 3 : Log.logger.isDebugEnabled() ? 2 : 1;
    }

    /** @return the key of the source's values that has the name (ignoring case), or null */
    public DataSource findField(String name, SourceFactory source) {
        return source.getKeys().filter(key -> String.valueOf(key).equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Adds a rule read from a script (see {@link ConfigParser#applyConditions()}) to the program's keys. */
    public static void register(ActionNode rule) {
        instance.keys.add(rule);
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
