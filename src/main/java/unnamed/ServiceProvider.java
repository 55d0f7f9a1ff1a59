package unnamed;

/**
 * Holder of an optional service set; unset in normal runs.
 */
public final class ServiceProvider {

    private static ServiceProvider[] instance;

    private ServiceProvider() {
    }

    public static ServiceProvider[] getInstance() {
        return instance;
    }

    public static void performSleep(ServiceProvider[] services) {
        instance = services;
    }
}
