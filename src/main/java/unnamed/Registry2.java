package unnamed;

/**
 * Holder of an optional registry set; unset in normal runs.
 */
public final class Registry2 {

    private static Registry2[] registry;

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

    public static Registry2[] getOverride() {
        return registry;
    }
}
