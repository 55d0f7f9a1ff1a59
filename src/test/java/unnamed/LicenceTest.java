/*
 * Checks the licence handling with no licence present. One test starts this class's main in a
 * separate JVM with the home property set and reads from its output the texts of the activation
 * window that LicenseDialog shows. The other tests, run in-process, check that ErrorReport refuses
 * a bad key and a bad licence file, that PasswordDialog returns the typed PIN, and that
 * ExportDialog writes the feature-matrix CSV. The helpers walk Swing component trees to gather
 * texts or find a field.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.license4j.HardwareID;

/**
 * The licence jobs: the activation window, refusals, the trial PIN and the feature matrix.
 * No licence is made: every check here runs without one.
 */
class LicenceTest {

    /**
     * Fresh for each test and passed to the code as AppContext.HOME_PROPERTY.
     */
    @TempDir
    Path home;

    /** The texts of all labels and text fields of the windows showing. */
    static String texts() {
        // Gives one line per label or text component, across all showing windows; main calls it on
        // the event thread.
        StringBuilder out = new StringBuilder();
        for (Window window : Window.getWindows())
            if (window.isShowing())
                collect(window, out);
        return out.toString();
    }

    private static void collect(Component component, StringBuilder out) {
        if (component instanceof JLabel label)
            out.append(label.getText()).append('\n');
        if (component instanceof JTextComponent text)
            out.append(text.getText()).append('\n');
        if (component instanceof Container container)
            for (Component child : container.getComponents())
                collect(child, out);
    }

    /** Child process: the activation window as the start opens it without a licence. */
    public static void main(String[] args) throws Exception {
        AppContext context = AppContext.createContext();
        context.setErrorReport(new ErrorReport(context, ProductType.MYSURVEYAPPLICATION));
        // The dialog is started on a thread of its own, so main can go on to sleep and then read
        // its texts.
        new Thread(() -> LicenseDialog.show(null, context)).start();
        Thread.sleep(3000);
        SwingUtilities.invokeAndWait(() -> System.out.println(texts()));
        System.exit(0);
    }

    @Test
    void activationWindowShowsProductHardwareIdAndNoLicence() throws Exception {
        // The child uses the same java binary and classpath, with the home property pointing at
        // the temporary directory and this class as its main.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-D" + AppContext.HOME_PROPERTY + "=" + home,
                LicenceTest.class.getName()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // waitFor returns false if the child has not ended within 60 seconds, which fails the
        // test.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // "MySurvey" must appear as a whole line, that is, as a label text of its own.
        assertTrue(output.contains("MySurvey\n"), output);
        assertTrue(output.contains(HardwareID.getHardwareIDFromHostName()), output);
        assertTrue(output.contains("public key is missing"), output);
    }

    @Test
    void invalidKeyAndInvalidLicenceFileAreRefused() throws Exception {
        // The property is set before createContext, so the context is created with this test's
        // home in place.
        System.setProperty(AppContext.HOME_PROPERTY, home.toString());
        AppContext context = AppContext.createContext();
        ErrorReport manager = new ErrorReport(context, ProductType.MYSURVEYAPPLICATION);
        assertFalse(manager.isAvailable());
        assertFalse(manager.applyKey("ABCDE-FGHIJ-KLMNO-PQRST"));
        assertFalse(manager.isLicensed());
        assertNotNull(manager.getErrorMessage());
        Path bad = Files.writeString(home.resolve("bad.lic"), "not a licence");
        manager.loadLicenseFile(bad.toFile());
        assertFalse(manager.isLicensed());
        assertNotNull(manager.getDetail());
        // Neither failed attempt may leave a licence file in home.
        assertFalse(Files.exists(home.resolve("mysurvey.lic")));
    }

    @Test
    void pinDialogHandsBackThePin() throws Exception {
        PasswordDialog dialog = new PasswordDialog(null);
        // askPassword runs on a pool thread, and the loop below waits until the dialog shows
        // before typing into it.
        CompletableFuture<String> pin = CompletableFuture.supplyAsync(dialog::askPassword);
        while (!dialog.isShowing())
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            JPasswordField field = find(dialog, JPasswordField.class);
            field.setText("4271");
            // postActionEvent fires the field's action, as Enter would, which hands the PIN back
            // to askPassword.
            field.postActionEvent();
        });
        assertEquals("4271", pin.get(10, TimeUnit.SECONDS));
    }

    /**
     * Returns the first match in depth-first order, stopping there, or null when there is none;
     * container itself is not tested.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container inner) {
                T found = find(inner, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    void featureMatrixIsWrittenForTwoLevels() throws Exception {
        Path csv = home.resolve("matrix.csv");
        ExportDialog.main(new String[]{"-csv", csv.toString(), "standard", "edf advanced"});
        LicenseChecker.check(null); // the matrix leaves the last level it listed set
        List<String> lines = Files.readAllLines(csv);
        assertEquals("Feature,Key,STANDARD,EDF ADVANCED,", lines.get(0));
        // One header line plus one line for each FeatureFlags value.
        assertEquals(FeatureFlags.values().length + 1, lines.size());
        // A feature given at both levels shows yes in both level columns.
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("view 3D,view3D,yes,yes,")), lines.toString());
        // the advanced level gives the licence's features, the start's options stay as they were set
        assertTrue(lines.contains("MY4D EXTENDED,MY4D_EXTENDED,,yes,,,,,,") && lines.contains("Safe Mode,SafeMode,,,,,,,,"), lines.toString());
    }
}
