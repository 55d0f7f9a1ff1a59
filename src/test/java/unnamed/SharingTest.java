/*
 * Each test either calls the export, report and database code directly or has ProgramRun start
 * main in a child process, with the project path and a job name, and then asserts on the text the
 * child prints. In the child, main opens the main window, runs one job (export, submit, records,
 * saved, card, tmp or record) by driving menus, commands and dialogs from the test thread, prints
 * what it finds, and exits. The helpers press and printCards poll the shown windows on the event
 * thread to click dialog buttons and read notification cards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export and sharing from the main window, behind the licence check: a project package, a submission to the shared
 * folder, a recording of the 3D view.
 */
class SharingTest {

    /** Child process: opens the main window on the project {@code args[0]}, runs the job {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // dir is the folder that holds the project, so every fixture and output of a job lands
        // beside the project inside the test's temporary home.
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Path dir = Path.of(args[0]).getParent();
        // A fixed wait lets the main window finish opening before any command is sent to it.
        Thread.sleep(1500);
        // An unknown job matches no case and goes straight to System.exit(0) with nothing printed.
        switch (args[1]) {
        case "export" -> {
            // The group gets a one-vertex OBJ file, a class entry and a two-line description; the
            // newline must survive export and reading back ("All\nwalls").
            BodyItem walls = new BodyItem(null, "Walls");
            walls.setFile(Files.writeString(dir.resolve("walls.obj"), "v 0 0 0\n"));
            walls.add(new ClassInfo("Wall", "North wall"));
            walls.setDescription("All\nwalls");
            project.getModel().add(walls);
            File target = Files.createDirectories(dir.resolve("out")).resolve("site.msz").toFile();
            // Two rounds to the same target: the first writes site.msz, and in the second the
            // option pane that comes up is answered "No", so the test expects both an "Export
            // done" and an "Export failed" card.
            for (int time = 0; time < 2; time++) {
                // invokeLater rather than invokeAndWait, because a modal chooser would keep
                // invokeAndWait from returning and choose could never answer it.
                SwingUtilities.invokeLater(() -> project.handleCommand(Project2.EXPORT_PACKAGE));
                // Only the folder is chosen; the file name site.msz is expected from the project
                // name, since the test opens the project home/site.
                ProgramRun.choose(target.toPath().getParent(), false, false);
                if (time == 1)
                    press(JOptionPane.class, "No");
                // A fixed wait for the background export before the zip is opened.
                Thread.sleep(3000);
                try (ZipFile zip = new ZipFile(target)) {
                    // Entry names are sorted so the printed order does not depend on how the zip
                    // was written.
                    zip.stream().map(e -> "entry " + e.getName()).sorted().forEach(System.out::println);
                    // The test looks in these properties for title=site, note= and version=1.0.
                    System.out.println(new String(zip.getInputStream(zip.getEntry("archive.properties")).readAllBytes()));
                }
                printCards(app);
            }
            // The listing must be exactly [site.msz], so the refused second round leaves no extra
            // or renamed file.
            System.out.println("out holds " + new java.util.TreeSet<>(java.util.List.of(target.getParentFile().list())));
            // the job of the menu into a folder that holds a folder (a project's), a file of the model's name, and a package
            // of the name of the working folder that such a folder makes it take
            Path kept = Files.writeString(Files.createDirectories(dir.resolve("beside/site")).resolve("kept.txt"), "kept");
            // site.csv is written only to stand beside the package; resolveSibling turns it into
            // the target beside/site.msz.
            File beside = Files.writeString(dir.resolve("beside/site.csv"), "Name,X\n").resolveSibling("site.msz").toFile();
            // An existing site_1.msz whose text must come back unchanged, so the export may not
            // write over it.
            Path other = Files.writeString(dir.resolve("beside/site_1.msz"), "another package");
            // runSave runs on this thread, so the zip is complete when it is opened on the next
            // line; the test expects archive.properties, site.dat, summary.txt and walls.obj
            // inside it.
            new ExportJob(project.getModel(), AppEnvironment.getInstance(), beside, null, null, null, false, "", "site", "site",
                    BuildInfo.version(), new java.util.Date(), "me", false, null).runSave();
            try (ZipFile zip = new ZipFile(beside)) {
                System.out.println("beside " + zip.stream().map(e -> e.getName()).sorted().toList() + " folder kept " + Files.exists(kept) + " " + Files.readString(other));
            }
            // the package reads back as a subscription reads it
            BodyItem back = BodyItem.create(App2.getContext().getStore().getEntry(EntryLocation.Subscriptions), target.toPath());
            // invokeAndWait makes the load finish on the event thread before the items are
            // printed.
            SwingUtilities.invokeAndWait(() -> ImportTask.loadPackage(target, back.getEntryData(), new MessageSink(new LogBuffer())));
            // Prints the class names, then each item's group description; the test expects [North
            // wall] in [All\nwalls].
            System.out.println("read back " + BodyItem.collectItems(back).stream().map(ClassInfo::getName).toList() + " in "
                    + BodyItem.collectItems(back).stream().map(item -> back.groupOf(item).getDescription()).toList());
        }
        case "submit" -> {
            BodyItem pump = new BodyItem(null, "Pump house");
            // "model bytes" is 11 bytes, the size the test expects for the file that lands in the
            // shared folder.
            pump.setFile(Files.writeString(dir.resolve("pump.msz"), "model bytes"));
            project.getModel().add(pump);
            // The group's context menu is built into a fresh EntryGroup and its submit action is
            // picked out by its text.
            EntryGroup menu = new EntryGroup();
            pump.fillMenu(menu, pump);
            Runnable submit = null;
            for (MenuItem entry : menu.getEntries())
                if (entry instanceof MenuItemAction action && "Submit for validation...".equals(action.getText()))
                    submit = action.getAction();
            // invokeLater, because the action opens a dialog that is answered from this thread.
            SwingUtilities.invokeLater(submit);
            Thread.sleep(1500);
            EditorsTest.shot("submit");
            // press polls for up to about five seconds until the dialog is showing.
            press(SubmissionDialog.class, "Submit");
            Thread.sleep(1000);
            try (var sent = Files.walk(AppEnvironment.getInstance().getSharePath())) {
                sent.filter(Files::isRegularFile).forEach(f -> System.out.println("sent " + f.getFileName() + " " + f.toFile().length()));
            }
            // The group's location property must now name the sent file.
            System.out.println("location " + pump.getProperty(PropKey.LOCATION));
            // the form of a submitted group removes it from the shared folder
            SwingUtilities.invokeLater(submit);
            Thread.sleep(1500);
            // The second run of the action shows the form of an already submitted group, whose
            // Remove button is clicked on the event thread.
            for (Window window : Window.getWindows())
                if (window instanceof SubmissionDialog shown && shown.isShowing())
                    SwingUtilities.invokeLater(ProgramRun.find(shown, JButton.class, b -> "Remove".equals(b.getText()))::doClick);
            // Confirms the removal in the message that follows.
            press(JOptionPane.class, "OK");
            Thread.sleep(1000);
            try (var left = Files.walk(AppEnvironment.getInstance().getSharePath())) {
                // The test expects "left 0 null": no file left in the share and the location
                // property cleared.
                System.out.println("left " + left.filter(Files::isRegularFile).count() + " " + pump.getProperty(PropKey.LOCATION));
            }
            // a name that differs from one sent before only after a dot is a package of its own
            BodyItem hall = new BodyItem(null, "Hall"), annex = new BodyItem(null, "Annex");
            // The files are 4 and 5 bytes long, so the sizes printed later tell which group each
            // sent file came from.
            hall.setFile(Files.writeString(dir.resolve("hall.msz"), "hall"));
            annex.setFile(Files.writeString(dir.resolve("annex.msz"), "annex"));
            project.getModel().add(hall);
            project.getModel().add(annex);
            // Each group gets its own fresh menu; its name field, found as the text field starting
            // with the group's name, is set to "Hall v1" or "Hall v1.2".
            for (BodyItem group : java.util.List.of(hall, annex)) {
                group.fillMenu(menu = new EntryGroup(), group);
                for (MenuItem entry : menu.getEntries())
                    if (entry instanceof MenuItemAction action && "Submit for validation...".equals(action.getText()))
                        SwingUtilities.invokeLater(action.getAction());
                Thread.sleep(1500);
                for (Window window : Window.getWindows())
                    if (window instanceof SubmissionDialog shown && shown.isShowing())
                        SwingUtilities.invokeAndWait(() -> ProgramRun.find(shown, javax.swing.JTextField.class,
                                t -> t.getText().startsWith(group.getName())).setText(group == hall ? "Hall v1" : "Hall v1.2"));
                press(SubmissionDialog.class, "Submit");
                Thread.sleep(1000);
            }
            try (var sent = Files.walk(AppEnvironment.getInstance().getSharePath())) {
                // Sorting puts "Hall v1.2.msz" before "Hall v1.msz" because '2' sorts before 'm';
                // the test expects both files, of 5 and 4 bytes, so the part after the dot keeps
                // them apart.
                sent.filter(f -> f.toString().endsWith(".msz")).sorted().forEach(f -> System.out.println("sent as " + f.getFileName() + " " + f.toFile().length()));
            }
        }
        case "records" -> {
            BodyItem pumps = new BodyItem(null, "Pumps"), valves = new BodyItem(null, "Valves");
            project.getModel().add(pumps);
            project.getModel().add(valves);
            // The first save with two groups, then a rename and a removal before the second save;
            // the test expects counts of 3 and then 2 records.
            SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.SAVE_RECORDS));
            pumps.setName("Pump room", false);
            project.getModel().remove(valves);
            SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.SAVE_RECORDS));
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.WRITE_WORKBOOK));
            ProgramRun.choose(dir.resolve("records.xlsx"), true, false);
            SwingUtilities.invokeAndWait(() -> { }); // the workbook is written before the command's event ends
            // Apache POI reads the written workbook so that its cells can be edited as a user
            // might.
            org.apache.poi.ss.usermodel.Workbook book;
            try (var in = Files.newInputStream(dir.resolve("records.xlsx"))) {
                book = org.apache.poi.ss.usermodel.WorkbookFactory.create(in);
            }
            org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
            // The NAME header becomes "Name", every other name cell becomes the number 123, and
            // the "Pump room" cell becomes a formula giving the same text; reading must still
            // match the header, print 123 rather than 123.0, and find Pump room.
            for (org.apache.poi.ss.usermodel.Cell title : sheet.getRow(0))
                if (title.getStringCellValue().equals("NAME")) {
                    title.setCellValue("Name");
                    // Rows 1 to getLastRowNum are the data rows under the header row 0.
                    for (int r = 1; r <= sheet.getLastRowNum(); r++)
                        if (!sheet.getRow(r).getCell(title.getColumnIndex()).getStringCellValue().equals("Pump room"))
                            sheet.getRow(r).getCell(title.getColumnIndex()).setCellValue(123);
                        else
                            sheet.getRow(r).getCell(title.getColumnIndex()).setCellFormula("\"Pump\"&\" room\"");
                }
            try (var out = Files.newOutputStream(dir.resolve("records.xlsx"))) {
                book.write(out);
            }
            // Points the database at a new folder, so the workbook is read into a fresh database.
            System.setProperty("mysurvey.database", dir.resolve("fresh").toString());
            // The edited bytes are kept to check that reading the workbook does not rewrite it.
            byte[] edited = Files.readAllBytes(dir.resolve("records.xlsx"));
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.READ_WORKBOOK));
            ProgramRun.choose(dir.resolve("records.xlsx"), false, false);
            Thread.sleep(2000);
            System.out.println("workbook kept " + java.util.Arrays.equals(edited, Files.readAllBytes(dir.resolve("records.xlsx"))));
            // The test takes pumps' id, the second number, and expects it on the "Read from the
            // workbook" line together with Pump room.
            System.out.println("ids " + project.getModel().getId() + " " + pumps.getId() + " " + valves.getId());
        }
        case "saved" -> { // a group named after the project, saved by the Tools menu; then every record of the database
            project.getModel().add(new BodyItem(null, "Group of " + project.getModel().getName()));
            // The new group's name contains the project's name, so two projects saved in turn give
            // different records.
            ProgramRun.menu(project.getWindow(), "Tools", "Save the groups in the database");
            SwingUtilities.invokeAndWait(() -> { }); // the first save makes the database, which takes a while
            // Reads back the records table directly, ordered by name so the output is stable.
            ConnectionManager db = new ConnectionManager(null, "records", null);
            try (java.sql.ResultSet rows = db.open(ConnectionManager.getDatabaseFolder()).createStatement()
                    .executeQuery("SELECT NAME FROM APP.RECORDS ORDER BY NAME")) {
                while (rows.next())
                    System.out.println("record " + rows.getString(1));
            }
        }
        case "card" -> { // another user's package waits in the shared folder: the list of Tools > Shared files reads it
            Path share = dir.resolve("share");
            // A package of another user, in a folder named after that user, gives the shared-files
            // list one entry to report.
            ImportTest.writePackage(Files.createDirectories(share.resolve("alice")).resolve("a1.msz"), "Area A", "A1");
            AppContext.getInstance().setSharedPath(share.toString());
            ProgramRun.menu(project.getWindow(), "Tools", "Shared files...");
            Thread.sleep(1500);
            java.awt.Robot robot = new java.awt.Robot();
            // Escape closes the shared-files list, so the notifications can be opened next.
            robot.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
            robot.keyRelease(java.awt.event.KeyEvent.VK_ESCAPE);
            Thread.sleep(1000);
            ProgramRun.menu(project.getWindow(), DockableBase.menuTitle, "Notifications");
            Thread.sleep(1500);
            printCards(app);
            // The wheel is turned over the middle of the notification list to scroll the card's
            // button into view.
            javax.swing.JScrollPane list = app.getActionRecorder().getPanel().getScrollPane();
            java.awt.Point at = list.getLocationOnScreen();
            robot.mouseMove(at.x + list.getWidth() / 2, at.y + list.getHeight() / 2);
            robot.mouseWheel(5); // the card's button in sight
            Thread.sleep(1000);
            EditorsTest.shot("card");
            // A one-element array carries the button out of the lambda, which cannot assign a
            // local variable.
            JButton[] button = new JButton[1];
            SwingUtilities.invokeAndWait(() -> button[0] = ProgramRun.find(list, JButton.class, b -> "Reload".equals(b.getText())));
            ProgramRun.click(button[0]);
            Thread.sleep(3000);
            // The test expects both the package file name a1.msz and its area "Area A" among the
            // subscribed layers.
            App2.getContext().getStore().getEntry(EntryLocation.Subscriptions).getBody().forEachLayer(layer -> System.out.println("subscribed " + layer.getName()));
        }
        case "tmp" -> { // the group's file in tmp/ of the working folder, exported by the Tools menu
            BodyItem walls = new BodyItem(null, "Walls");
            // The relative tmp folder is resolved against the child's working folder, which the
            // test sets to home/work.
            walls.setFile(Files.writeString(Files.createDirectories(Path.of("tmp")).resolve("walls.obj"), "v 0 0 0\n").toAbsolutePath());
            project.getModel().add(walls);
            ProgramRun.menu(project.getWindow(), "Tools", "Export package...");
            ProgramRun.choose(Files.createDirectories(dir.resolve("out")), false, false);
            Thread.sleep(3000);
            // The group's file must be packed and must still be in tmp after the export.
            try (ZipFile zip = new ZipFile(dir.resolve("out/site.msz").toFile())) {
                System.out.println("packed " + zip.stream().map(e -> e.getName()).sorted().toList() + " tmp holds " + java.util.Arrays.toString(new File("tmp").list()));
            }
        }
        case "record" -> {
            // invokeLater, because the command opens the recording dialog, which is then driven
            // from this thread.
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.RECORD_VIEW));
            Thread.sleep(1500);
            RecordingDialog dialog = null;
            // Keeps the last showing RecordingDialog found among the open windows.
            for (Window window : Window.getWindows())
                if (window instanceof RecordingDialog shown && shown.isShowing())
                    dialog = shown;
            PathChooserPanel path = ProgramRun.find(dialog, PathChooserPanel.class, p -> true);
            // A green background makes the recorded frame's colour checkable.
            project.getViewer3D().getCanvas().setAutoRotate(true);
            project.getViewer3D().getCanvas().setBackgroundStyle(java.awt.Color.green);
            // looking up, away from the grid: the view shows its background all over
            SwingUtilities.invokeAndWait(() -> project.getViewer3D().getCanvas().placeCamera(new org.jogamp.vecmath.Point3d(0, 10, 0),
                    new org.jogamp.vecmath.Point3d(1, 100, 0)));
            // Selects the 3D view's title in the dialog's first combo box as the view to record.
            javax.swing.JComboBox<?> views = ProgramRun.find(dialog, javax.swing.JComboBox.class, c -> true);
            SwingUtilities.invokeAndWait(() -> views.setSelectedItem(project.getViewer3D().getTitle()));
            Path folder = Files.createDirectories(dir.resolve("video"));
            SwingUtilities.invokeAndWait(() -> {
                path.setPathText(folder.toString());
                // Prints whether the new, still empty video folder is reported as empty; the test
                // expects true.
                System.out.println("empty folder " + path.isEmptyDirectory());
            });
            // a start that can't make its file (its folder is a file) leaves the dialog ready for the next
            Path blocker = Files.writeString(folder.resolve("blocker"), "");
            SwingUtilities.invokeAndWait(() -> path.setPathText(blocker.resolve("rec.mp4").toString()));
            javax.swing.AbstractButton start = ProgramRun.find(dialog, javax.swing.AbstractButton.class, b -> "Start recording the view".equals(b.getToolTipText()));
            SwingUtilities.invokeLater(start::doClick);
            Thread.sleep(1500);
            // Disposes of any showing dialog that holds a JOptionPane, which clears the error
            // raised by the failed start.
            for (Window window : Window.getWindows())
                if (window.isShowing() && window instanceof javax.swing.JDialog message && ProgramRun.find(message, JOptionPane.class, o -> true) != null)
                    SwingUtilities.invokeAndWait(message::dispose);
            SwingUtilities.invokeAndWait(() -> path.setPathText(folder.toString()));
            // Start, then stop, on the same dialog, with a screenshot after each press.
            for (String button : new String[] {"Start recording the view", "Stop and write the video"}) {
                javax.swing.AbstractButton found = ProgramRun.find(dialog, javax.swing.AbstractButton.class, b -> button.equals(b.getToolTipText()));
                SwingUtilities.invokeLater(found::doClick);
                Thread.sleep(1500);
                EditorsTest.shot("record");
            }
            java.awt.Component canvas = project.getViewer3D().getCanvas();
            // The test expects the frame size to be this size rounded up to even numbers: a
            // 801x601 view gives 802x602, as (801+1)/2*2 = 802.
            System.out.println("view " + canvas.getWidth() + "x" + canvas.getHeight());
            File video = folder.resolve("recording.mp4").toFile();
            // the frames queued at the stop are still encoded; the file is whole once its index (moov) is written
            for (int wait = 0; wait < 120 && !new String(Files.readAllBytes(video.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1).contains("moov"); wait++)
                Thread.sleep(500);
            org.jcodec.api.FrameGrab grab = org.jcodec.api.FrameGrab.createFrameGrab(org.jcodec.common.io.NIOUtils.readableChannel(video));
            org.jcodec.common.model.Picture frame;
            int frames = 0;
            // Counts every frame, but checks the size and colour of the first one only.
            while ((frame = grab.getNativeFrame()) != null)
                if (frames++ == 0) {
                    System.out.println("frame " + frame.getCroppedWidth() + "x" + frame.getCroppedHeight());
                    java.awt.image.BufferedImage first = org.jcodec.scale.AWTUtil.toBufferedImage(frame);
                    // The pixel is sampled at half the width and a quarter of the height, and must
                    // be strongly green with little red or blue.
                    java.awt.Color seen = new java.awt.Color(first.getRGB(first.getWidth() / 2, first.getHeight() / 4));
                    System.out.println("under the dialog green " + (seen.getGreen() > 200 && seen.getRed() < 60 && seen.getBlue() < 60));
                }
            System.out.println("frames " + frames);
        }
        }
        // The exit ends the child even though Swing windows and their threads are still alive.
        System.exit(0);
    }

    /** Prints the texts of the cards of the main window's notifications */
    static void printCards(App app) throws Exception {
        // The card components are read on the event thread, where Swing components should be
        // touched.
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Component card : app.getActionRecorder().getPanel().getListPanel().getComponents()) {
                StringBuilder text = new StringBuilder("card");
                // append returns the builder, never null, so the predicate is never true and the
                // search visits every text component, appending its text; labels follow the text
                // components on each card line.
                ProgramRun.find((java.awt.Container) card, javax.swing.text.JTextComponent.class, t -> text.append(" | ").append(t.getText()) == null);
                ProgramRun.find((java.awt.Container) card, javax.swing.JLabel.class, t -> text.append(" | ").append(t.getText()) == null);
                System.out.println(text);
            }
        });
    }

    /** Presses the button in the window that shows a component of the type */
    static void press(Class<? extends java.awt.Component> type, String button) throws Exception {
        // Up to 50 tries 100 ms apart, about five seconds; if no matching window shows in that
        // time, it returns without clicking.
        for (int wait = 0; wait < 50; wait++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
                if (window.isShowing() && (type.isInstance(window) || ProgramRun.find(window, type, c -> true) != null)) {
                    JButton found = ProgramRun.find(window, JButton.class, b -> button.equals(b.getText()));
                    SwingUtilities.invokeAndWait(found::doClick);
                    return;
                }
        }
    }

    /**
     * Each test gets a new temporary home, so children of different tests share no files or
     * database.
     */
    @TempDir
    Path home;

    private String run(String job) throws Exception {
        // The child opens home/site, so "site" is the project's name in every job run this way.
        return ProgramRun.run(home, SharingTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void anExportWritesThePackageWithItsFilesAndMetadataAndASecondOneWithoutOverwriteIsRefused() throws Exception {
        String output = run("export");
        assertTrue(output.contains("entry walls.obj") && output.contains("entry site.dat"), output);
        assertTrue(output.contains("title=site") && output.contains("note=") && output.contains("version=1.0"), output);
        assertTrue(output.contains("card | Export done") && output.contains("card | Export failed"), output);
        assertTrue(output.contains("out holds [site.msz]"), output);
        assertTrue(output.contains("read back [North wall] in [All\nwalls]"), output);
        assertTrue(output.contains("beside [archive.properties, site.dat, summary.txt, walls.obj] folder kept true another package"), output);
    }

    @Test
    void everyEntryOfAPackagesReportIsFoundAndReplacedInPlace() {
        // Builds a report from an empty string by adding title and then note, and the note must
        // read back as "kept".
        String report = ExportJob.replaceEntry(ExportJob.replaceEntry("", "title", "site"), "note", "kept");
        assertTrue("kept".equals(String.valueOf(ExportJob.extractValue(report, "note")).trim()), report);
        // Replacing an entry with the value it already has must leave the report exactly as it
        // was.
        assertTrue(report.equals(ExportJob.replaceEntry(report, "note", "kept")), report);
    }

    @Test
    void aTreeOfGroupsWhoseNameIsNoXmlNameIsNotWritten() {
        BodyItem layer = new BodyItem(null, "site");
        // "Group 1" contains a space, which an XML element name may not hold, so writing the tree
        // must report failure.
        layer.add(new BodyItem(null, "Group 1"));
        assertFalse(ReportExport.writeXmlTree(home.resolve("tree.xml").toFile(), layer, null));
    }

    @Test
    void theSubmissionHandsAGroupToTheSharedFolder() throws Exception {
        String output = run("submit");
        // The sent file is named "Pump house_", then anything, then .msz, and holds 11 bytes.
        assertTrue(output.matches("(?s).*sent Pump house_[^\\n]*\\.msz 11\\n.*"), output);
        assertTrue(output.matches("(?s).*location [^\\n]*Pump house_[^\\n]*\\.msz\\n.*"), output);
        assertTrue(output.contains("left 0 null"), output);
        assertTrue(output.contains("sent as Hall v1.2.msz 5\nsent as Hall v1.msz 4\n"), output);
    }

    @Test
    void groupsSavedInTheDatabaseAreCountedUpdatedAndDeletedAndTheirWorkbookReadsBackIntoAFreshDatabase() throws Exception {
        String output = run("records");
        assertTrue(output.contains("3 records of the project in the database")
                && output.contains("2 records of the project in the database"), output);
        // Pulls the three ids from the "ids" line: the model's, pumps' and valves'.
        String[] ids = output.replaceAll("(?s).*\\nids (\\d+) (\\d+) (\\d+)\\n.*", "$1 $2 $3").split(" ");
        assertTrue(output.contains("Read from the workbook: ") && output.matches("(?s).*Read from the workbook: [^\\n]*" + ids[1] + "[^\\n]*Pump room.*"), output);
        assertTrue(!output.matches("(?s).*Read from the workbook: [^\\n]*Valves.*"), output);
        assertTrue(output.contains("workbook kept true"), output);
        // The number 123 typed into the workbook must be read as 123, not as the double 123.0.
        assertTrue(output.contains("NAME=123,") && !output.contains("NAME=123.0"), output);
    }

    @Test
    void twoProjectsSavedInTurnKeepTheirRecords() throws Exception {
        String first = run("saved");
        assertTrue(first.contains("record Group of site\n"), first);
        // A second project, yard, in the same home uses the same database, whose records of site
        // must survive.
        String output = ProgramRun.run(home, SharingTest.class, home.resolve("yard").toString(), "saved");
        assertTrue(output.contains("record Group of site\n") && output.contains("record Group of yard\n")
                && output.contains("record site\n") && output.contains("record yard\n"), output);
    }

    @Test
    void aConnectionCommittedAsItIsClosedIsClosed() throws Exception {
        java.sql.Connection connection = new ConnectionManager(null, "records", null).open(home.resolve("db").toString());
        // closeConnection must report success and leave the connection closed.
        assertTrue(ConnectionManager.closeConnection(connection) && connection.isClosed());
    }

    @Test
    void aCardOffersAnotherUsersSharedFileAndItsButtonSubscribesToIt() throws Exception {
        String output = run("card");
        assertTrue(output.contains("card | 1 shared files are not loaded. | SHARED FILES NOT LOADED"), output);
        assertTrue(output.contains("subscribed a1.msz") && output.contains("subscribed Area A"), output);
    }

    @Test
    void anExportRunFromAFolderHoldingTmpLeavesItsFiles() throws Exception {
        // Runs the child with home/work as its working folder, where the tmp job creates tmp.
        String output = ProgramRun.run(home, Files.createDirectories(home.resolve("work")), SharingTest.class, home.resolve("site").toString(), "tmp");
        assertTrue(output.contains("packed [archive.properties, site.dat, summary.txt, walls.obj] tmp holds [walls.obj]"), output);
    }

    @Test
    void aRecordingOfTheViewGivesAVideoWhoseFramesHaveTheViewsSize() throws Exception {
        String output = run("record");
        String size = output.replaceAll("(?s).*view (\\d+)x(\\d+).*", "$1 $2");
        int width = Integer.parseInt(size.split(" ")[0]), height = Integer.parseInt(size.split(" ")[1]);
        // Frames are rounded up to even sizes: a 641x481 view must give frame 642x482.
        assertTrue(output.contains("frame " + (width + 1) / 2 * 2 + "x" + (height + 1) / 2 * 2), output);
        assertTrue(!output.contains("frames 0") && output.contains("frames "), output);
        assertTrue(output.contains("under the dialog green true") && output.contains("empty folder true"), output);
    }
}
