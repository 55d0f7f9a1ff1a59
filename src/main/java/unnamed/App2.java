package unnamed;

/**
 * Access to the running program's project.
 */
public final class App2 {

    private static Project2 project;

    private static final App2 INSTANCE = new App2();

    private static Context context = new Context();

    private App2() {
    }

    /** @return the access to the running program's project */
    public static App2 getInstance() {
        return INSTANCE;
    }

    /** @return what the running program was started with; nothing before the run */
    public static Context getContext() {
        return context;
    }

    static void setContext(Context options) {
        context = options;
    }

    /** @return the project in use, or null before the run */
    public Project3 getCurrentProject() {
        return context.getProject();
    }

    /** @return the project configuration the run was started with */
    public static Object resolveConfig(Context options, AppContext context, EntryRegistry registry) {
        return options == null ? null : options.find(Platform2.class);
    }

    /** @return whether a transform can be previewed: a project is open */
    public boolean isPreviewAvailable() {
        return project != null;
    }

    public static Project2 getProject() {
        return project;
    }

    /**
     * @param running also ask that the running program has a project open
     * @return whether a project is in use: chosen for the run, and open in the running program when asked
     */
    public boolean getState(boolean running) {
        if (this.getCurrentProject() == null)
            return false;
        return !running || (project != null && project.getActive() != null);
    }

    /** @return whether the views offer the stations of other projects, one of the proof-of-concept features */
    public static boolean isForeignStationsEnabled() {
        return FeatureFlags.POCFeatures.isEnabled();
    }

    static void setProject(Project2 running) {
        project = running;
    }
}
