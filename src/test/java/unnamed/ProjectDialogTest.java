/*
 * Drives the start's project chooser, the about box, the language dialog and a project file box in
 * this JVM, each test with its own temporary settings home. Tests that need a context first call
 * context(), so that createContext and the registry work in that folder. Dialogs are built or
 * shown on a pool thread so the test thread stays free, are found among the open windows, then
 * read and changed on the event thread; results are checked once the dialog has closed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project chooser of the start and the about box.
 */
class ProjectDialogTest {

    @TempDir
    Path home;

    /**
     * The property must be set before createContext, which reads it; the root folder is made
     * because register saves the registry with that path.
     */
    private AppContext context() throws Exception {
        System.setProperty(AppContext.HOME_PROPERTY, home.toString());
        AppContext context = AppContext.createContext();
        Files.createDirectories(context.getRootPath());
        return context;
    }

    /** Registers the project as the start does once it is opened. */
    private static void register(AppContext context, Platform2 project) {
        // A registry built anew from the context's working folder and project id; the project is
        // set on the context before save, which takes the context's project name.
        EntryRegistry registry = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
        registry.findOrCreate(context, project).stampNow();
        context.setProject(project);
        registry.save(project, false, context.getProjectName(), context.getRootPath());
    }

    /**
     * Three projects are listed with their folders; the damaged one keeps OK disabled, and OK on
     * bridge gives back bridge with the language de.
     */
    @Test
    void chooserListsTheRegistryAndOpensTheChosenProject() throws Exception {
        AppContext context = context();
        register(context, Platform2.fromPath(home.resolve("bridge"), true));
        register(context, Platform2.fromPath(home.resolve("tunnel"), true));
        // a project whose file was damaged since is listed, and picked is no project
        register(context, Platform2.fromPath(home.resolve("dam"), true));
        // The project file is emptied after registration, so the registry still holds its entry.
        Files.writeString(home.resolve("dam").resolve(Platform2.FILE_NAME), "");
        EntryRegistry registry = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
        registry.loadFrom(context);
        context.setSetting("confirmNonEmptyFolder", "false");

        // Built on a pool thread so the test can go on while it shows; the future is collected
        // after OK, with a 20 s limit.
        CompletableFuture<ProjectDialog> chosen = CompletableFuture.supplyAsync(() -> new ProjectDialog(context, registry));
        // A fixed wait, not a poll: if the dialog is not showing by then, orElseThrow below fails.
        Thread.sleep(2000);
        // An assertion failing inside reaches the test wrapped in the exception invokeAndWait
        // throws, so the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            ProjectDialog dialog = (ProjectDialog) java.util.Arrays.stream(java.awt.Window.getWindows())
                    .filter(w -> w instanceof ProjectDialog && w.isShowing()).findFirst().orElseThrow();
            JComboBox<?> recent = recentProjects(dialog.getContentPane());
            // A name-to-folder map compared with Map.equals, so the order the list shows does not
            // matter.
            java.util.Map<String, Path> folders = new java.util.TreeMap<>();
            for (int i = 0; i < recent.getItemCount(); i++)
                folders.put(((CatalogEntry) recent.getItemAt(i)).getDisplayName(), ((CatalogEntry) recent.getItemAt(i)).getRootPath());
            assertEquals(java.util.Map.of("bridge", home.resolve("bridge"), "tunnel", home.resolve("tunnel"), "dam", home.resolve("dam")), folders);
            for (int i = 0; i < recent.getItemCount(); i++)
                if (((CatalogEntry) recent.getItemAt(i)).getDisplayName().equals("dam"))
                    recent.setSelectedIndex(i);
            // With the emptied project picked, OK stays disabled, before and after the state is
            // refreshed.
            assertFalse(button(dialog.getContentPane(), "OK").isEnabled());
            dialog.refreshState(); // as a key typed into the name field does
            assertFalse(button(dialog.getContentPane(), "OK").isEnabled());
            // Stops at the first match, since picking moves that entry within the list.
            for (int i = 0; i < recent.getItemCount(); i++)
                if (((CatalogEntry) recent.getItemAt(i)).getDisplayName().equals("bridge")) {
                    recent.setSelectedIndex(i);
                    break;
                }
            assertEquals(3, recent.getItemCount(), "picking a project moves its entry to the top");
            // The first LookupComboBox found is given the key de, which AppEnvironment must report
            // once the dialog has closed.
            ProgramRun.find(dialog.getContentPane(), LookupComboBox.class, c -> true).selectByKey("de");
            button(dialog.getContentPane(), "OK").doClick();
        });
        ProjectDialog dialog = chosen.get(20, TimeUnit.SECONDS);
        // The message locale is set back to the JVM default after the dialog's language pick, for
        // the tests that follow.
        Messages.setLocale(java.util.Locale.getDefault());
        assertTrue(dialog.confirmed);
        assertEquals("bridge", dialog.getProject().getName());
        assertEquals("de", AppEnvironment.getLanguage(), "the language chosen in the dialog is kept");
    }

    /**
     * Depth-first over the tree: the first combo box whose first item is a CatalogEntry wins, an
     * empty one is passed over, and null comes back if none matches.
     */
    private static JComboBox<?> recentProjects(java.awt.Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JComboBox<?> combo && combo.getItemCount() > 0 && combo.getItemAt(0) instanceof CatalogEntry)
                return combo;
            if (child instanceof java.awt.Container inner) {
                JComboBox<?> found = recentProjects(inner);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static AbstractButton button(java.awt.Container container, String command) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton b && command.equals(b.getActionCommand()))
                return b;
            if (child instanceof java.awt.Container inner) {
                AbstractButton found = button(inner, command);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Each label with a link listener must target the text it shows, there must be two such
     * labels, and the texts shown must hold the version and the project name site.
     */
    @Test
    void aboutBoxShowsVersionAndProject() throws Exception {
        AppContext context = context();
        Platform2 project = Platform2.fromPath(home.resolve("site"), true);
        App app = new App();
        App2.setProject(new Project2(app, context, project));
        context.setProject(project);
        InfoDialog about = new InfoDialog(app, null, context);
        // setVisible runs on a pool thread so the test can go on while the box shows; the loop
        // waits until it does.
        CompletableFuture.runAsync(() -> about.setVisible(true));
        while (!about.isShowing())
            Thread.sleep(50);

        // each link opens the address it shows
        java.lang.reflect.Field url = LinkClickListener2.class.getDeclaredField("url");
        url.setAccessible(true);
        int links = 0;
        for (javax.swing.JLabel label : EditorsTest.all(about.getContentPane(), javax.swing.JLabel.class, new java.util.ArrayList<>()))
            for (java.awt.event.MouseListener listener : label.getMouseListeners())
                if (listener instanceof LinkClickListener2) {
                    links++;
                    assertEquals(label.getText(), url.get(listener));
                }
        // The texts are read before the box is disposed; the assertions on them come after, so a
        // failure leaves no window open.
        assertEquals(2, links);        String texts = LicenceTest.texts();
        SwingUtilities.invokeAndWait(about::dispose);
        assertTrue(texts.contains(BuildInfo.getVersionInfo()), texts);
        assertTrue(texts.contains("site"), texts);
    }

    /**
     * With remember off, the language picked is used by the context but not stored in the
     * environment; the finally puts back the default and message locales the pick may have
     * changed.
     */
    @Test
    void aLanguageChosenWithoutRememberingItIsUsedButNotStored() throws Exception {
        context();
        java.util.Locale system = java.util.Locale.getDefault();
        LanguageDialog dialog = new LanguageDialog(null, null, "en"); // as the first start asks
        CompletableFuture<Void> shown = CompletableFuture.runAsync(() -> dialog.setVisible(true));
        while (!dialog.isShowing())
            Thread.sleep(50);
        try {
            SwingUtilities.invokeAndWait(() -> {
                ProgramRun.find(dialog.getContentPane(), javax.swing.JCheckBox.class, b -> true).setSelected(false);
                ProgramRun.find(dialog.getContentPane(), LookupComboBox.class, c -> true).selectByKey("de");
                dialog.getRootPane().getDefaultButton().doClick();
            });
            shown.get(10, TimeUnit.SECONDS);
            assertFalse(dialog.saved);
            assertEquals(null, AppEnvironment.getLanguage());
            assertEquals("de", AppContext.getLanguageCode());
        } finally {
            java.util.Locale.setDefault(system);
            Messages.setLocale(system);
        }
    }

    /**
     * No project in the box has the key en: looking it up must not throw, and no key is left
     * selected.
     */
    @Test
    void aFileBoxOfProjectsLooksUpAKeyWithoutFailing() throws Exception {
        FileComboBox box = new FileComboBox();
        box.addFiles(java.util.List.of(Platform2.fromPath(home.resolve("bridge"), true)));
        box.selectByKey("en");
        assertEquals(null, box.getSelectedKey());
    }
}
