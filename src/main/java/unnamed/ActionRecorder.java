package unnamed;

/**
 * Records the actions of running jobs; its pool is set in normal runs.
 */
public class ActionRecorder {

    private static String[] pool;

    public static void setPool(String[] names) {
        pool = names;
    }

    public static String[] getPool() {
        return pool;
    }
}
