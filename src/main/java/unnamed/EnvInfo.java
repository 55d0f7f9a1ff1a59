package unnamed;

/**
 * The language of the environment the program runs in.
 */
public final class EnvInfo {

    private EnvInfo() {
    }

    /** @return the LANG environment variable, or null */
    public static String getEnvValue() {
        return System.getenv("LANG");
    }
}
