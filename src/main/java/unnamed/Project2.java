package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The running program's project: its main window (toolbar, side panel, view and bottom
 * panel), the commands given to it and the end of the run.
 */
public class Project2 {

    static final String TOGGLE_MODE = "toggleMode";
    static final String RUN_ACTION = "runAction";
    static final String MOVE_DIVIDER = "moveDivider";
    static final String ABOUT = "about";

    private final App app;
    private final AppContext context;
    private final AppContext5 session;
    private final List<DockableView> views = new ArrayList<>();
    private Platform2 project;
    private LauncherWindow window;
    private MainToolBar toolBar;
    private JSplitPane splitPane;
    private JSplitPane viewSplit;
    private JPanel sidePanel;
    private JPanel bottomPanel;
    private DockableView activeView;

    /** The secondary window open for the project, if any. */
    Window activeWindow;

    public Project2(App app, AppContext context, Platform2 project) {
        this.app = app;
        this.context = context;
        this.project = project;
        this.session = new AppContext5(this);
    }

    /** @return the debug level of the run; 0 in normal runs */
    public static int getDebugLevel() {
        return DebugUtil.isDebug() ? 1 : 0;
    }

    /**
     * Opens the main window (where the program has one and there is a display), reporting to the view.
     */
    public void open(StatusView view) {
        view.setMessage(Messages.format("Opening {0}", new Object[]{project.getName()}));
        view.setProgress(0.5);
        if (app.supportsWindow() && !GraphicsEnvironment.isHeadless()) {
            try {
                SwingUtilities.invokeAndWait(this::createWindow);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                Log.logger.error(Log.describe(e.getCause()));
            }
        }
        view.setProgress(1.0);
        view.hideWindow();
        session.setState(ComponentState.INITIALIZED);
    }

    private void createWindow() {
        window = new LauncherWindow(this, project.getName());
        sidePanel = titled(new JPanel(new BorderLayout()), "Project");
        bottomPanel = titled(new JPanel(new BorderLayout()), "Details");
        JPanel viewPlace = new JPanel(new BorderLayout());
        views.add(new DockableView(titled(new JPanel(new BorderLayout()), "3D view"), viewPlace));
        views.get(0).attach();
        activeView = views.get(0);
        viewSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, viewPlace, bottomPanel);
        viewSplit.setResizeWeight(0.8);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sidePanel, viewSplit);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(260);
        JMenu help = new JMenu(Messages.get("Help"));
        JMenuItem about = new JMenuItem(Messages.get("About MySurvey"));
        about.setActionCommand(ABOUT);
        about.addActionListener(window);
        help.add(about);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        window.setJMenuBar(menuBar);
        toolBar = new MainToolBar(this, 0);
        toolBar.setupDividerButtons();
        window.getContentPane().add(toolBar, BorderLayout.NORTH);
        window.getContentPane().add(splitPane, BorderLayout.CENTER);
        window.refreshTitle();
        window.setSize(1280, 800);
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    private static JPanel titled(JPanel panel, String title) {
        panel.setBorder(BorderFactory.createTitledBorder(Messages.get(title)));
        return panel;
    }

    /** @return whether the project's own licence, where it asks for one, lets it open */
    static boolean admits(Window owner, Platform2 platform) {
        return new LicenseGuard(owner, new AppEnvironment(), platform).isActivated();
    }

    /**
     * Takes the options of a second start: opens the project it names.
     *
     * @return whether they were taken
     */
    public boolean handleCall(Map<String, String> args) {
        String path = args.get(MainLauncher.projectKey);
        if (path == null)
            return false;
        Platform2 opened = Platform2.forPath(Paths.get(path), true);
        if (opened == null || !admits(window, opened))
            return false;
        project = opened;
        context.setProject(opened);
        Log.logger.info(Messages.format("Opened {0}", new Object[]{opened.getPath()}));
        if (window != null)
            SwingUtilities.invokeLater(() -> {
                window.refreshTitle();
                LauncherWindow.bringToFront(window);
            });
        return true;
    }

    /** Carries out a command of the main window. */
    public void handleCommand(String command) {
        Log.logger.debug(command);
        if (TOGGLE_MODE.equals(command)) {
            toolBar.toggleMode();
        } else if (MOVE_DIVIDER.equals(command)) {
            toggleSidePanel();
        } else if (RUN_ACTION.equals(command)) {
            toolBar.refreshView();
            window.refresh();
        } else if (ABOUT.equals(command)) {
            InfoDialog dialog = new InfoDialog(app, window, context);
            dialog.addWindowListener(new ClearFieldListener(this));
            activeWindow = dialog;
            dialog.setVisible(true);
        }
    }

    /** Shows or hides the side panel. */
    public void toggleSidePanel() {
        sidePanel.setVisible(!sidePanel.isVisible());
        splitPane.resetToPreferredSizes();
        if (sidePanel.isVisible())
            splitPane.setDividerLocation(260);
    }

    void setBottomPanelVisible(boolean visible) {
        bottomPanel.setVisible(visible);
        viewSplit.resetToPreferredSizes();
        if (toolBar != null)
            toolBar.updateBottomToggle();
    }

    public boolean isBottomToggleSelected() {
        return bottomPanel != null && bottomPanel.isVisible();
    }

    /** Switches the edit mode; in it the view shows a cross-hair cursor. */
    public void setModeSelected(boolean selected) {
        fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, selected);
        if (activeView != null && activeView.getDockParent() != null)
            activeView.getDockParent().setCursor(Cursor.getPredefinedCursor(
                    selected ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** Tells the project's listeners of an event. */
    public void fireEvent(EventType type, Object value) {
        Log.logger.debug(type + " " + value);
    }

    public DetailLevel getDetailLevel() {
        String level = context.getSetting("detailLevel");
        return level == null ? DetailLevel.MEDIUM : DetailLevel.valueOf(level);
    }

    /** @return whether the 3D view is shown */
    public boolean getViewState() {
        return activeView != null && activeView.getDockParent() != null;
    }

    public List<DockableView> getViews() {
        return views;
    }

    public DockableView getView(int index) {
        return views.get(index);
    }

    public DockableView getActiveView() {
        return activeView;
    }

    public void setActiveView(DockableView view) {
        activeView = view;
    }

    /** A docked window was closed: the toolbar shows the views as they are now. */
    void handleClosed() {
        if (toolBar != null)
            toolBar.refreshView();
    }

    public AppContext5 getSession() {
        return session;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /** Ends the run: closes the window and stops the program; the shutdown hooks free the lock. */
    public void shutdown() {
        app.stop();
        session.setState(ComponentState.DISPOSED);
        if (window != null)
            window.dispose();
        context.close();
        MainLauncher.shutdown();
        System.exit(0);
    }

    public LauncherWindow getWindow() {
        return window;
    }

    public JFrame getFrame() {
        return window;
    }

    public LauncherWindow getView() {
        return window;
    }

    public Component getRoot() {
        return window;
    }

    public AppContext getAppContext() {
        return context;
    }

    /** @return the data of the project in use */
    public Platform2 getInfo() {
        return project;
    }

    /** @return the project in use */
    public Project3 getActive() {
        return project;
    }
}
