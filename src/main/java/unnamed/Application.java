package unnamed;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JFrame;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The program as the launcher drives it: how it talks to the user, how it chooses the
 * project and how it runs.
 */
public abstract class Application {

    /** Whether the run logs in detail. */
    public static boolean verbose;

    private static Application current;

    protected Application() {
        current = this;
    }

    /** @return the running program, or null before it is made */
    public static Application current() {
        return current;
    }

    public static void setLogLevel(Level level) {
        Configurator.setLevel(Log.logger.getName(), level);
    }

    /** @return Java, system and memory facts of this run */
    public static Object getRuntimeInfo() {
        java.lang.Runtime runtime = java.lang.Runtime.getRuntime();
        return String.format("Java %s (%s), %s %s, %d processors, %s max memory",
                System.getProperty("java.version"), System.getProperty("java.vendor"),
                System.getProperty("os.name"), System.getProperty("os.arch"),
                runtime.availableProcessors(), MemoryManager.format(runtime.maxMemory()));
    }

    /**
     * Runs the hook with the running project when the program ends.
     *
     * @param name the name of the hook
     */
    public static void addShutdownHook(Consumer<Project2> hook, TextValue name) {
        java.lang.Runtime.getRuntime().addShutdownHook(new Thread(() -> hook.accept(App2.getProject()), name.toString()));
    }

    /** @return the context of this run, or null before it is made */
    public static AppContext getSession() {
        return AppContext.getInstance();
    }

    /** @return the value the running program gives, or the fallback before it is made */
    public static <T> T valueOrDefault(Function<Application, T> getter, T fallback) {
        return current == null ? fallback : getter.apply(current);
    }

    /** @return whether the program runs with the advanced licence */
    public boolean isAdvancedMode() {
        return LicenseChecker.getStatus() == LicenseStatus.EDFAVANCEE;
    }

    /** @return the window of the running project, or null when there is none */
    public JFrame getFrame() {
        Project2 project = App2.getProject();
        return project == null ? null : project.getFrame();
    }

    /** Shows the program's state again, for example after the licence changed; nothing by default. */
    public void refresh() {
    }

    /** Called when the user leaves a search field with Escape; nothing by default. */
    public void onEscape() {
    }

    /** Selects the object in the program's views, null for none; nothing by default. */
    public void select(Object object) {
    }

    /** @return the program's name, as reports show it */
    public String getName() {
        return "MySurvey";
    }

    /** @return the program's version */
    public String getVersion() {
        return BuildInfo.getVersionInfo();
    }

    /** Prepares the program before the launcher starts its run. */
    public abstract void init();

    /** Reports a failure to the user. */
    public abstract void report(Messages2 summary, Messages2 detail, MessageType type, Icon icon);

    /** Shows a message to the user. */
    public abstract void showMessage(Messages2 summary, Messages2 detail, MessageType type, Icon icon);

    /** @return whether the user answered yes */
    public abstract boolean promptYesNo(Messages2 summary, Messages2 detail, MessageType type);

    /**
     * Chooses what the run is started with.
     *
     * @return the choice, or null when the user gave up
     */
    public abstract Context createProjectContext(Map<String, String> args, AppContext context, EntryRegistry registry);

    /** @return whether the run needs the creator licence */
    public abstract boolean isRestricted();

    /** Runs the program on the chosen project. */
    public abstract ExitStatus runWith(AppContext context, Context options, Map<String, String> args);

    /** @return whether the program runs from its installed package */
    public abstract boolean isPackaged();
}
