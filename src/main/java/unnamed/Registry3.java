package unnamed;

/**
 * Holder of the registry set the report dialog keeps apart from {@link Registry2}; unset until a dialog sets it.
 */
public final class Registry3 {

    private static Registry2[] registry;

    private Registry3() {
    }

    public static Registry2[] getRegistry() {
        return registry;
    }

    public static void setRegistry(Registry2[] registries) {
        registry = registries;
    }
}
