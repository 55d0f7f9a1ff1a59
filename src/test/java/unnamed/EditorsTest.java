/*
 * Checks the standalone editors and windows, the notification cards and the table tools, mostly by
 * running a scenario in another process. `run` passes a job name to `ProgramRun.run`, the child's
 * `main` drives the Swing components on the event thread and prints lines to standard output, and
 * each test searches the returned text for the lines it expects. The other tests build one
 * component in the test process and check it at once. The helpers find a showing window, gather
 * components of one type from a tree, print table rows and save a screen capture when asked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The standalone editors and windows started by their own main, the notification cards of the main window and the
 * table tools.
 */
class EditorsTest {

    /** Child process: runs the job {@code args[1]} (the project {@code args[0]} for those of the main window). */
    public static void main(String[] args) throws Exception {
        // The job name is `args[1]`, and only "cards" and "matrix" read the project path
        // `args[0]`. An unknown name matches no case and falls through to `System.exit(0)`, so it
        // prints nothing.
        switch (args[1]) {
        case "editor" -> {
            ItemEditorFrame.main(new String[0]);
            // The fixed wait lets the editor frame open its item dialog. `showing` returns null if
            // no such window is showing yet.
            Thread.sleep(3000);
            ItemEditorDialog dialog = (ItemEditorDialog) showing(ItemEditorDialog.class);
            JXTable points = ProgramRun.find(dialog, JXTable.class, t -> true);
            SwingUtilities.invokeAndWait(() -> {
                // The column is looked up by its header "X", which gives a view index;
                // `editCellAt` and `getValueAt` both take view coordinates.
                int x = points.getColumnModel().getColumnIndex("X");
                for (String value : new String[] {"abc", "12.5"}) {
                    points.editCellAt(1, x);
                    ((JTextComponent) points.getEditorComponent()).setText(value);
                    // Each value is typed into the cell editor and committed. The test expects
                    // "abc taken false", so a non-number is refused, and "12.5 taken true 12.5",
                    // so a number is stored in row 1.
                    System.out.println(value + " taken " + points.getCellEditor().stopCellEditing() + " " + points.getValueAt(1, x));
                }
                // sorted by name, Add edits the name of the added item, wherever the sort shows it
                int name = points.getColumnModel().getColumnIndex("Name");
                // The name column is sorted first, so Add has to open the editor on the new row's
                // view position and not on the last row. Afterwards the rows are read from the
                // model in insertion order, so the test expects Station 1, Station 2, Added.
                points.toggleSortOrder(name);
                ProgramRun.find(dialog, JButton.class, b -> b.getText() != null && "Add".equals(b.getText().trim())).doClick();
                System.out.println("added as " + ((JTextComponent) points.getEditorComponent()).getText());
                ((JTextComponent) points.getEditorComponent()).setText("Added");
                points.getCellEditor().stopCellEditing();
                for (int row = 0; row < points.getModel().getRowCount(); row++)
                    System.out.println("item " + points.getModel().getValueAt(row, points.convertColumnIndexToModel(name)));
            });
            // The OK click is queued without waiting. The sleep that follows gives the dialog time
            // to close before the item frame is looked up.
            SwingUtilities.invokeLater(ProgramRun.find(dialog, JButton.class, b -> "OK".equals(b.getText()))::doClick);
            Thread.sleep(1000);
            ItemEditorFrame frame = (ItemEditorFrame) showing(ItemEditorFrame.class);
            SwingUtilities.invokeAndWait(() -> {
                // Text fields and combo boxes are gathered depth-first in component order. The
                // indexes 1 and 2 used below therefore depend on the frame's layout order.
                List<JTextField> fields = all(frame.getContentPane(), JTextField.class, new ArrayList<>());
                List<JComboBox> combos = all(frame.getContentPane(), JComboBox.class, new ArrayList<>());
                // Add step is pressed while the fields are still empty. The test expects "steps
                // with no duration 0", so no row may be added.
                ProgramRun.find(frame, JButton.class, b -> "Add step".equals(b.getText())).doClick();
                System.out.println("steps with no duration " + ProgramRun.find(frame, JTable.class, t -> true).getRowCount());
                // A duration of 2.5 seconds and a description are filled in. The second Add step
                // must then create a row that contains "first step".
                fields.get(1).setText("2.5");
                combos.get(2).setSelectedItem(Unit2.SECONDS);
                fields.get(2).setText("first step");
                ProgramRun.find(frame, JButton.class, b -> "Add step".equals(b.getText())).doClick();
                JTable steps = ProgramRun.find(frame, JTable.class, t -> true);
                for (int row = 0; row < steps.getRowCount(); row++) {
                    StringBuilder line = new StringBuilder("step");
                    for (int column = 0; column < steps.getColumnCount(); column++)
                        line.append(" | ").append(steps.getValueAt(row, column));
                    System.out.println(line);
                }
            });
            // `shot` writes an image only when the `shot` system property is set.
            shot("editor");
        }
        case "tables" -> {
            Platform3.main(new String[0]);
            Thread.sleep(2000);
            Platform3 window = (Platform3) showing(Platform3.class);
            JXTable table = ProgramRun.find(window, JXTable.class, t -> true);
            SwingUtilities.invokeAndWait(() -> {
                // The "Column control" box has to be ticked first, and then the table's
                // column-control button is clicked. The 500 ms pause lets its popup appear.
                ProgramRun.find(window, javax.swing.JCheckBox.class, b -> "Column control".equals(b.getText())).doClick();
                ((javax.swing.AbstractButton) table.getColumnControl()).doClick();
            });
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> {
                // The column popup is its own window, so every window is searched for the "Sport"
                // menu item, and clicking that item hides the column. The test expects 4 columns
                // afterwards.
                for (Window popup : Window.getWindows())
                    for (javax.swing.JCheckBoxMenuItem column : all(popup, javax.swing.JCheckBoxMenuItem.class, new ArrayList<>()))
                        if ("Sport".equals(column.getText()))
                            column.doClick();
                // Clearing the selected path closes the popup menu that is still open.
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                rows("columns hidden", table);
                // Filtering on "J" should leave John 3, Jane 20 and Joe 10. The empty filter that
                // follows restores every row for the sorting passes.
                ProgramRun.find(window, JTextField.class, f -> true).setText("J");
                ProgramRun.find(window, JButton.class, b -> "Filter".equals(b.getText())).doClick();
                rows("filtered", table);
                ProgramRun.find(window, JTextField.class, f -> true).setText("");
                ProgramRun.find(window, JButton.class, b -> "Filter".equals(b.getText())).doClick();
                javax.swing.JCheckBox sortable = ProgramRun.find(window, javax.swing.JCheckBox.class, b -> "Sortable".equals(b.getText()));
                // The first click of Sortable turns sorting off, so toggling the sort leaves the
                // original order Kathy, John, Sue, Jane, Joe. The second click turns it back on,
                // and the numbers then sort ascending, which gives 2, 3, 5, 10, 20 rather than a
                // text order such as 10, 2, 20.
                for (int time = 0; time < 2; time++) {
                    sortable.doClick();
                    table.toggleSortOrder(table.convertColumnIndexToView(3));
                    rows("sortable " + table.isSortable(), table);
                }
            });
        }
        case "cards" -> {
            // The main window is opened on the project path.
            App app = ProgramRun.open(Path.of(args[0]));
            Thread.sleep(1500);
            // Ticking the Notifications menu item shows the card panel.
            SwingUtilities.invokeAndWait(() -> ProgramRun.find(app.getConfig().getWindow().getJMenuBar(),
                    javax.swing.JCheckBoxMenuItem.class, item -> "Notifications".equals(item.getText())).doClick());
            ActionRecorder recorder = app.getActionRecorder();
            // The registered action takes a title, a message and a button text, and it prints
            // "action ran" when it runs.
            SwingUtilities.invokeAndWait(() -> recorder.register(recorder.createAction("Two files wait", "Shared files",
                    "Subscribe", e -> System.out.println("action ran"))));
            Thread.sleep(1000);
            shot("cards");
            javax.swing.JPanel cards = recorder.getPanel().getListPanel();
            SwingUtilities.invokeAndWait(() -> {
                // Exactly one card is expected, and it must be showing.
                System.out.println("cards " + cards.getComponentCount() + " showing " + cards.isShowing());
                // Pressing the card's Subscribe button runs the action. The test then expects
                // "cards after 0", so the card is removed.
                ProgramRun.find(cards, JButton.class, b -> "Subscribe".equals(b.getText())).doClick();
            });
            Thread.sleep(1000);
            SwingUtilities.invokeAndWait(() -> System.out.println("cards after " + cards.getComponentCount()));
        }
        case "matrix" -> {
            // the licence feature matrix saved under a name typed without its extension
            SwingUtilities.invokeLater(() -> ExportDialog.main(new String[0]));
            Thread.sleep(2000);
            Window matrix = showing(ExportDialog.class);
            // The default button is pressed later on the event thread, which brings up the file
            // chooser that `ProgramRun.showing` returns.
            SwingUtilities.invokeLater(((ExportDialog) matrix).getRootPane().getDefaultButton()::doClick);
            javax.swing.JFileChooser chooser = ProgramRun.showing(javax.swing.JFileChooser.class, c -> true);
            SwingUtilities.invokeAndWait(() -> {
                // The name "matrix" is given without an extension, in the project's parent folder.
                // The test expects exactly one file, matrix.csv.
                chooser.setSelectedFile(Path.of(args[0]).resolveSibling("matrix").toFile());
                chooser.approveSelection();
            });
            Thread.sleep(2000);
            // This lists only the names in the project's parent folder that start with "matrix".
            System.out.println("saved as " + java.util.Arrays.toString(Path.of(args[0]).getParent().toFile().list((d, name) -> name.startsWith("matrix"))));
        }
        case "windows" -> {
            // Each class's static `main` is called by reflection. Every window that is then
            // showing is reported and captured, and then disposed so that the next class finds
            // only its own windows. For SettingsPanel the test expects a plain JFrame.
            for (Class<?> main : new Class<?>[] {MessageFrame.class, ConfigFrame.class, SettingsPanel.class, Platform3.class}) {
                main.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                Thread.sleep(2000);
                for (Window window : Window.getWindows())
                    if (window.isShowing()) {
                        System.out.println("window of " + main.getSimpleName() + " " + window.getClass().getSimpleName());
                        shot(main.getSimpleName());
                        SwingUtilities.invokeAndWait(window::dispose);
                    }
            }
        }
        }
        // The exit ends the child process even while AWT windows or the event thread are still
        // alive.
        System.exit(0);
    }

    /** Prints the rows of the table as it shows them, after what */
    static void rows(String what, JTable table) {
        // Each row is printed as its column 0 value and its second-to-last view column value, for
        // example "John 3".
        StringBuilder text = new StringBuilder(what + ": " + table.getColumnCount() + " columns");
        for (int row = 0; row < table.getRowCount(); row++)
            text.append(" | ").append(table.getValueAt(row, 0)).append(" ").append(table.getValueAt(row, table.getColumnCount() - 2));
        System.out.println(text);
    }

    /** @return the window of the type that shows */
    static Window showing(Class<? extends Window> type) {
        // The first showing window of the given type is returned, in the order of
        // `Window.getWindows()`. The result is null when there is none.
        for (Window window : Window.getWindows())
            if (type.isInstance(window) && window.isShowing())
                return window;
        return null;
    }

    /**
     * The search goes depth-first in `getComponents` order and recurses into every container,
     * including ones that matched. It appends to `found` and returns that same list.
     */
    static <T> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container container)
                all(container, type, found);
        }
        return found;
    }

    /** With the system property {@code shot}, writes the screen into that folder, named after the job */
    static void shot(String name) throws Exception {
        // The capture always covers the fixed 1280×1024 area at the screen origin, whatever the
        // window size.
        if (System.getProperty("shot") != null)
            javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 1024)),
                    "png", Path.of(System.getProperty("shot"), name + ".png").toFile());
    }

    /**
     * JUnit gives each test its own temporary folder, which serves as the child's home.
     */
    @TempDir
    Path home;

    /**
     * The child gets the project path home/site as `args[0]` and the job name as `args[1]`.
     */
    private String run(String job) throws Exception {
        return ProgramRun.run(home, EditorsTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void aStepAddedInThePlacementEditorShowsInItsTableAndTheItemDialogRefusesAWrongNumber() throws Exception {
        String output = run("editor");
        assertTrue(output.contains("abc taken false") && output.contains("12.5 taken true 12.5"), output);
        assertTrue(output.contains("step | ") && output.contains("first step"), output);
        assertTrue(output.contains("steps with no duration 0"), output);
        // The new item's name editor must show the default "Item 3". The model rows must then
        // appear in insertion order, with the edited name stored.
        assertTrue(output.contains("added as Item 3\nitem Station 1\nitem Station 2\nitem Added\n"), output);
    }

    @Test
    void aCoordinateRowWithoutAStartingTransformHasEmptyFields() {
        // With a null starting transform, the x field of the row must stay empty.
        DateEntryDialog row = FormatUtil.addCoordinateRow(new javax.swing.JPanel(), "Origin", "x", null, new java.util.concurrent.atomic.AtomicInteger());
        assertTrue(row.xField.getText().isEmpty());
    }

    @Test
    void aValueSliderDrawsItsValueItsPercentOrNoneAsAsked() {
        // The slider is painted into a 200×20 RGB image and all its pixels are returned for
        // comparison.
        java.util.function.Function<ValueSlider, int[]> drawn = slider -> {
            slider.setSize(200, 20);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
            slider.paint(image.getGraphics());
            return image.getRGB(0, 0, 200, 20, null, 0, 200);
        };
        int[] none = drawn.apply(new ValueSlider(0, 50, 1, false, false, false)), value = drawn.apply(new ValueSlider(0, 50, 1, false, true, false));
        // The three combinations of the fifth and sixth constructor flags must each produce
        // different pixels.
        assertTrue(!java.util.Arrays.equals(none, value) && !java.util.Arrays.equals(value, drawn.apply(new ValueSlider(0, 50, 1, false, true, true))));
    }

    @Test
    void aCardGivesBackTheTitleItShows() {
        // Setting the message afterwards must not change the title that is given back.
        MessagePanel card = new MessagePanel(new ActionRecorder());
        card.setTitle("Export");
        card.setMessage("3 files written");
        assertTrue("Export".equals(card.getTitle()), card.getTitle());
    }

    @Test
    void aMessageLabelWithNoLabelFontChosenShowsItsMessageInBold() {
        StyledMessageLabel label = new StyledMessageLabel();
        // With a null label font, the shown message must use a bold font.
        label.showMessage("Saved", 0, null, null, null, null);
        assertTrue("Saved".equals(label.getText()) && label.getFont().isBold(), label.getText());
    }

    @Test
    void theTextBeforeADotOrABracketIsTheTextUpToIt() {
        // Both cases cut at the first occurrence of the marker and keep what comes before it.
        assertTrue("site".equals(TextTools.substringBefore("site.csv", ".")), TextTools.substringBefore("site.csv", "."));
        assertTrue("Item".equals(TextTools.substringBefore("Item (2)", "(")), TextTools.substringBefore("Item (2)", "("));
    }

    @Test
    void theTableToolsHideAColumnFilterTheRowsAndSortThemOnlyWhenSortable() throws Exception {
        String output = run("tables");
        // The lines are printed by `rows` in the "tables" job. The filtered and sorted lines are
        // matched whole, including their trailing newline.
        assertTrue(output.contains("columns hidden: 4 columns"), output);
        assertTrue(output.contains("filtered: 4 columns | John 3 | Jane 20 | Joe 10\n"), output);
        assertTrue(output.contains("sortable false: 4 columns | Kathy 5 | John 3 | Sue 2 | Jane 20 | Joe 10\n"), output);
        assertTrue(output.contains("sortable true: 4 columns | Sue 2 | John 3 | Kathy 5 | Joe 10 | Jane 20\n"), output);
    }

    @Test
    void anActionOfferedShowsAsACardInTheMainWindowAndItsButtonRunsIt() throws Exception {
        String output = run("cards");
        // The card must exist and be showing, its button must run the action, and the card must
        // then be gone.
        assertTrue(output.contains("cards 1 showing true") && output.contains("action ran") && output.contains("cards after 0"), output);
    }

    @Test
    void theFeatureMatrixSavedUnderANameWithoutExtensionTakesItsExtension() throws Exception {
        String output = run("matrix");
        // The chooser adds ".csv" to a name typed without an extension.
        assertTrue(output.contains("saved as [matrix.csv]"), output);
    }

    @Test
    void eachStandaloneMainOpensItsWindow() throws Exception {
        String output = run("windows");
        // Each class's simple name is paired with the class of the window it showed.
        for (String window : new String[] {"MessageFrame MessageFrame", "ConfigFrame ConfigFrame", "SettingsPanel JFrame", "Platform3 Platform3"})
            assertTrue(output.contains("window of " + window), output);
    }
}
