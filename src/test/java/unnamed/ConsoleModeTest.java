/*
 * Runs the console program in a child JVM, writes commands to its standard input and checks what
 * it prints. The child's entry is main: with no argument it starts the prompter on a progress task
 * whose run is empty, and the prompter answers the commands the test writes; with a project path
 * it prints the project context's name, starts the program on that path, waits and reports whether
 * any window is showing. The line-reading test needs no child and reads from an in-memory stream.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The console mode once it runs (behind the licence check): its commands on standard input.
 */
class ConsoleModeTest {

    /** Child process: the console program as {@code App.runWith} starts it. */
    public static void main(String[] args) throws Exception {
        ConsolePrompter prompter = new ConsolePrompter();
        if (args.length > 0) {
            // on the project args[0], behind the licence check as the main window's tests
            AppContext context = AppContext.createContext();
            // The name printed after "given" is what the project test compares with the last part
            // of the path it passes, "site".
            System.out.println("given " + prompter.createProjectContext(java.util.Map.of(MainLauncher.projectKey, args[0]),
                    context, new EntryRegistry(context.getWorkingDir(), context.getProjectId())).getName());
            ProgramRun.start(Path.of(args[0]), prompter);
            // The three-second wait gives the started program time to open a window, if it would,
            // before the windows are checked; a shorter wait could print false too early.
            Thread.sleep(3000);
            System.out.println("window shown " + java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(java.awt.Window::isShowing));
            return;
        }
        prompter.start2(new AbstractProgressTask(new ConsoleStatusView(prompter)) {
            @Override
            public void run() {
            }
        });
    }

    @Test
    void answersVersionHelpAndQuit() throws Exception {
        // Using the java binary under java.home and the test's own class path runs the child on
        // the same runtime and classes, with this class's main as its entry.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ConsoleModeTest.class.getName())
                .redirectErrorStream(true).start();
        // Closing the stream after the write ends the child's input, so nothing more arrives after
        // quit.
        try (OutputStream in = process.getOutputStream()) {
            in.write("version\nhelp\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        // waitFor returns false after 60 seconds, so a child that ignores quit fails the test
        // instead of hanging it.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "quit did not end the program");
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(output.contains(BuildInfo.getVersionInfo()), output);
        assertTrue(output.contains("Commands: version"), output);
        // After quit the child is expected to end with status 1, not 0.
        assertEquals(1, process.exitValue(), output);
    }

    @Test
    void aLastLineWithoutItsNewlineIsReadAndTheEndOfInputEndsTheReading() throws Exception {
        java.io.InputStream in = new java.io.ByteArrayInputStream("y".getBytes(StandardCharsets.UTF_8));
        // The stream holds only "y" with no newline; the preemptive timeout fails the test after
        // five seconds if readLine keeps waiting for one.
        assertEquals("y", org.junit.jupiter.api.Assertions.assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> ConsoleProcessHelper.readLine(in)));
        assertEquals(null, ConsoleProcessHelper.readLine(in));
    }

    @Test
    void onAProjectItOpensNoWindowAndNamesTheProjectUnchanged(@org.junit.jupiter.api.io.TempDir Path home) throws Exception {
        // The home property points the child at the temporary folder, and the extra argument, the
        // "site" folder under it, takes main's project branch.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-D" + AppContext.HOME_PROPERTY + "=" + home,
                ConsoleModeTest.class.getName(), home.resolve("site").toString()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            // The eight-second pause lets the child get past its start and its own three-second
            // wait before the commands arrive.
            Thread.sleep(8000);
            in.write("project\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "quit did not end the program");
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(output.contains("given site") && output.contains("window shown false") && output.contains("Project: site"), output);
        // The project answer must not report unsaved changes.
        assertTrue(!output.contains("unsaved"), output);
    }
}
