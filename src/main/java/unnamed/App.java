package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * The desktop program: messages in dialogs, the start-up progress in the splash window,
 * then the main window of the chosen project.
 */
public class App extends Application {

    private Project2 config;

    private Thread worker;

    private final List<Window> dialogs = new ArrayList<>();
    private EventDispatcher groups;
    private PluginManager plugins = PluginManager.INSTANCE;
    private DockBody pages;
    private CacheStore cache;

    public App() {
    }

    /** @return the running program, when it is this kind */
    public static App getInstance() {
        return current() instanceof App app ? app : null;
    }

    /**
     * @return the 4D plan of the planner window whose project holds the group, as the plan's top group; null when
     *         the planner is not open or plans another project
     */
    public static Project findProject(BodyItem body) {
        MainFrame3 planner = MainFrame3.getInstance();
        Preferences3 plan = planner == null ? null : planner.getController();
        BodyItem top = plan == null || plan.getApp() == null || plan.getApp().getWindow() == null ? null
                : plan.getApp().getWindow().getModel();
        if (top == null || (top != body && top.groupOf(body) == null))
            return null;
        return new Project(plan);
    }

    /** Records a dialog open over the program's windows; one that handles keys is given them. */
    public void registerDialog(Window dialog) {
        dialogs.add(dialog);
        if (dialog instanceof KeyHandler keys)
            addKeyHandler(keys);
    }

    private ProjectLoader loader;

    /** @return the library of images and symbols the picker shows */
    public ProjectLoader getLoader() {
        if (loader == null)
            loader = new ProjectLoader(this);
        return loader;
    }

    /** Loads the library folder into the loader; @return its absolute folder, null when it holds no library */
    public String lookup(java.nio.file.Path path) {
        getLoader().load(path);
        return getLoader().getBaseDir();
    }

    /** Closes the menus and popups that are open before a dialog opens. */
    public void prepareDialog() {
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /** Runs the group's command: draws it in the 3D view and turns the camera to it. */
    public void invoke(BodyItem command) {
        showInViewer(command, viewer3D());
    }

    /** Forgets a dialog that was closed. */
    public void unregisterDialog(Window dialog) {
        dialogs.remove(dialog);
        if (dialog instanceof KeyHandler keys)
            removeKeyHandler(keys);
    }

    /** @return the group browser of the running project, made when first asked for */
    @Override
    public EventDispatcher eventDispatcher() {
        if (groups == null && config != null)
            groups = new EventDispatcher(config);
        return groups;
    }

    /** @return the plugins the program loaded from its plugin folder */
    public PluginManager getPlugins() {
        return plugins;
    }

    /** @return the icons of the trees by name; none, so the trees take their own */
    public Item getIcons() {
        return new Item();
    }

    /** @return the filters of the group browser */
    public String[] getFilterModel() {
        return EventDispatcher.FILTER_OPTIONS;
    }

    /** @return the table of the site pages, made when first asked for */
    public DockBody getDockBody() {
        if (pages == null)
            pages = new DockBody();
        return pages;
    }

    /** @return the filters of the site pages table */
    public String[] getModel() {
        return DockBody.FILTER_OPTIONS;
    }

    /** @return the cache of the loaded 3D models, in the cache folder of the settings, made when first asked for */
    public CacheStore getCacheStore() {
        if (cache == null)
            cache = new CacheStore(AppContext.getInstance().getCachePath());
        return cache;
    }

    /**
     * Sets a display setting of the views (view.scale, view.opacity, view.maxDistance ...) and draws the views
     * again; once the user has stopped adjusting it, it is kept in the settings file.
     */
    public void setViewSetting(String key, double value, boolean adjusting) {
        getSettings().put(key, value);
        if (!adjusting)
            AppContext.getInstance().setSetting(key, String.valueOf(value));
        CommandSource.updateAll();
    }

    /** @return the workspace in use */
    public Workspace getWorkspace() {
        return Workspace.getInstance().getCurrent();
    }

    /** @return the running project, once {@link #runWith} has started it */
    public Project2 getConfig() {
        return config;
    }

    @Override
    public void init() {
        if (!isSupported())
            Log.logger.warn(Messages.get("No display: messages go to the console."));
    }

    /** @return whether this program can run here */
    public boolean isSupported() {
        return !GraphicsEnvironment.isHeadless();
    }

    /** @return whether this program opens its main window */
    public boolean supportsWindow() {
        return true;
    }

    /** @return whether the program runs without anyone to answer */
    public boolean isBatch() {
        return false;
    }

    /** @return whether the program is waiting for an answer of the user */
    public boolean allowsInput() {
        return false;
    }

    @Override
    public void showMessage(Messages2 summary, Messages2 detail, MessageType type, Icon icon) {
        report(summary, detail, type, icon);
    }

    /** Shows a message over the window, with a report (several lines) that can be scrolled below it. */
    public void showMessage(java.awt.Component owner, Messages2 summary, Messages2 detail, String report) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(summary + ": " + detail + "\n" + report);
            return;
        }
        javax.swing.JTextArea text = new javax.swing.JTextArea(report, 12, 60);
        text.setEditable(false);
        Object[] content = report == null || report.isEmpty() ? new Object[] { String.valueOf(detail) }
                : new Object[] { String.valueOf(detail), new javax.swing.JScrollPane(text) };
        JOptionPane.showMessageDialog(owner, content, String.valueOf(summary), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void report(Messages2 summary, Messages2 detail, MessageType type, Icon icon) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(summary + ": " + detail);
            return;
        }
        JOptionPane.showMessageDialog(config == null ? null : config.getFrame(), String.valueOf(detail),
                String.valueOf(summary), type.getOptionType(), icon);
    }

    @Override
    public boolean promptYesNo(Messages2 summary, Messages2 detail, MessageType type) {
        if (GraphicsEnvironment.isHeadless())
            return false;
        return JOptionPane.showConfirmDialog(config == null ? null : config.getFrame(), String.valueOf(detail),
                String.valueOf(summary), JOptionPane.YES_NO_OPTION, type.getOptionType()) == JOptionPane.YES_OPTION;
    }

    @Override
    public Context createProjectContext(Map<String, String> args, AppContext context, EntryRegistry registry) {
        Platform2 platform = null;
        if (args.containsKey(MainLauncher.projectKey))
            platform = Platform2.forPath(Paths.get(args.get(MainLauncher.projectKey)), true);
        if (platform == null)
            platform = chooseLocation(context, registry, null);
        if (platform == null)
            return null;
        platform.activate();
        return new Context(platform);
    }

    /**
     * Chooses the project when none is given: the one the user chooses in the project dialog
     * (without a display: the last one used in the workspace).
     *
     * @return the project, or null when the user gave up
     */
    protected Platform2 chooseLocation(AppContext context, EntryRegistry registry, Platform2 platform) {
        if (GraphicsEnvironment.isHeadless())
            return Platform2.forPath(Paths.get(context.getWorkingDir(), context.getProjectName()), true);
        ProjectDialog dialog = new ProjectDialog(context, registry);
        return dialog.confirmed ? dialog.getProject() : null;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public boolean isPackaged() {
        String code = App.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        return code.endsWith(".jar");
    }

    @Override
    public ExitStatus runWith(AppContext context, Context options, Map<String, String> args) {
        Platform2 platform = options.find(Platform2.class);
        if (!Project2.admits(null, platform))
            return ExitStatus.LICENCE_REJECTED;
        plugins = PluginManager.create(this);
        MemorySettings.load(getWorkspace().getSettingsDirectory());
        App2.setContext(options);
        config = new Project2(this, context, platform);
        App2.setProject(config);
        StatusView view = newHandler(context, BuildInfo.getVersionInfo(), platform);
        start2(new AbstractProgressTask(view) {
            @Override
            public void run() {
                config.open(view);
            }
        });
        MainLauncher.start(this);
        return ExitStatus.SUCCESS;
    }

    /** @return the view that shows the progress of the start */
    protected StatusView newHandler(AppContext context, String operation, Platform2 p) {
        SplashWindow splash = new SplashWindow(context, operation, p);
        splash.setVisible(true);
        return splash;
    }

    /** Starts the task of the run. */
    public void start2(AbstractProgressTask task) {
        worker = new Thread(task, "start");
        worker.start();
    }

    /** Ends the task of the run. */
    public void stop() {
        if (worker != null)
            worker.interrupt();
    }
}
