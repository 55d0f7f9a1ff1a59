package unnamed;

/**
 * Whether this is a debug build; release builds, like this one, are not.
 */
public final class DebugUtil {

    private DebugUtil() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isEnabled() {
        return isDebug();
    }
}
