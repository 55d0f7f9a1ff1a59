/*
 * Starts the program as a separate Java process and checks its exit code and printed output.
 * `start` builds the command from the running JVM's `java` binary and class path, points both the
 * program's home property and `user.home` at a fresh temporary folder, waits for the process to
 * end and returns the exit code and output together. One test checks the version option. The other
 * writes a settings file without a licence, then checks the rejection status, the message and that
 * no lock file is left behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's start, run as its own process from {@code MainLauncher.main}.
 */
class StartTest {

    /**
     * Fresh folder for each test, passed to the child as its settings folder, so no real user
     * settings are read or written.
     */
    @TempDir
    Path home;

    /** Runs the program with the settings folder {@code home}; returns exit code and output. */
    private Object[] start(String... args) throws IOException, InterruptedException {
        // Reusing this JVM's binary and class path lets the child load the same compiled classes,
        // test classes included.
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "-D" + AppContext.HOME_PROPERTY + "=" + home,
                "-Duser.home=" + home,
                MainLauncher.class.getName()));
        command.addAll(List.of(args));
        // Standard error is merged into standard output, so a message on either stream reaches the
        // checks.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the program did not end");
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Index 0 holds the boxed exit code and index 1 the text; callers cast the text and
        // compare the code with `assertEquals`.
        return new Object[]{process.exitValue(), output};
    }

    @Test
    void versionOptionPrintsVersionAndEnds() throws Exception {
        Object[] result = start("-version");
        assertEquals(0, result[0], (String) result[1]);
        assertTrue(((String) result[1]).contains("Version: " + BuildInfo.getVersionInfo()), (String) result[1]);
    }

    @Test
    void startWithoutLicenceIsRejectedAndFreesTheLock() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("language", "en");
        settings.setProperty("folder", home.resolve("projects").toString());
        // Written in the XML form of `Properties`, with a language and a projects folder but no
        // licence entry.
        try (OutputStream out = Files.newOutputStream(home.resolve("settings.xml"))) {
            settings.storeToXML(out, null);
        }
        Object[] result = start();
        String output = (String) result[1];
        // The process exit code is expected to equal the ordinal of `LICENCE_REJECTED`.
        assertEquals(ExitStatus.LICENCE_REJECTED.ordinal(), result[0], output);
        assertTrue(output.contains("No licence found"), output);
        assertTrue(output.contains(home.resolve("projects").toString()), output);
        // A rejected start must still remove any `.lock` file it created in the settings folder.
        File[] locks = home.toFile().listFiles((dir, name) -> name.endsWith(".lock"));
        assertEquals(0, locks.length, output);
    }
}
