package unnamed;

/**
 * Names of the lock files of running instances: the prefix carries the process id,
 * so a lock whose process has ended can be told from a live one.
 */
public final class ProjectNames {

    private static final String PREFIX = "mysurvey-";

    private ProjectNames() {
    }

    /** @return the lock name of this process */
    public static String getPrefix() {
        return PREFIX + ProcessHandle.current().pid();
    }

    /** @return whether the lock name belongs to a process that is still running */
    public static boolean isValidName(String name) {
        if (name == null || !name.startsWith(PREFIX))
            return false;
        try {
            long pid = Long.parseLong(name.substring(PREFIX.length()));
            return ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
