package unnamed;

/**
 * Holder of an optional registry set; unset in normal runs.
 */
public final class Registry2 {

    private static Registry2[] registry;

    /** The set the views keep apart from {@link #registry}; set in normal runs. */
    private static Registry2[] flags = new Registry2[0];

    private Registry2() {
    }

    public static void register(Registry2[] registries) {
        registry = registries;
    }

    public static Registry2[] getRegistry() {
        return registry;
    }

    public static Registry2[] getCurrent() {
        return registry;
    }

    public static Registry2[] current() {
        return registry;
    }

    public static Registry2[] getState() {
        return registry;
    }

    public static Registry2[] getOverride() {
        return registry;
    }

    public static Registry2[] getFlags() {
        return flags;
    }

    public static Registry2[] getInstance() {
        return flags;
    }

    public static void setFlags(Registry2[] registries) {
        flags = registries;
    }

    public static void setShared(Registry2[] registries) {
        flags = registries;
    }

    public static void setEntries(Registry2[] registries) {
        flags = registries;
    }
}
