package unnamed;

/**
 * Constant flags that {@link FileComboBox} reads; their values steer nothing.
 */
final class BoolFlags {

    private BoolFlags() {
    }

    static boolean isLoading() {
        return false;
    }

    static boolean isReady() {
        return true;
    }
}
