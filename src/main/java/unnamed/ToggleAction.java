package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The item browser's button that keeps its window above the others, or no longer. */
final class ToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainWindow window;

    ToggleAction(MainWindow window, String command) {
        this.window = window;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.alwaysOnTop = !MainWindow.alwaysOnTop;
        window.get().setAlwaysOnTop(MainWindow.alwaysOnTop);
    }
}
