/*
 * Runs the main window in a separate JVM, started the way the launcher starts it, and checks what
 * it prints and what it leaves on disk. The child process is `main`. It takes the lock, starts the
 * remote server and runs the app, then clicks toolbar toggles by component index and prints each
 * result. It then waits for a second `-remote` start to hand over the project "second", prints the
 * title, footer and current state, and closes the window. The parent reads the child's output up
 * to the "bottom shown" line before launching that second start. It then expects both processes to
 * exit with 0 and no `.lock` file to remain in the temp home.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window, started as {@code MainLauncher} starts it once the licence is accepted.
 */
class MainWindowTest {

    /**
     * Child process: what MainLauncher does around {@code app.runWith} (lock, remote server, theme,
     * run); then the toolbar's toggles are pressed, a second start may hand over a project, and the
     * window is closed. Prints what changed.
     */
    public static void main(String[] args) throws Exception {
        new MainLauncher();
        AppContext context = AppContext.createContext();
        // The lock goes in the static field because the shutdown hook below calls `releaseLock` at
        // exit. The parent's final check that no `.lock` file is left in the home folder depends
        // on that release.
        MainLauncher.lockFile = MainLauncher.lockFileFor(context.getOutputPath());
        AppPaths.ensureDirectory(MainLauncher.lockFile);
        Application.addShutdownHook(project -> MainLauncher.releaseLock(), new TextValue("lock"));
        RemoteViewerServer server = MainLauncher.getRemoteCall();
        // Must be false. A true result throws here, no toolbar lines are printed, and the parent's
        // read loop stops only at end of stream.
        assertFalse(server.startOrJoin());
        ThemeManager.setTheme(ThemeManager.getThemeName());
        App app = new App();
        // `args[0]` is the `home/site` folder passed by the parent test.
        Platform2 platform = Platform2.fromPath(Path.of(args[0]), true);
        assertEquals(ExitStatus.SUCCESS, app.runWith(context, new Context(platform), new HashMap<>()));
        // `runWith` can return before the window is up, so this polls every 100 ms, with no time
        // limit, until the window exists and is showing.
        while (app.getConfig().getWindow() == null || !app.getConfig().getWindow().isShowing())
            Thread.sleep(100);
        Project2 project = app.getConfig();
        // The handler is set only once the project's window shows. Calls made by the second
        // `-remote` start are handled by this project.
        server.setCallHandler(project);
        SwingUtilities.invokeAndWait(() -> {
            JSplitPane split = project.getSplitPane();
            Component side = split.getLeftComponent();
            // The toolbar is looked up as content-pane child 0, and the toggles are buttons at
            // child indexes 2 and 4. Reordering the toolbar changes which actions these clicks
            // reach.
            MainToolBar bar = (MainToolBar) project.getWindow().getContentPane().getComponent(0);
            System.out.println("toolbar buttons " + bar.getComponentCount());
            ((javax.swing.AbstractButton) bar.getComponent(2)).doClick();
            System.out.println("view shown " + project.getViewState());
            // `side` was read before this click, so the print shows whether the same left
            // component got hidden.
            bar.getSideToggle().doClick();
            System.out.println("side shown " + side.isVisible());
            ((javax.swing.AbstractButton) bar.getComponent(4)).doClick();
            System.out.println("bottom shown " + project.isBottomToggleSelected());
        });
        // A two-point polygon is added, made current and then measured three times. The footer
        // line later checks that none of this stays current after the hand-over: current layer
        // null and a fresh measure null.
        Polygon picked = new Polygon("picked", List.of(new org.jogamp.vecmath.Point3f(0, 0, 0), new org.jogamp.vecmath.Point3f(1, 0, 0)), false, 0.05f);
        project.getModel().add(picked);
        AppContext2.setCurrentLayer(picked);
        project.measure(new geometry.Position2(0, 0, 0));
        project.measure(new geometry.Position2(0, 1, 0));
        project.measure(new geometry.Position2(0, 0, 0));
        // the remote start opens the project, and the window's title and footer follow; what was picked or measured
        // before is not current in it
        for (int i = 0; i < 300 && !(project.getActive().getName().equals("second") && project.getWindow().getTitle().endsWith("second")); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> System.out.println("title " + project.getWindow().getTitle()));
        System.out.println("run's project " + App2.getContext().getName() + ", current group " + AppContext2.getBodyItem(true).getName());
        SwingUtilities.invokeAndWait(() -> System.out.println("footer " + ((javax.swing.JLabel) ProgramRun.find(project.getWindow(),
            FooterPanel.class, f -> true).getComponent(0)).getText() + ", current " + AppContext2.getCurrentLayer() + ", measured " + project.measure(new geometry.Position2(3, 4, 0)) + " " + Application.getOverlayManager().getActiveOverlay()));
        Frame window = project.getWindow();
        // Closing is posted with `invokeLater` and `main` then returns. The process must end
        // through the window's own close handling, which the parent allows 60 s for.
        SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    }

    @TempDir
    Path home;

    /**
     * Starts a JVM from the running `java.home` with the same class path and the temp home as
     * `HOME_PROPERTY`. stderr is merged into stdout so stack traces land in the asserted output.
     */
    private Process java(String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-D" + AppContext.HOME_PROPERTY + "=" + home));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    @Test
    void toolbarTogglesChangeTheWindowAndClosingEndsTheRun() throws Exception {
        Process process = java(MainWindowTest.class.getName(), home.resolve("site").toString());
        BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        String line;
        // `readLine` returns null when the child dies early, which ends the loop with "null"
        // appended instead of hanging.
        do {
            line = lines.readLine();
            out.append(line).append('\n');
        } while (line != null && !line.startsWith("bottom shown"));
        // This runs the real launcher with `-remote -project home/second`, only after the child
        // has finished its toggles. It must exit 0 within 60 s.
        Process second = java(MainLauncher.class.getName(), "-remote", "-project", home.resolve("second").toString());
        assertTrue(second.waitFor(60, TimeUnit.SECONDS), "the second start did not end");
        String secondOutput = new String(second.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, second.exitValue(), secondOutput);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "closing the window did not end the program");
        // Lines read before the hand-over plus everything the child printed afterwards.
        String output = out + new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("toolbar buttons 5"), output);
        assertTrue(output.contains("view shown false"), output);
        assertTrue(output.contains("side shown false"), output);
        assertTrue(output.contains("bottom shown false"), output);
        assertTrue(output.contains("title MySurvey - second") && output.contains("run's project second, current group second\n"), output);
        assertTrue(output.contains("footer second, current null, measured null null"), output);
        // the views of the window are kept with the project that it shows, which the hand-over leaves as it is
        assertTrue(Files.exists(home.resolve("site/views.xml")) && !Files.exists(home.resolve("second/views.xml")), output);
        try (var files = Files.list(home)) {
            assertFalse(files.anyMatch(file -> file.toString().endsWith(".lock")), output);
        }
    }

    @Test
    void aProtectedProjectShowsTheReadOnlyToolsInOneGroup() throws Exception {
        java.util.Properties properties = new java.util.Properties();
        properties.setProperty("name", "kept");
        properties.setProperty("protected", "true");
        // A project folder whose `FILE_NAME` properties, stored as XML, name it "kept" and set
        // `protected` to true.
        try (var out = Files.newOutputStream(Files.createDirectories(home.resolve("kept")).resolve(Platform2.FILE_NAME))) {
            properties.storeToXML(out, null);
        }
        RadioGroupPanel tools = new RadioGroupPanel(new Project2(null, null, Platform2.fromPath(home.resolve("kept"), false)), 0);
        javax.swing.JRadioButton first = (javax.swing.JRadioButton) tools.getComponent(0);
        // The first tool must be selected and belong to a `ButtonGroup`.
        assertTrue(first.isSelected() && ((javax.swing.DefaultButtonModel) first.getModel()).getGroup() != null);
    }
}
