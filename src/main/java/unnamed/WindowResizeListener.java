/*
 * On each resize or move of the launcher window, the listener writes the window's position and
 * size into the project's application context as four text settings.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the bounds of the main window in the settings, for the next start.
 */
class WindowResizeListener extends ComponentAdapter {

    final LauncherWindow window;

    final Project2 project;

    WindowResizeListener(LauncherWindow window, Project2 project) {
        this.window = window;
        this.project = project;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        store();
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        store();
    }

    /**
     * Writes all four values on either event, as decimal text, so a window at x 120 is stored as
     * "120".
     */
    void store() {
        AppContext context = project.getAppContext();
        context.setSetting("windowX", String.valueOf(window.getX()));
        context.setSetting("windowY", String.valueOf(window.getY()));
        context.setSetting("windowWidth", String.valueOf(window.getWidth()));
        context.setSetting("windowHeight", String.valueOf(window.getHeight()));
    }
}
