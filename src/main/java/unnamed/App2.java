package unnamed;

/**
 * Access to the running program's project.
 */
public final class App2 {

    private static Project2 project;

    private App2() {
    }

    /** @return the project configuration the run was started with */
    public static Object resolveConfig(Context options, AppContext context, EntryRegistry registry) {
        return options == null ? null : options.find(Platform2.class);
    }

    public static Project2 getProject() {
        return project;
    }

    static void setProject(Project2 running) {
        project = running;
    }
}
