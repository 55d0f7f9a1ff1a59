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
    public static void main(String[] args) {
        ConsolePrompter prompter = new ConsolePrompter();
        prompter.start2(new AbstractProgressTask(new ConsoleStatusView(prompter)) {
            @Override
            public void run() {
            }
        });
    }

    @Test
    void answersVersionHelpAndQuit() throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ConsoleModeTest.class.getName())
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write("version\nhelp\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "quit did not end the program");
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(output.contains(BuildInfo.getVersionInfo()), output);
        assertTrue(output.contains("Commands: version"), output);
        assertEquals(1, process.exitValue(), output);
    }
}
