package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JMenu;

/**
 * Runs the program in a process of its own, as the tests of its windows do: the child opens the main window as
 * {@code MainLauncher} does once the licence is accepted, and prints what it finds.
 */
final class ProgramRun {

    private ProgramRun() {
    }

    /** In the child: opens the project's main window, with the settings of the settings folder; @return the program */
    static App open(Path project) throws Exception {
        App app = start(project, new App());
        while (app.getConfig().getWindow() == null || !app.getConfig().getWindow().isShowing())
            Thread.sleep(100);
        return app;
    }

    /** In the child: runs the program on the project as MainLauncher does once the licence is accepted; @return it */
    static App start(Path project, App app) throws Exception {
        new MainLauncher();
        AppContext context = AppContext.createContext();
        context.registerFile(context.getProjectDir(), "settings.xml");
        context.reload();
        ThemeManager.setTheme(context.getTheme());
        Platform2 platform = Platform2.fromPath(project, true);
        context.addProject(platform);
        context.setProject(platform);
        platform.setEntry(new java.util.Date());
        app.runWith(context, new Context(platform), new HashMap<>());
        return app;
    }

    /** Runs the class's main with the settings folder {@code home} and the arguments; @return its output */
    static String run(Path home, Class<?> main, String... args) throws IOException, InterruptedException {
        return run(home, null, main, args);
    }

    /** Runs the class's main in the working folder {@code dir} (null: this one's), as {@link #run(Path, Class, String...)} */
    static String run(Path home, Path dir, Class<?> main, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-D" + AppContext.HOME_PROPERTY + "=" + home, main.getName()));
        command.addAll(List.of(args));
        Path log = java.nio.file.Files.createTempFile("run", ".log");
        Process process = new ProcessBuilder(command).directory(dir == null ? null : dir.toFile()).redirectErrorStream(true)
                .redirectOutput(log.toFile()).start();
        boolean ended = process.waitFor(90, TimeUnit.SECONDS);
        if (!ended) // nor is it left open over the next tests' windows
            process.destroyForcibly().waitFor();
        String output = java.nio.file.Files.readString(log, StandardCharsets.UTF_8);
        java.nio.file.Files.delete(log);
        assertTrue(ended, "the program did not end: " + output);
        assertEquals(0, process.exitValue(), output);
        return output;
    }

    /**
     * In the child: chooses in the desktop's file chooser that is about to show (JavaFX's, on GTK): pastes the path
     * into its location (its name, for a save) and confirms; with all, then takes every file the folder shows.
     */
    static void choose(Path path, boolean save, boolean all) throws Exception {
        Thread.sleep(3000);
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(path.toString()), null);
        // the chooser is GTK's window of class "java"; it takes the keys once it has the focus
        new ProcessBuilder("xdotool", "search", "--sync", "--onlyvisible", "--classname", "^java$", "windowfocus", "--sync")
                .inheritIO().start().waitFor();
        for (String key : all ? new String[] {save ? "ctrl+a" : "ctrl+l", "ctrl+v", "Return", "ctrl+a", "Return"}
                : new String[] {save ? "ctrl+a" : "ctrl+l", "ctrl+v", "Return"}) {
            Thread.sleep(700);
            new ProcessBuilder("xdotool", "key", "--clearmodifiers", key).inheritIO().start().waitFor();
        }
        Thread.sleep(1500);
    }

    /** Clicks the middle of the component with the mouse (java.awt.Robot), then waits a second */
    static void click(Component component) throws Exception {
        click(component, new java.awt.Rectangle(component.getSize()), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    }

    /** In the child: clicks with the button (an InputEvent mask) in the middle of the component, as a user does */
    static void click(Component component, int button) throws Exception {
        click(component, new java.awt.Rectangle(component.getSize()), button);
    }

    /** Clicks the middle of the area (a tab, a cell) of the component with the mouse, then waits a second */
    static void click(Component component, java.awt.Rectangle area) throws Exception {
        click(component, area, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    }

    private static void click(Component component, java.awt.Rectangle area, int button) throws Exception {
        java.awt.Point at = component.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(at.x + (int) area.getCenterX(), at.y + (int) area.getCenterY());
        robot.mousePress(button);
        robot.mouseRelease(button);
        Thread.sleep(1000);
    }

    /**
     * In the child: places the window that has just shown again where it shows, over its owner: with no window manager,
     * Xvfb may tell AWT that a new window stands at the screen's corner, and clicks at its parts then miss them.
     */
    static void placed(java.awt.Window window) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            window.setLocation(0, 0);
            window.setLocationRelativeTo(window.getOwner());
            window.toFront();
        });
        Thread.sleep(500);
    }

    /** In the child: clicks the menu of the window's menu bar, then its entry */
    static void menu(javax.swing.JFrame window, String menu, String entry) throws Exception {
        JMenu found = find(window.getJMenuBar(), JMenu.class, m -> menu.equals(m.getText()));
        click(found);
        click(find(found, javax.swing.JMenuItem.class, item -> entry.equals(item.getText())));
    }

    /** In the child: puts the text into the focused text field in place of what it holds, as pasted (ctrl+A, ctrl+V), and presses Enter */
    static void paste(String text) throws Exception {
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(text), null);
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(50);
        for (int key : new int[] {java.awt.event.KeyEvent.VK_A, java.awt.event.KeyEvent.VK_V}) {
            robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
            robot.keyPress(key);
            robot.keyRelease(key);
            robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        }
        robot.keyPress(java.awt.event.KeyEvent.VK_ENTER);
        robot.keyRelease(java.awt.event.KeyEvent.VK_ENTER);
        Thread.sleep(300);
    }

    /** In the child: @return the first component of the type shown in a window that passes the test, waiting up to 30 s for one; or null */
    static <T extends Component> T showing(Class<T> type, Predicate<T> test) throws Exception {
        for (int wait = 0; wait < 300; wait++) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                T found = window.isShowing() ? find(window, type, c -> c.isShowing() && test.test(c)) : null;
                if (found != null)
                    return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** In the child: clicks with the mouse at the point (x, y) of the component (null: its middle), with the button. */
    static void click(Component c, java.awt.Point at, int button) throws Exception {
        click(c, at == null ? new java.awt.Rectangle(c.getSize()) : new java.awt.Rectangle(at), button);
    }

    /** In the child: drags with the left button from the point to the point of the screen, as a user does, then waits */
    static void drag(java.awt.Point from, java.awt.Point to) throws Exception {
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(from.x, from.y);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
            Thread.sleep(50);
        }
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(2000);
    }

    /** In the child: presses the keys together (e.g. Ctrl and V), then lets them go. */
    static void keys(int... codes) throws Exception {
        java.awt.Robot robot = new java.awt.Robot();
        for (int code : codes)
            robot.keyPress(code);
        for (int i = codes.length - 1; i >= 0; i--)
            robot.keyRelease(codes[i]);
        Thread.sleep(300);
    }

    /** @return the first component of the type in the tree (menus included) that passes the test, or null */
    static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root instanceof JMenu menu ? menu.getMenuComponents() : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container container) {
                T found = find(container, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
