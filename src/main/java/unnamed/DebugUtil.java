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

    /** Logs that the calling method is not implemented, naming it. */
    public static void notImplemented() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.logger.warn("Not implemented: " + caller.getClassName() + "." + caller.getMethodName());
    }
}
