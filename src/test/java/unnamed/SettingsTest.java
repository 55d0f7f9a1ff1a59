/*
 * Checks the display options and settings dialogs, units, colours, themes, mouse shortcuts, number
 * fields, the OpenCL patch run and plugins. Most tests start this class's main in a child JVM
 * through run, with the temporary folder as settings home and its site subfolder as project; main
 * opens the main window, performs the job named by its second argument with the event queue and
 * java.awt.Robot, prints what it finds and exits with 0, and the test matches that output.
 * Persisted state passes between runs on one home, so the change job must run before the read job.
 * The remaining tests work in this JVM on single components or settings files.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.opencl.ClContext;

/**
 * The display options and settings dialogs, the number fields, the OpenCL device with its patch run and the
 * plugins, in the program as {@code App.runWith} opens it behind the licence check.
 */
class SettingsTest {

    /** Child process: opens the main window on the project {@code args[0]}, runs the job {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        if (args[1].equals("shortcut"))
            java.util.Locale.setDefault(java.util.Locale.GERMANY); // a German system: AWT names Shift Umschalt
        // Returns once the main window shows; the job then runs on this main thread and posts its
        // Swing work to the event thread.
        App app = ProgramRun.open(Path.of(args[0]));
        AppContext context = AppContext.getInstance();
        Project2 project = app.getConfig();
        Thread.sleep(1000);
        switch (args[1]) {
        // Opens options then settings by command, printing for each whether it shows, the first
        // item of the device tab's combo box and both spinner values, then paints every tab
        // offscreen so that a tab failing to lay out or paint makes the child fail.
        case "dialogs" -> {
            // with no size chosen the tool bars take the one the settings show chosen (Medium, 32)
            System.out.println("tool bar icons " + iconWidth(project));
            LicenseChecker.check(LicenseStatus.EDFAVANCEE); // as an advanced licence sets its level
            // the main window's state kept (as a theme or size picked does) with no zoom rate or turning speed chosen
            project.saveState();
            for (String command : new String[] {Project2.OPTIONS, Project2.SETTINGS}) {
                // Posted rather than waited for; after two seconds activeWindow is read as the
                // dialog the command opened.
                SwingUtilities.invokeLater(() -> project.handleCommand(command));
                Thread.sleep(2000);
                Window dialog = project.activeWindow;
                System.out.println(command + " shown " + (dialog != null && dialog.isShowing()));
                // Only a dialog holding a DevicePanel prints a device line; the test wants a first
                // item other than null.
                DevicePanel devices = ProgramRun.find(dialog, DevicePanel.class, c -> true);
                if (devices != null)
                    System.out.println("device tab " + ProgramRun.find(devices, javax.swing.JComboBox.class, c -> true).getItemAt(0));
                OptionsPanel navigation = ProgramRun.find(dialog, OptionsPanel.class, c -> true);
                // The spinners are private and read by reflection; with nothing chosen the test
                // expects 5 for each.
                if (navigation != null)
                    for (String spinner : new String[] {"rateSpinner", "limitSpinner"}) {
                        java.lang.reflect.Field field = OptionsPanel.class.getDeclaredField(spinner);
                        field.setAccessible(true);
                        System.out.println(spinner + " " + ((javax.swing.JSpinner) field.get(navigation)).getValue());
                    }
                javax.swing.JTabbedPane tabs = ProgramRun.find(dialog, javax.swing.JTabbedPane.class, c -> true);
                // Each tab is selected, validated and painted into a throwaway image on the event
                // thread; an exception there fails the child and so the test.
                SwingUtilities.invokeAndWait(() -> {
                    for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                        tabs.setSelectedIndex(i);
                        dialog.validate();
                        dialog.paint(new BufferedImage(dialog.getWidth(), dialog.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
                    }
                });
                // With the shot system property set, a screenshot of each dialog is saved under
                // that prefix plus the command name.
                if (System.getProperty("shot") != null && dialog != null)
                    ImageIO.write(new Robot().createScreenCapture(dialog.getBounds()), "png",
                            Path.of(System.getProperty("shot") + "_" + command + ".png").toFile());
                SwingUtilities.invokeAndWait(() -> dialog.dispose());
            }
        }
        // Round 0 opens the dialog by command and shows the starting distance, 30 cm in the test;
        // round 1 opens it through prompt, whose answer is printed. Each round sets 53 + round and
        // applies it, so round 1 must show 53, the value applied in round 0.
        case "distance" -> {
            // the collision safety distance applied in the dialog is the one it shows when opened again; applied, it is confirmed
            for (int round = 0; round < 2; round++) {
                if (round == 0)
                    SwingUtilities.invokeLater(() -> project.handleCommand(Project2.SAFETY_DISTANCE));
                else
                    SwingUtilities.invokeLater(() -> System.out.println("confirmed " + SafetyDistanceDialog.prompt(project.getWindow(), DistanceSettings.getInstance())));
                Thread.sleep(1500);
                SafetyDistanceDialog dialog = (SafetyDistanceDialog) java.util.Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof SafetyDistanceDialog && w.isShowing()).findFirst().orElseThrow();
                javax.swing.JSlider centimetres = ProgramRun.find(dialog, javax.swing.JSlider.class, c -> true);
                System.out.println("safety distance " + centimetres.getValue() + " cm");
                int value = 53 + round;
                SwingUtilities.invokeAndWait(() -> centimetres.setValue(value));
                ProgramRun.placed(dialog);
                // Apply is clicked with the mouse only after the dialog has been placed, so that
                // the click lands on the button.
                ProgramRun.click(ProgramRun.find(dialog, javax.swing.JButton.class, b -> "Apply".equals(b.getText())));
                Thread.sleep(500);
                // Closing the dialog on the event thread lets prompt in round 1 return and print
                // its answer.
                SwingUtilities.invokeAndWait(dialog::confirmClose);
            }
            Thread.sleep(500);
        }
        // A field holding 12.5: typing x at the end is refused, text and value staying 12.5, while
        // typing 5 then gives 12.55.
        case "number" -> SwingUtilities.invokeAndWait(() -> {
            NumberField field = new NumberField(12.5, 1);
            field.setCaretPosition(field.getText().length());
            field.replaceSelection("x");
            System.out.println("after letters " + field.getText() + " " + field.getValue());
            field.replaceSelection("5");
            System.out.println("after digit " + field.getValue());
        });
        // Lists the OpenCL devices, patches an image with holes and counts gaps before and after,
        // stops a second run early, then drives the patch dialog's percent field in a German
        // locale.
        case "device" -> {
            System.out.println("devices " + ClContext.getContext().getDevices());
            BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB);
            // 400×200 opaque blue with a transparent pixel wherever (7x + 13y) mod 50 is 0, e.g.
            // (0, 0) and (50, 0), but not (1, 0), where it is 7.
            for (int y = 0; y < 200; y++)
                for (int x = 0; x < 400; x++)
                    image.setRGB(x, y, (x * 7 + y * 13) % 50 == 0 ? 0 : 0xff336699);
            Patcher patcher = Patcher.getInstance();
            patcher.setImage(image, ImageSource.ORIG);
            // The test needs more than zero matches here and none after the run.
            System.out.println("gaps before " + patcher.getMatches(null, 64).size());
            patcher.applySettings(new PatchSettings(DemoMode.DEMO_PATCH), false);
            while (patcher.isRunning())
                Thread.sleep(50);
            // The result is set as the source so that its gaps are counted the same way.
            patcher.setImage(patcher.getResult(), ImageSource.ORIG);
            System.out.println("gaps after " + patcher.getMatches(null, 64).size());
            // A 4000×2000 image for the second run, stopped after 200 ms; up to 5 s (100 × 50 ms)
            // are given for it to end, and the test then expects no result.
            patcher.setImage(new BufferedImage(4000, 2000, BufferedImage.TYPE_INT_ARGB), ImageSource.ORIG);
            patcher.applySettings(new PatchSettings(DemoMode.DEMO_HQ_FLATTEN), false);
            Thread.sleep(200);
            patcher.requestStop();
            for (int i = 0; i < 100 && patcher.isRunning(); i++)
                Thread.sleep(50);
            System.out.println("stopped " + !patcher.isRunning() + " result " + patcher.getResult());
            // the patch dialog's OK takes its values as it shows them in German (0,50), or typed with a point, and asks to go
            // on; NaN is outside every range
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            // One-element arrays hand the dialog and field built on the event thread back to this
            // thread.
            PatchDialog[] dialog = new PatchDialog[1];
            javax.swing.JTextField[] percent = new javax.swing.JTextField[1];
            SwingUtilities.invokeAndWait(() -> {
                dialog[0] = new PatchDialog(project.getWindow(), DemoMode.DEMO_PATCH);
                percent[0] = ProgramRun.find(dialog[0], javax.swing.JTextField.class, field -> field.getText().matches("\\d+,\\d")); // as %.1f shows it
            });
            // 1.5 is applied and read back as 1.5; NaN is refused, applySettings answering false
            // and the percent staying 1.5.
            for (String typed : List.of("1.5", "NaN")) {
                SwingUtilities.invokeAndWait(() -> percent[0].setText(typed));
                // Posted because applySettings asks whether to go on; 1.5 s later any showing
                // JOptionPane is answered Yes, so the call can return and print.
                SwingUtilities.invokeLater(() -> System.out.println("patch dialog applies " + dialog[0].applySettings()));
                Thread.sleep(1500);
                for (Window window : Window.getWindows())
                    if (window.isShowing() && ProgramRun.find(window, javax.swing.JOptionPane.class, pane -> true) != null)
                        SwingUtilities.invokeAndWait(() -> ProgramRun.find(window, javax.swing.JOptionPane.class, pane -> true)
                                .setValue(javax.swing.JOptionPane.YES_OPTION));
                Thread.sleep(500);
                System.out.println("patch percent " + dialog[0].getSettings().getPercent());
            }
        }
        case "patch" -> {
            // the OpenCL tab (offered by the licence feature) runs Patch... on the panorama the dock shows, by the mouse
            LicenseChecker.check(LicenseStatus.EDFAVANCEE);
            // The dock must show black gaps before the run and none after, and the panorama file
            // must then have no pixel with alpha under 64.
            PovPanel pov = project.getPovDock().getDocument();
            System.out.println("dock shows gaps " + gaps(pov));
            javax.swing.JMenu tools = ProgramRun.find(project.getWindow().getJMenuBar(), javax.swing.JMenu.class, m -> m.getText().equals("Tools"));
            ProgramRun.click(tools);
            ProgramRun.click(ProgramRun.find(tools, javax.swing.JMenuItem.class, item -> item.getText().equals("Display options...")));
            Thread.sleep(2000);
            Window options = project.activeWindow;
            DevicePanel devices = ProgramRun.find(options, DevicePanel.class, c -> true);
            javax.swing.JTabbedPane tabs = ProgramRun.find(options, javax.swing.JTabbedPane.class, c -> true);
            // Clicks the tab whose component holds the DevicePanel, at the bounds of that tab.
            for (int i = 0; i < tabs.getTabCount(); i++)
                if (SwingUtilities.isDescendingFrom(devices, tabs.getComponentAt(i)))
                    ProgramRun.click(tabs, tabs.getBoundsAt(i));
            ProgramRun.click(ProgramRun.find(devices, javax.swing.JButton.class, b -> b.getText().equals("Patch...")));
            Thread.sleep(2000);
            PatchDialog dialog = (PatchDialog) java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof PatchDialog && w.isShowing()).findFirst().orElseThrow();
            if (System.getProperty("shot") != null)
                ImageIO.write(new Robot().createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
            ProgramRun.placed(dialog);
            ProgramRun.click(ProgramRun.find(dialog, javax.swing.JButton.class, b -> b.getText().equals("OK")));
            // The question after OK is searched for in all windows for up to 30 s, then placed and
            // answered Yes by mouse.
            javax.swing.JOptionPane question = ProgramRun.showing(javax.swing.JOptionPane.class, pane -> true);
            ProgramRun.placed(SwingUtilities.getWindowAncestor(question));
            ProgramRun.click(ProgramRun.find(question, javax.swing.JButton.class, b -> b.getText().equals("Yes")));
            // Up to 30 s (150 × 200 ms) for the dialog to close and the run to end.
            for (int i = 0; i < 150 && (dialog.isShowing() || Patcher.getInstance().isRunning()); i++)
                Thread.sleep(200);
            Thread.sleep(1500);
            // The image file of the dock's current locator is read back; a pixel counts as
            // transparent when its alpha, the top byte of getRGB, is under 64.
            BufferedImage file = ImageIO.read(pov.getCurrentLocator().getImage().toFile());
            int transparent = 0;
            for (int y = 0; y < file.getHeight(); y++)
                for (int x = 0; x < file.getWidth(); x++)
                    transparent += file.getRGB(x, y) >>> 24 < 64 ? 1 : 0;
            System.out.println("dock shows gaps " + gaps(pov) + ", file gaps " + transparent);
        }
        // Prints the entries the plugins give for the project, then opens the Plugins tab by mouse
        // and prints the first showing menu item there; the test expects Hello both times.
        case "plugin" -> {
            System.out.println("plugin entries " + app.getPlugins().collect(project));
            // an advanced licence's level gives the display options (Tools menu) their plugin tab, with the plugins' entries
            LicenseChecker.check(LicenseStatus.EDFAVANCEE);
            javax.swing.JMenu tools = ProgramRun.find(project.getWindow(), javax.swing.JMenu.class, m -> "Tools".equals(m.getText()));
            ProgramRun.click(tools);
            ProgramRun.click(ProgramRun.find(tools, javax.swing.JMenuItem.class, i -> "Display options...".equals(i.getText())));
            Thread.sleep(1000);
            javax.swing.JTabbedPane tabs = ProgramRun.find(project.activeWindow, javax.swing.JTabbedPane.class, t -> true);
            // The tab is found by its title Plugins and clicked at its bounds.
            ProgramRun.click(tabs, tabs.getBoundsAt(tabs.indexOfTab("Plugins")));
            if (System.getProperty("shot") != null)
                ImageIO.write(new Robot().createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
            System.out.println("plugin tab shows " + ProgramRun.find((java.awt.Container) tabs.getSelectedComponent(),
                    javax.swing.JMenuItem.class, javax.swing.JMenuItem::isShowing).getText());
        }
        // First of two runs on one home: picks small icons, the image-quality slider at 1, feet,
        // red, the Graphite theme and new window bounds, for the read job to find again.
        case "change" -> {
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.OPTIONS));
            Thread.sleep(2000);
            Window options = project.activeWindow;
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.SETTINGS));
            Thread.sleep(2000);
            Window settings = project.activeWindow;
            SwingUtilities.invokeAndWait(() -> {
                // Small icons are chosen here; the read job expects 16 px tool bar icons.
                ProgramRun.find(settings, javax.swing.JRadioButton.class, b -> "Small".equals(b.getText())).doClick();
                settings.dispose();
            });
            SwingUtilities.invokeAndWait(() -> {
                // the memory settings' detail, kept for the next start by the Save of the display options
                ((ColorSlider) ProgramRun.find(options, javax.swing.JLabel.class, l -> "Image quality".equals(l.getText())).getParent()).applyValue(1);
                // The read job expects LOW for both the memory level and the detail level set this
                // way.
                ProgramRun.find(options, javax.swing.JButton.class, b -> "Save".equals(b.getText())).doClick();
                Unit.LENGTH.getItems().get(0).setValue(LengthUnit.FOOT, true);
                new ColorPreferences(project).setColor(java.awt.Color.red, true);
                ThemeManager.setTheme("Graphite");
                context.setTheme(ThemeManager.getCurrentTheme());
                project.flushPending();
            });
            // the window moved, then the settings left with Escape: where the window stands is no change to forget
            SwingUtilities.invokeAndWait(() -> project.getWindow().setBounds(100, 90, 960, 760));
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.SETTINGS));
            Thread.sleep(2000);
            // Escape on the settings must not take back the bounds set just before; the read job
            // expects 100, 90, 960, 760.
            SwingUtilities.invokeAndWait(() -> ((SettingsDialog2) project.activeWindow).escapeAction.actionPerformed(null));
            Window window = project.getWindow(); // closed as a user closes it, which ends the run
            SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
            // Time for the closing to end the child; System.exit below covers the case where it
            // has not.
            Thread.sleep(5000);
        }
        // Second run: prints unit, whether the colour is red, theme, memory level, detail level
        // and icon size, which the test expects as FOOT true Graphite LOW LOW 16.
        case "read" -> {
            System.out.println("kept " + Unit.LENGTH.getCurrent() + " "
                + new ColorPreferences(project).getColor().equals(java.awt.Color.red) + " " + context.getTheme() + " " + MemorySettings.getActive().getLevel() + " " + project.getDetailLevel() + " " + AppEnvironment.getIconSize());
            System.out.println("tool bar icons " + iconWidth(project) + " window at " + project.getWindow().getBounds());
            // a change saved in the settings keeps the theme, the model library lists the new models folder, and the display
            // options' Defaults reach the running program
            Path models = java.nio.file.Files.createDirectories(Path.of(args[0]).resolveSibling("models"));
            // A models folder beside the project gets one file of each of two types.
            java.nio.file.Files.writeString(models.resolve("tank.obj"), "v 0 0 0\n");
            java.nio.file.Files.writeString(models.resolve("plant.rvm"), ""); // read by Import models, not by a drop
            context.setModelPath(models.toString());
            // After Save the window's scale must read 1.0 and its x 100, the place set by the
            // change job.
            SettingsDialog2 settings = saveSettings(project);
            System.out.println("kept zoom " + context.getSetting("window.scale") + " window x " + context.getSetting("window.x"));
            // The model library tree must then show 1 row.
            System.out.println("library " + ProgramRun.find(project.getWindow(), DropAwareTreeRenderer.class, t -> true).getRowCount() + " rows");
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.OPTIONS));
            Thread.sleep(2000);
            Window options = project.activeWindow;
            // Defaults must bring memory and detail back to MEDIUM while the theme stays Graphite.
            SwingUtilities.invokeAndWait(ProgramRun.find(options, javax.swing.JButton.class, b -> "Defaults".equals(b.getText()))::doClick);
            System.out.println("saved again " + context.getTheme() + " defaults " + MemorySettings.getActive().getLevel() + " " + project.getDetailLevel());
            // a language picked in the settings is used from the next start: a number typed now is read as it is shown
            java.lang.reflect.Field language = SettingsDialog2.class.getDeclaredField("languageBox");
            // languageBox is private and read by reflection from the dialog saveSettings returned.
            language.setAccessible(true);
            LookupComboBox languages = (LookupComboBox) language.get(settings);
            // Posted, as picking a language brings up a message box that press then closes with
            // OK.
            SwingUtilities.invokeLater(() -> languages.selectByKey("de"));
            SharingTest.press(javax.swing.JOptionPane.class, "OK");
            // The test expects 1.5, the point still read as a decimal point.
            System.out.println("typed 1.5 " + UnitConverter.parse("1.5", Unit.LENGTH, LengthUnit.METRE).doubleValue());
        }
        // Making an ActionMode stores the static zoom level 2; after it is set to 1, loadSettings
        // must put back 2.0.
        case "zoom" -> {
            ActionMode.zoomLevel = 2f;
            ActionMode mode = new ActionMode(app); // keeps the settings in its store
            ActionMode.zoomLevel = 1f;
            mode.loadSettings(app);
            System.out.println("zoom level read back " + ActionMode.zoomLevel);
        }
        // Rotation is rebound to Shift+Button1, and then walking: a plain drag must leave the
        // camera still, a Shift drag move it. The settings are then saved, rotation set back to
        // Button1 in memory and restored from the store, which must give Shift again; the German
        // locale set at the start makes AWT print Umschalt for the Shift mask.
        case "shortcut" -> {
            ((modifiers.InputModifiers) SmoothShortcuts.ROTATE.getModifiers().get(0)).parse("Shift+Button1");
            Condition canvas = project.getViewer3D().getCanvas();
            System.out.println("plain drag turns " + drag(canvas, false));
            System.out.println("shift drag turns " + drag(canvas, true));
            ((modifiers.InputModifiers) TimingShortcuts.WALK.getModifiers().get(0)).parse("Shift+Button1");
            SwingUtilities.invokeAndWait(() -> project.getViewer3D().setNavigationMode(NavigationMode.WALK));
            System.out.println("plain drag walks " + drag(canvas, false) + ", shift drag " + drag(canvas, true));
            // saved by the settings and read at the next start
            saveSettings(project);
            ((modifiers.InputModifiers) SmoothShortcuts.ROTATE.getModifiers().get(0)).parse("Button1");
            ShortcutStore.restore(List.of(SmoothShortcuts.ROTATE));
            System.out.println("kept " + java.awt.event.InputEvent.getModifiersExText(java.awt.event.InputEvent.SHIFT_DOWN_MASK) + " "
                + ((modifiers.InputModifiers) SmoothShortcuts.ROTATE.getModifiers().get(0)).isShift());
        }
        }
        // Exit 0 is what run checks; open windows would otherwise keep the child JVM alive until
        // run's 90 s limit.
        System.exit(0);
    }

    /** Opens the settings from the menu and presses Save, as after a change; @return the settings dialog */
    private static SettingsDialog2 saveSettings(Project2 project) throws Exception {
        // The settings dialog is opened by command and read from activeWindow; markDirty lets Save
        // write as after a change.
        SwingUtilities.invokeLater(() -> project.handleCommand(Project2.SETTINGS));
        Thread.sleep(2000);
        SettingsDialog2 settings = (SettingsDialog2) project.activeWindow;
        SwingUtilities.invokeAndWait(() -> {
            settings.markDirty();
            ProgramRun.find(settings, javax.swing.JButton.class, b -> "Save".equals(b.getText())).doClick();
        });
        return settings;
    }

    /** @return whether the panorama dock shows black where its panorama has gaps */
    private static boolean gaps(PovPanel pov) throws Exception {
        // A pixel counts as black when each colour channel is under 16: 0x0f0f0f masked with
        // 0xf0f0f0 gives 0, while 0x101010 does not.
        java.awt.Point at = pov.getCanvas().getLocationOnScreen();
        BufferedImage shot = new Robot().createScreenCapture(new java.awt.Rectangle(at.x, at.y, pov.getCanvas().getWidth(), pov.getCanvas().getHeight()));
        for (int y = 0; y < shot.getHeight(); y++)
            for (int x = 0; x < shot.getWidth(); x++)
                if ((shot.getRGB(x, y) & 0xf0f0f0) == 0)
                    return true;
        return false;
    }

    /** @return the width of the icons of the main window's tool bar */
    private static int iconWidth(Project2 project) {
        // The icon width of the first tool bar button that has an icon.
        return ProgramRun.find(ProgramRun.find(project.getWindow(), MainToolBar.class, b -> true), javax.swing.AbstractButton.class,
                b -> b.getIcon() != null).getIcon().getIconWidth();
    }

    /** @return whether a left drag over the canvas, with Shift held or not, moved the camera */
    private static boolean drag(Condition canvas, boolean shift) throws Exception {
        // From the middle of the canvas the mouse moves 80 px right and 30 px down in ten steps of
        // 30 ms; a camera shift over 0.1 counts as moved.
        geometry.Position2 before = canvas.getCameraPosition();
        java.awt.Point at = canvas.getLocationOnScreen();
        at.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        Robot robot = new Robot();
        robot.mouseMove(at.x, at.y);
        if (shift)
            robot.keyPress(java.awt.event.KeyEvent.VK_SHIFT);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            robot.mouseMove(at.x + 8 * i, at.y + 3 * i);
            Thread.sleep(30);
        }
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        if (shift)
            robot.keyRelease(java.awt.event.KeyEvent.VK_SHIFT);
        Thread.sleep(500);
        return before.distance(canvas.getCameraPosition()) > 0.1;
    }

    /**
     * A fresh folder for each test, passed to the child as settings home; the plugin test replaces
     * it with a subfolder.
     */
    @TempDir
    Path home;

    /**
     * Passes home/site as the project and the job name as main's two arguments; run fails the test
     * unless the child ends with 0.
     */
    private String run(String job) throws IOException, InterruptedException {
        return ProgramRun.run(home, SettingsTest.class, home.resolve("site").toString(), job);
    }

    /**
     * setDefaultFamily must not add a family twice, so the item count equals the family list;
     * selecting item 1 answers no family.
     */
    @Test
    void theFontBoxListsEachFontOnceAndAnswersTheFamilyChosen() {
        FontComboBox box = new FontComboBox();
        box.setDefaultFamily("Serif"); // as the options dialog does
        assertEquals(box.fontFamilies.size(), box.getItemCount());
        box.selectFamily("Serif");
        assertEquals("Serif", box.getSelectedFamily());
        box.setSelectedIndex(1); // the line under the recent fonts
        assertEquals(null, box.getSelectedFamily());
    }

    @Test
    void bothDialogsOpenFromTheMenu() throws Exception {
        String output = run("dialogs");
        assertTrue(output.contains("tool bar icons 32") && output.contains("options shown true"), output);
        assertTrue(output.contains("settings shown true") && output.contains("rateSpinner 5\nlimitSpinner 5"), output);
        // Requires a device name other than null after the words device tab.
        assertTrue(output.matches("(?s).*device tab (?!null)\\S+.*"), output);
    }

    @Test
    void theSafetyDistanceAppliedIsTheOneTheDialogShowsAgain() throws Exception {
        String output = run("distance");
        // 30 cm before any change, 53 cm applied in round 0, and true from prompt in round 1.
        assertTrue(output.contains("safety distance 30 cm\nsafety distance 53 cm\nconfirmed true"), output);
    }

    @Test
    void aChangedMouseShortcutIsTheOneTheViewAnswers() throws Exception {
        String output = run("shortcut");
        assertTrue(output.contains("plain drag turns false"), output);
        assertTrue(output.contains("shift drag turns true"), output);
        assertTrue(output.contains("plain drag walks false, shift drag true"), output);
        assertTrue(output.contains("kept Umschalt true"), output);
    }

    @Test
    void aZoomLevelKeptIsTheOneReadBack() throws Exception {
        String output = run("zoom");
        assertTrue(output.contains("zoom level read back 2.0"), output);
    }

    @Test
    void twoModifiersOfOneMaskAreDuplicates() {
        assertTrue(modifiers.Modifiers.hasDuplicates(List.of(new modifiers.InputModifiers(java.awt.event.InputEvent.BUTTON1_DOWN_MASK),
                new modifiers.InputModifiers(java.awt.event.InputEvent.BUTTON1_DOWN_MASK))));
    }

    @Test
    void settingsWithoutAnEntryAnswerWithTheirDefault() {
        // no angle ranges set: the range of a rotation is the default one, as a layer's that has none
        Config2.angleValues.clear();
        // With both static tables emptied, the range text of an unknown layer and the formatted
        // range of 1.0 must fall back to one default.
        Config2.angleThresholds.clear();
        assertEquals(Config2.rangeTextOf("no such layer"), Config2.formatRangeOf(1.0));
        // a copy of no properties is empty, and takes values
        ConfigProperties copy = new ConfigProperties(null);
        assertTrue(copy.isEmpty());
        copy.setValue("a", "1");
        assertEquals("1", copy.getValueOrEmpty("a"));
    }

    @Test
    void aUnitAColourAndAThemeChangedAreFoundAgainAtTheNextStart() throws Exception {
        // change must end before read starts, as read checks what change left in the home.
        run("change");
        String output = run("read");
        // The icon size 16 follows the Small choice; the bounds are those set before the settings
        // were left with Escape.
        assertTrue(output.contains("kept FOOT true Graphite LOW LOW 16\ntool bar icons 16 window at java.awt.Rectangle[x=100,y=90,width=960,height=760]"), output);
        assertTrue(output.contains("saved again Graphite defaults MEDIUM MEDIUM"), output);
        assertTrue(output.contains("kept zoom 1.0 window x 100\n"), output);
        assertTrue(output.contains("typed 1.5 1.5") && output.contains("library 1 rows"), output);
    }

    @Test
    void aSettingSavedByAnotherRunOnTheSameHomeStaysWhenThisRunSaves() {
        // Three contexts on one home stand for three runs; first and second both load before
        // either saves, and both settings must survive second's save.
        AppContext first = new AppContext(home), second = new AppContext(home), next = new AppContext(home);
        for (AppContext run : List.of(first, second, next))
            run.registerFile(home, "settings.xml");
        first.reload();
        second.reload();
        first.setSetting("theme", "Graphite");
        first.save();
        second.setSetting("unit.length", "FOOT");
        second.save();
        next.reload();
        assertEquals("Graphite FOOT", next.getSetting("theme") + " " + next.getSetting("unit.length"));
    }

    @Test
    void aNumberFieldKeepsItsNumberWhenGivenLetters() throws Exception {
        String output = run("number");
        // Letters leave 12.5 in both text and value; a 5 typed at the end then gives 12.55.
        assertTrue(output.contains("after letters 12.5 12.5"), output);
        assertTrue(output.contains("after digit 12.55"), output);
    }

    @Test
    void thePatchRunsOnTheOpenClDeviceAndStopsWhenAsked() throws Exception {
        String output = run("device");
        assertTrue(output.matches("(?s).*devices \\[.+\\].*"), output);
        int before = Integer.parseInt(output.replaceAll("(?s).*gaps before (\\d+).*", "$1"));
        int after = Integer.parseInt(output.replaceAll("(?s).*gaps after (\\d+).*", "$1"));
        assertTrue(before > 0 && after == 0, output);
        // After the stop there is no result; 1.5 is applied, then NaN is refused and the percent
        // stays 1.5.
        assertTrue(output.contains("stopped true result null") && output.contains("patch dialog applies true")
                && output.matches("(?s).*patch percent 1.5\n.*patch dialog applies false\npatch percent 1.5\n.*"), output);
    }

    @Test
    void thePatchRunFillsTheGapsOfThePanoramaInTheDockAndItsFile() throws Exception {
        // a station whose panorama has gaps: transparent stripes two pixels wide
        BufferedImage panorama = new BufferedImage(512, 256, BufferedImage.TYPE_INT_ARGB);
        // A column is transparent when x mod 32 is under 2, so x = 33 is a gap and x = 34 not;
        // blue above row 128, grey below.
        for (int y = 0; y < 256; y++)
            for (int x = 0; x < 512; x++)
                panorama.setRGB(x, y, x % 32 < 2 ? 0 : y < 128 ? 0xff3366cc : 0xff808080);
        Path stations = Files.createDirectories(home.resolve("site/stations"));
        ImageIO.write(panorama, "png", stations.resolve("gaps.png").toFile());
        Files.writeString(stations.resolve("stations.csv"), "gaps;gaps.png;0;1.6;0\n");
        String output = run("patch");
        assertTrue(output.contains("dock shows gaps true") && output.contains("dock shows gaps false, file gaps 0"), output);
    }

    @Test
    void aPluginJarInThePluginFolderIsLoaded() throws Exception {
        // a settings folder whose name holds characters that a URL escapes
        home = Files.createDirectories(home.resolve("settings #1 %2"));
        // home now points at the subfolder, so run passes it as settings home.
        Path source = Files.createDirectories(home.resolve("src/hello"));
        // The plugin source is written and compiled against the test classpath; the compiler
        // answers 0 on success.
        Files.writeString(source.resolve("HelloPlugin.java"), String.join("\n", "package hello;",
                "import java.util.List;", "import unnamed.*;",
                "public class HelloPlugin implements Plugin {",
                "  public String getId() { return \"hello\"; }",
                "  public void setClassLoader(ClassLoader loader) { }",
                "  public void init(Application host, PluginManager manager) { }",
                "  public void collectInto(Object input, List<MenuItem> out) {",
                "    out.add(MenuItemFactory.createLegacyItem(\"Hello\", null, false, true, null)); } }"));
        Path classes = Files.createDirectories(home.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
                "-d", classes.toString(), source.resolve("HelloPlugin.java").toString()));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Plugin-Class", "hello.HelloPlugin");
        Path jar = Files.createDirectories(home.resolve("plugins")).resolve("hello.jar");
        // The jar holds only the compiled class, at its package path, behind the manifest naming
        // it as Plugin-Class.
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream entries = new JarOutputStream(out, manifest)) {
            entries.putNextEntry(new JarEntry("hello/HelloPlugin.class"));
            entries.write(Files.readAllBytes(classes.resolve("hello/HelloPlugin.class")));
        }
        String output = run("plugin");
        assertTrue(output.contains("plugin entries [") && output.contains("Hello"), output);
        assertTrue(output.contains("plugin tab shows Hello"), output);
    }
}
