package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.nio.file.Paths;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The running program's project: its main window, the commands given to it and the end of the run.
 */
public class Project2 {

    private final App app;
    private final AppContext context;
    private final AppContext5 session;
    private Platform2 project;
    private LauncherWindow window;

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
                SwingUtilities.invokeAndWait(() -> {
                    window = new LauncherWindow(this, project.getName());
                    window.refreshTitle();
                    window.setSize(1280, 800);
                    window.setLocationRelativeTo(null);
                    window.setVisible(true);
                });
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
        if (opened == null)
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
