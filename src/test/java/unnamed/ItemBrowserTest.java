/*
 * Runs the program in a child process and drives its item browser and item table there, printing
 * one line per observed result, while the JUnit tests start that process through ProgramRun.run
 * and assert on its output. The child's main chooses the browser run or, when args[1] is "table",
 * the table run. Windows, buttons, spinners and tables are found by walking the Swing component
 * tree, in depth-first order, from the shown frames. Fixed sleeps between steps give windows and
 * dialogs opened on the event thread time to appear before the next step looks for them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The item browser, opened from the main window's menu in the program as {@code App.runWith} opens it behind the
 * licence check.
 */
class ItemBrowserTest {

    /** Child process: opens the main window on the project {@code args[0]}, then imports the folder {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // args[0] is the project path; args[1] is the folder to import in the browser run, or the
        // word "table", which switches to the table run.
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        // The table run exits here, so none of the browser steps below run in it.
        if (args[1].equals("table")) {
            table(app, project, Path.of(args[0]));
            System.exit(0);
        }
        SwingUtilities.invokeLater(() -> project.handleCommand(Project2.ITEM_BROWSER));
        Thread.sleep(2000);
        Frame browser = null;
        // The browser is taken to be a showing frame, other than the main window, that holds a
        // toolbar; if several match, the last one in getFrames order wins.
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing() && frame != project.getWindow() && find(frame, JToolBar.class) != null)
                browser = frame;
        System.out.println("browser shown " + (browser != null));
        // The first button of the toolbar, in tree order, is used as the import-folder button.
        JButton importFolder = find(find(browser, JToolBar.class), JButton.class);
        // Painting the icon into a 64x64 ARGB image and reading the alpha byte of pixel (0,0) with
        // >>> 24 shows whether the icon drew there; 0xFF000000 gives 255, and a blank pixel gives
        // 0.
        java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        importFolder.getIcon().paintIcon(importFolder, icon.getGraphics(), 0, 0);
        System.out.println("import button seen " + (icon.getRGB(0, 0) >>> 24 > 0));
        // invokeLater rather than invokeAndWait, so a modal chooser opened by the click does not
        // hold up this thread, which must go on to fill it in.
        SwingUtilities.invokeLater(importFolder::doClick);
        Thread.sleep(1500);
        choose(Path.of(args[1]));
        Thread.sleep(3000);
        // The import report is read from any other showing frame, apart from the main window and
        // the browser; the test expects it to name both a.jpg and the refused bad.xyz.
        StringBuilder report = new StringBuilder();
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing() && frame != project.getWindow() && frame != browser)
                labels(frame, report);
        System.out.println("report " + report);
        // A screenshot of a fixed 1280x1024 area is saved only when the "shot" system property
        // names a file.
        if (System.getProperty("shot") != null)
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        SearchableTreeTable tree = find(browser, SearchableTreeTable.class);
        rows(tree, "row ");
        // skip 1 selects the second toolbar button, used here as the import-files button.
        JButton importFiles = find(find(browser, JToolBar.class), JButton.class, 1);
        // resolveSibling of the folder path gives the files that the test wrote beside it in home,
        // for example home/c.jpg.
        for (String name : List.of("c.jpg", "d.pdf")) {
            SwingUtilities.invokeLater(importFiles::doClick);
            Thread.sleep(1500);
            choose(Path.of(args[1]).resolveSibling(name));
            Thread.sleep(1000);
        }
        rows(tree, "added ");
        FilterField filter = find(browser, FilterField.class);
        javax.swing.JTextField input = find(filter, javax.swing.JTextField.class);
        // The whole input sequence runs in a single invokeAndWait, so its events are handled in
        // order on the event thread before the rows are printed.
        SwingUtilities.invokeAndWait(() -> {
            input.setText("b");
            filter.onInputCommitted();
            // Escape gives the hint back, then the search is typed
            input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            for (char c : "a.jpg".toCharArray()) {
                input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            }
        });
        Thread.sleep(1000);
        rows(tree, "filtered ");
        // In tree order, the first spinner is the scale and the second is the ratio.
        javax.swing.JSpinner scale = find(browser, javax.swing.JSpinner.class), ratio = find(browser, javax.swing.JSpinner.class, 1);
        SwingUtilities.invokeAndWait(() -> {
            scale.setValue(4.0);
            javax.swing.JFormattedTextField field = ((javax.swing.JSpinner.DefaultEditor) ratio.getEditor()).getTextField();
            field.setText("25");
            try {
                // commitEdit throws ParseException when the spinner's formatter refuses the text;
                // the test expects "25" to be refused and the ratio to stay at 1.0.
                field.commitEdit();
            } catch (java.text.ParseException refused) {
                System.out.println("ratio 25 refused");
            }
        });
        System.out.println("scale " + FileNode.getScale() + " ratio " + FileNode.getRatio());
        // An explicit exit ends the child, because the open Swing windows would otherwise keep its
        // JVM running.
        System.exit(0);
    }

    /** Opens the item table on the project's model (a model file dropped on the 3D view) and selects an item. */
    private static void table(App app, Project2 project, Path site) throws Exception {
        // A single quad named floor spans x and z from 5 to 15, so its centre is (10, 0, 10), the
        // handle origin that the test expects.
        Path obj = site.resolveSibling("site.obj");
        Files.writeString(obj, String.join("\n", "o floor", "v 5 0 5", "v 15 0 5", "v 15 0 15", "v 5 0 15", "f 1 2 3 4", ""));
        DataNode node = new DataNode(new Source());
        node.initialize("site", obj.toString(), false);
        SwingUtilities.invokeAndWait(() -> node.attachTo(project.getViewer3D()));
        SwingUtilities.invokeLater(() -> project.handleCommand(Project2.ITEM_TABLE));
        Thread.sleep(2000);
        MainFrame frame = null;
        // The last showing MainFrame in getFrames order is taken as the table window.
        for (Frame each : Frame.getFrames())
            if (each instanceof MainFrame shown && shown.isShowing())
                frame = shown;
        ClassTable table = find(frame, ClassTable.class);
        System.out.println("table rows " + table.getRowCount());
        // With the single floor row, last is 0.
        int last = table.getRowCount() - 1;
        SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(last, last));
        Thread.sleep(1000);
        System.out.println("selected " + (frame.getSelected() == null ? null : frame.getSelected().getName()));
        // the row is the program's selection: the 3D view's handle stands on it
        System.out.println("handle at " + project.getTransformer().getBounds().getOrigin());
        // a click in the Seen column of the picked row marks its item seen: now, and unchanged since
        ClassInfo item = ((ContextMenuBuilder) ((RowNode) table.getPathForRow(last).getLastPathComponent()).getPayload()).getTrack();
        // The item is first marked dirty, so that the click below can be seen to clear the flag:
        // the test expects "changed false".
        item.setDirty(true);
        // The press and release land 5 pixels inside the Seen cell of the last row, and each is
        // dispatched on the event thread.
        Rectangle cell = table.getCellRect(last, table.findColumnIndex("Seen"), true);
        for (int event : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED})
            SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new java.awt.event.MouseEvent(table, event, 0,
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        // Reflection reads the private timestamp and dirty fields; "seen true" means only that the
        // timestamp is not null.
        java.lang.reflect.Field seen = ClassInfo.class.getDeclaredField("timestamp"), dirty = ClassInfo.class.getDeclaredField("dirty");
        seen.setAccessible(true);
        dirty.setAccessible(true);
        System.out.println("row " + table.getValueAt(last, 0) + " seen " + (seen.get(item) != null) + " changed " + dirty.get(item));
        // The radio button is found by its ScanAction listener rather than by its text.
        javax.swing.JRadioButton scan = ProgramRun.find(frame, javax.swing.JRadioButton.class,
                b -> java.util.Arrays.stream(b.getActionListeners()).anyMatch(ScanAction.class::isInstance));
        SwingUtilities.invokeAndWait(scan::doClick);
        // The test expects the button to show unselected and scan to be off while the group
        // setting is on.
        System.out.println("scan shown " + scan.isSelected() + " in effect " + frame.isScanEnabled() + ", with its group " + frame.isScanUhdEnabled());
        JButton reset = ProgramRun.find(frame, JButton.class,
                b -> java.util.Arrays.stream(b.getActionListeners()).anyMatch(ResetAction.class::isInstance));
        SwingUtilities.invokeAndWait(reset::doClick);
        // After reset the same row is selected again, and the test expects floor to be the
        // selection once more.
        SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(last, last));
        Thread.sleep(1000);
        System.out.println("selected again " + (frame.getSelected() == null ? null : frame.getSelected().getName()));
        // a model added to the project meanwhile stays out of the preview, which shows the selected item alone
        Path more = Files.writeString(site.resolveSibling("more.obj"), String.join("\n", "o post", "v 20 0 -1", "v 22 0 -1", "v 22 0 1", "v 20 0 1", "f 1 2 3 4", ""));
        DataNode added = new DataNode(new Source());
        added.initialize("more", more.toString(), false);
        SwingUtilities.invokeAndWait(() -> added.attachTo(project.getViewer3D()));
        Thread.sleep(1500);
        // The first Condition in the frame is taken as the preview.
        Condition preview = ProgramRun.find(frame, Condition.class, c -> true);
        ItemNode post = preview.pick(new PickRay(new org.jogamp.vecmath.Point3d(21, 10, 0), new org.jogamp.vecmath.Vector3d(0, -1, 0)),
                org.jogamp.java3d.PickInfo.PICK_GEOMETRY, false, 0, false);
        System.out.println("preview draws the added model " + (post != null));
        // Delete in the row's menu, chosen with the mouse, takes the row out of the table
        Rectangle row = table.getCellRect(last, 0, true);
        // A right click 20 pixels into the row, at half its height, opens the row's menu; each
        // showing window is then searched for a Delete entry, which is clicked.
        ProgramRun.click(table, new java.awt.Point(row.x + 20, row.y + row.height / 2), java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        for (Window window : Window.getWindows())
            if (window.isShowing() && ProgramRun.find(window, javax.swing.JMenuItem.class, entry -> "Delete".equals(entry.getText())) != null)
                ProgramRun.click(ProgramRun.find(window, javax.swing.JMenuItem.class, entry -> "Delete".equals(entry.getText())), null, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        StringBuilder rows = new StringBuilder("rows after the delete");
        for (int r = 0; r < table.getRowCount(); r++)
            rows.append(" [").append(table.getValueAt(r, 0)).append("]");
        // The test expects only the post row and the post item to remain, each title followed by a
        // number.
        System.out.println(rows + ", items " + BodyItem.collectItems(project.getModel()).stream().map(ClassInfo::getTitle).toList());
        if (System.getProperty("shot") != null)
            ImageIO.write(new Robot().createScreenCapture(frame.getBounds()), "png", Path.of(System.getProperty("shot")).toFile());
        // A copy is needed because frame is reassigned in the loop above and so cannot be used
        // inside the lambda.
        MainFrame closed = frame;
        SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(500);
        System.out.println("views of the closed table " + CommandSource.getViews().stream().filter(v -> SwingUtilities.isDescendingFrom(v, closed)).count());
        // The closed table's controller must have been removed from the host's sceneListeners and
        // from App2's exportables; both private lists are read by reflection.
        java.lang.reflect.Field listeners = Application.class.getDeclaredField("sceneListeners"), registered = App2.class.getDeclaredField("exportables");
        listeners.setAccessible(true);
        registered.setAccessible(true);
        System.out.println("closed table listens " + ((List<?>) listeners.get(closed.getHost())).contains(closed.controller)
                + " registered " + ((List<?>) registered.get(App2.getInstance())).contains(closed.controller));
    }

    /** Chooses the file in the file chooser that is shown. */
    private static void choose(Path file) throws Exception {
        // Each showing window that holds a chooser gets the file approved; when none is showing,
        // nothing happens.
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
            if (chooser != null)
                SwingUtilities.invokeAndWait(() -> {
                    chooser.setSelectedFile(file.toFile());
                    chooser.approveSelection();
                });
        }
    }

    /** Prints the rows of the tree, all expanded, after the prefix. */
    private static void rows(SearchableTreeTable tree, String prefix) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Expanding first makes the child rows count in getRowCount.
            tree.expandAll();
            for (int row = 0; row < tree.getRowCount(); row++)
                System.out.println(prefix + tree.getStringAt(row, 0));
        });
    }

    /**
     * Appends, depth first and space separated, the text of every label and text component below
     * root.
     */
    private static void labels(Container root, StringBuilder out) {
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel label)
                out.append(label.getText()).append(' ');
            if (c instanceof javax.swing.text.JTextComponent text)
                out.append(text.getText()).append(' ');
            if (c instanceof Container container)
                labels(container, out);
        }
    }

    /** @return the first component of the type in the tree */
    private static <T> T find(Container root, Class<T> type) {
        return find(root, type, 0);
    }

    /** @return the component of the type in the tree after {@code skip} others of the type */
    private static <T> T find(Container root, Class<T> type, int skip) {
        // All matches are collected in depth-first pre-order and then indexed, so skip 1 returns
        // the second one, and null comes back when there are no more than skip matches.
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.size() > skip ? found.get(skip) : null;
    }

    /**
     * Only the descendants of root are tested, never root itself.
     */
    private static <T> void collect(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container container)
                collect(container, type, found);
        }
    }

    /**
     * A fresh directory for each test; home/site is passed as the project path.
     */
    @TempDir
    Path home;

    @Test
    void importingAFolderListsItsFilesByCategoryAndReportsWhatWasRefused() throws Exception {
        // Five files go into the folder, one of them with the unknown extension xyz, and two more
        // sit beside it for the later file imports.
        Path folder = Files.createDirectories(home.resolve("survey"));
        for (String name : List.of("a.jpg", "b.png", "m.obj", "notes.txt", "bad.xyz"))
            Files.writeString(folder.resolve(name), name);
        for (String name : List.of("c.jpg", "d.pdf"))
            Files.writeString(home.resolve(name), name);
        String output = ProgramRun.run(home, ItemBrowserTest.class, home.resolve("site").toString(), folder.toString());
        assertTrue(output.contains("browser shown true") && output.contains("import button seen true"), output);
        assertTrue(output.matches("(?s).*report .*a\\.jpg.*") && output.matches("(?s).*report .*bad\\.xyz.*"), output);
        // The rows are grouped by category heading; bad.xyz appears in the report but not among
        // these rows.
        assertTrue(output.contains("row IMAGE\nrow a.jpg\nrow b.png\nrow MODEL\nrow m.obj\nrow DOCUMENT\nrow notes.txt"), output);
        assertTrue(output.contains("added c.jpg") && output.contains("added d.pdf"), output);
        assertTrue(output.contains("filtered a.jpg") && !output.contains("filtered b.png"), output);
        // The refused ratio leaves the ratio at 1.0, while the scale takes 4.0.
        assertTrue(output.contains("ratio 25 refused\nscale 4.0 ratio 1.0"), output);
    }

    @Test
    void theItemTableListsTheProjectsItemsSelectsOneAndDeletesOne() throws Exception {
        String output = ProgramRun.run(home, ItemBrowserTest.class, home.resolve("site").toString(), "table");
        assertTrue(output.contains("table rows 1") && output.contains("views of the closed table 0"), output);
        assertTrue(output.contains("closed table listens false registered false"), output);
        // The regex allows a number after floor in the row text.
        assertTrue(output.matches("(?s).*row floor[ 0-9]* seen true changed false.*"), output);
        assertTrue(output.contains("selected floor") && output.contains("handle at (10.0, 0.0, 10.0)") && output.contains("scan shown false in effect false, with its group true"), output);
        assertTrue(output.contains("selected again floor") && output.contains("preview draws the added model false"), output);
        assertTrue(output.matches("(?s).*rows after the delete \\[post \\d+\\], items \\[post \\d+\\]\n.*"), output);
    }
}
