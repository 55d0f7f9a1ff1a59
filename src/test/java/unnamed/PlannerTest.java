/*
 * Drives the planner in a child process and prints what it does, so that the tests can check it by
 * text. main picks a job: mains as args[0] runs each standalone window's own main; otherwise
 * args[0] is the project folder opened through ProgramRun, and args[1] is menu, overview, routes
 * or the path of a plan file to load, save, close, archive, export and reopen. Plan files are
 * built here with write, a count of pairs and then each key and value, and loaded through run,
 * which presses the tool bar button of an action class and answers its file chooser. Some tests
 * call the planner's classes directly, with no child.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The 4D planner, opened from the main window's Tools menu behind the licence check, with its own tool bar's file
 * actions.
 */
class PlannerTest {

    /** Child process: opens the planner on the project {@code args[0]} and works on the plan file {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // Checked before any project opens, so this job needs no site folder.
        if (args[0].equals("mains")) {
            for (Class<?> type : List.of(ObjectPropertiesPanel.class, RecordListPanel.class, ScheduleFrame.class, ToolBarFrame.class)) {
                // The cast to Object passes the empty array as the one argument of main rather
                // than spreading it as the varargs of invoke.
                type.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                // Waits up to 15 s, 150 times 100 ms, for a showing window whose name starts with
                // frame, the prefix AWT gives Frame names by default, then one second more.
                for (int i = 0; i < 150 && Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && w.getName().startsWith("frame")); i++)
                    Thread.sleep(100);
                Thread.sleep(1000);
                for (Window window : Window.getWindows())
                    if (window.isShowing() && window.getName().startsWith("frame"))
                        System.out.println(type.getSimpleName() + " shows " + ((Frame) window).getTitle());
                if (type == ObjectPropertiesPanel.class) {
                    // The properties panel is looked for in the first showing OptionsFrame.
                    ObjectPropertiesPanel properties = ProgramRun.find(Arrays.stream(Window.getWindows()).filter(w -> w instanceof OptionsFrame && w.isShowing())
                            .findFirst().get(), ObjectPropertiesPanel.class, p -> true);
                    place(properties);
                    // the placements of its group: Add with the fields still empty adds none
                    ProgramRun.click(ProgramRun.find(properties, JButton.class, b -> "Edit".equals(b.getText())));
                    Thread.sleep(2000);
                    ObservationFrame placements = (ObservationFrame) EditorsTest.showing(ObservationFrame.class);
                    ProgramRun.click(ProgramRun.find(placements, JButton.class, b -> "Add".equals(b.getText())));
                    Thread.sleep(1000);
                    SwingUtilities.invokeAndWait(() -> System.out.println("placements added with empty fields "
                            + ProgramRun.find(placements, javax.swing.JTable.class, t -> true).getRowCount()));
                }
                // Every window is disposed before the next main, so the frame search finds only
                // the new one.
                for (Window window : Window.getWindows())
                    SwingUtilities.invokeAndWait(window::dispose);
            }
            // a schedule window given no task builds, its table empty
            SwingUtilities.invokeAndWait(() -> {
                // A schedule window with a null task; loading it must leave its table with 0 rows.
                ScheduleFrame empty = new ScheduleFrame("none", MainFrame3.getInstance(), null);
                empty.loadSchedule();
                System.out.println("schedule without a task rows " + empty.table.getRowCount());
            });
            System.exit(0);
        }
        // Every job but mains opens the project named by args[0].
        Project2 project = ProgramRun.open(Path.of(args[0])).getConfig();
        if (args[1].equals("menu")) {
            taskMenu(project, Path.of(args[0]));
            System.exit(0);
        }
        if (args[1].equals("overview")) {
            // "Show in overview" on the 36th of 40 tasks scrolls the overview to its row
            Path plan = Path.of(args[0]).resolveSibling("forty.m4p");
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(plan))) {
                // The header counts must agree with the records that follow: 40 tasks and nothing
                // else.
                write(out, Map.of("format", "MY4D-plan", "version", "1", "schedules", "0", "tasks", "40", "appointments", "0"));
                // day is 86,400,000 ms; task i starts i days after the first and ends two days
                // after its own start.
                long day = 24L * 3600 * 1000, start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 08:00").getTime();
                for (int i = 0; i < 40; i++)
                    write(out, Map.of("kind", "task", "name", "T" + i, "start", "" + (start + i * day), "end", "" + (start + (i + 2) * day)));
            }
            SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
            MainFrame3 planner = MainFrame3.getInstance();
            run(planner, LoadDataAction.class, plan);
            // Index 35 is T35, near the end of the list, so the overview has to scroll to it.
            Task task = planner.getController().getTasks().get(35);
            SwingUtilities.invokeAndWait(() -> ActionDialogs.scrollToItem(planner, task));
            Thread.sleep(500);
            Rectangle shown = planner.getOverviewPanel().getVisibleRect();
            // The task's top must fall inside the overview panel's visible rectangle.
            System.out.println("overview shows T35 " + (shown.y <= task.getTop() && task.getTop() < shown.y + shown.height));
            System.exit(0);
        }
        if (args[1].equals("routes")) {
            LicenseChecker.check(LicenseStatus.EDFAVANCEE); // as an advanced licence sets its level: the extended tasks show
            SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
            // Each of the five tables then gets a right-press at y 500, below its rows, with no
            // row selected; reaching the print is the check.
            MainFrame3 planner = MainFrame3.getInstance();
            // a right-click below the rows of each table, with no row selected
            for (BaseTreeTable table : List.<BaseTreeTable>of(planner.getTimetableTable(), planner.getRouteTable(), planner.getStopTable(),
                    planner.getDepartureTable(), planner.getExtendedTable()))
                SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0,
                        InputEvent.BUTTON3_DOWN_MASK, 5, 500, 1, true, MouseEvent.BUTTON3)));
            System.out.println("right-clicked below the rows");
            // the third departure, and the third task, select their own row only
            List<Document3> departures = List.of(new ClassInfo("Item", "A"), new ClassInfo("Item", "B"), new ClassInfo("Item", "C"));
            Path plan = Path.of(args[0]).resolveSibling("three.m4p");
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(plan))) {
                write(out, Map.of("format", "MY4D-plan", "version", "1", "schedules", "0", "tasks", "3", "appointments", "0"));
                // Task i starts i days after a fixed base and ends two days after its own start.
                for (int i = 0; i < 3; i++)
                    write(out, Map.of("kind", "task", "name", "T" + i, "start", "" + (1709280000000L + i * 86400000L), "end", "" + (1709280000000L + (i + 2) * 86400000L)));
            }
            run(planner, LoadDataAction.class, plan);
            // The departures are set on the view controller before selecting in the departure
            // table.
            planner.getController().getViewController().setDocuments(departures);
            SwingUtilities.invokeAndWait(() -> {
                // Each selection must select its own row alone; the test expects [2] for both.
                planner.getDepartureTable().selectEntity(planner, departures.get(2));
                planner.getExtendedTable().selectNodeFor(planner.getController().getTasks().get(2));
                System.out.println("departure rows selected " + Arrays.toString(planner.getDepartureTable().getSelectedRows())
                        + ", task rows selected " + Arrays.toString(planner.getExtendedTable().getSelectedRows()));
            });
            // the entry of the only route selects its row
            record Owner(String getKey) implements Labelled {
                public String getLabel() { return getKey; }
                public java.util.Collection<MenuItem> getItems(PopupEvent event) { return List.of(); }
            }
            Owner only = new Owner("c");
            // A single entry of key c, so its row must be row 0.
            planner.getController().getTableSet().setEntries(new java.util.ArrayList<>(List.of(new Property2("c", "", "", only))));
            SwingUtilities.invokeAndWait(() -> {
                // onStateChanged(null) is called after the entries change and before the
                // selection.
                planner.getRouteTable().onStateChanged(null);
                planner.getRouteTable().selectEntry(planner, only);
                System.out.println("route rows selected " + Arrays.toString(planner.getRouteTable().getSelectedRows()));
            });
            System.exit(0);
        }
        // Called twice: the second call must give back the same window, still showing.
        SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
        MainFrame3 planner = MainFrame3.getInstance();
        SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
        System.out.println("one window " + (MainFrame3.getInstance() == planner && planner.isShowing()));
        JTabbedPane tabs = planner.getTabbedPane();
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("tab " + tabs.getTitleAt(i));
        Path plan = Path.of(args[1]);
        // Loads the plan from args[1] through its file chooser.
        run(planner, LoadDataAction.class, plan);
        tasks(planner, "loaded ");
        // after its end, within the plan's span, a task keeps its model where the schedule's last step put it
        planner.getController().getTasks().get(0).ensureTransforms();
        // Dig has one step of 5 days moving 1 along x and turning a quarter. Queried a day after
        // the task's end, m03 is 1.0 and m21 rounds to 1, the sine of 90 degrees in a turn about
        // x.
        geometry.Matrix2 end = planner.getController().getTasks().get(0).getWorldTransform(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-10 08:00").getTime(), null);
        // the step turns a quarter about x: y goes to z
        System.out.println("after its end x " + end.m03 + " y to z " + Math.round(end.m21));
        // a schedule edited (its step made 2 days long) moves the task's model along the new steps; then it is set back
        Task first = planner.getController().getTasks().get(0);
        ((Placement) first.getSchedule().getPlacements().get(0)).setDuration(2L * 24 * 3600 * 1000);
        // With a 2-day step, the query three days after the start is past the step, so x reads
        // 1.0; with 5 days it would fall within the step. The step is then set back to 5 days.
        planner.getController().saveGroup(first.getSchedule());
        System.out.println("edited schedule x " + first.getWorldTransform(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-07 08:00").getTime(), null).m03);
        ((Placement) first.getSchedule().getPlacements().get(0)).setDuration(5L * 24 * 3600 * 1000);
        // Saved again so the later checks see the plan as loaded.
        planner.getController().saveGroup(first.getSchedule());
        // The tooltip gives durations in days: survey lasts 36 h, 1.5 days, and review 12 h 18
        // min, about 0.51, matched as 0.5.
        System.out.println("summary " + planner.getContentPanel().getToolTipText(null).replace("<br>", "|"));
        rows(ProgramRun.find(planner, ResourceTable.class, t -> true), "appointment");
        rows(ProgramRun.find(planner, TreeTableA.class, t -> true), "task");
        ResourceTable appointments = ProgramRun.find(planner, ResourceTable.class, t -> true);
        // The search box is looked for within the same JPanel ancestor as the appointment table.
        ColumnTable search = ProgramRun.find(SwingUtilities.getAncestorOfClass(JPanel.class, appointments), ColumnTable.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            // revi matches review only; reset afterwards shows every row again.
            search.input.setText("revi");
            search.onInputCommitted();
        });
        rows(appointments, "found");
        SwingUtilities.invokeAndWait(search::reset);
        if (System.getProperty("shot") != null)
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        clock(planner);
        List<Task> loaded = planner.getController().getTasks();
        // A link from the first task to the second, spanning the second's start and end.
        loaded.get(0).getLinks().add(new CacheRecord("0", loaded.get(1), loaded.get(1).getStartDate().getTimeInMillis(),
                loaded.get(1).getEndDate().getTimeInMillis()));
        // Saving under the name saved must produce saved.m4p, which is read back below.
        run(planner, SaveDataAction.class, plan.resolveSibling("saved"));
        Path saved = plan.resolveSibling("saved.m4p");
        // Close takes no file; the test expects no closed lines, so no tasks are left after it.
        run(planner, CloseAction.class, null);
        tasks(planner, "closed ");
        run(planner, LoadDataAction.class, saved);
        tasks(planner, "reopened ");
        System.out.println("plan group " + planner.getController().rootGroup.getItems().size() + " clock from "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(planner.getClockTimer().getStart().getTime()));
        // The link's task must be the very object of the reloaded second task.
        for (CacheRecord link : planner.getController().getTasks().get(0).getLinks())
            System.out.println("link to " + link.getTask().getName() + " " + (link.getTask() == planner.getController().getTasks().get(1)));
        run(planner, ExportArchiveAction.class, plan.resolveSibling("archive"));
        Path archive = plan.resolveSibling("archive.m4p");
        // The archive file must pass tertiaryFileFilter.
        System.out.println("archive listed " + MainFrame3.tertiaryFileFilter.accept(archive.toFile()));
        run(planner, CloseAction.class, null);
        run(planner, LoadDataAction.class, archive);
        tasks(planner, "archived ");
        System.out.println("kept " + planner.getController().getAppointments().size() + " appointments");
        System.out.println("summary " + planner.getContentPanel().getToolTipText(null).replace("<br>", "|"));
        run(planner, ExportDataAction.class, plan.resolveSibling("data"));
        // Newlines become bars so the test's regex can match the export on one line.
        System.out.println("exported " + Files.readString(plan.resolveSibling("data.csv")).replace('\n', '|'));
        // A text file with the plan extension; the refusal is read from a showing JOptionPane, and
        // the tasks must be unchanged after it.
        Path text = Files.writeString(plan.resolveSibling("notes.m4p"), "not a plan\n");
        run(planner, LoadDataAction.class, text);
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof JDialog dialog && ProgramRun.find(dialog, JOptionPane.class, p -> true) != null)
                System.out.println("refused " + ProgramRun.find(dialog, JOptionPane.class, p -> true).getMessage());
        tasks(planner, "kept ");
        // a data file's tasks of names in the plan take their places as the file has them: one without a schedule, one
        // on a schedule of its own, along whose step its model then moves
        Path data = plan.resolveSibling("open.m4p");
        List<Task> kept = planner.getController().getTasks();
        // Lift has one step of a day moving 3 along x. Excavation starts and ends at the first
        // task's start; Foundation is on schedule 0 with a start only, and the test expects it to
        // end one day later, the length of the step, and its x to be 3.0 afterwards.
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(data))) {
            write(out, Map.of("format", "MY4D-plan", "version", "1", "schedules", "1", "tasks", "2", "appointments", "0"));
            write(out, Map.of("kind", "schedule", "name", "Lift", "steps", "1", "step.0.duration", "" + 24L * 3600 * 1000,
                    "step.0.x", "3", "step.0.y", "0", "step.0.z", "0", "step.0.angle", "0", "step.0.label", "lift", "step.0.note", ""));
            long start = kept.get(0).getStartDate().getTimeInMillis();
            write(out, Map.of("kind", "task", "name", "Excavation", "start", "" + start, "end", "" + start));
            write(out, Map.of("kind", "task", "name", "Foundation", "schedule", "0", "start", "" + kept.get(1).getStartDate().getTimeInMillis()));
        }
        // ensureTransforms is called before the data file is opened.
        kept.get(1).ensureTransforms();
        try (java.io.InputStream in = Files.newInputStream(data)) {
            // openData is called directly on the controller, without the file chooser.
            planner.getController().openData(new InputReader(in), null);
        }
        tasks(planner, "opened ");
        System.out.println("opened Foundation x " + kept.get(1).getWorldTransform(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-20 08:00").getTime(), null).m03);
        // a task removed (the task menu's Remove task) takes the links of the others to it along
        kept.get(0).getLinks().add(new CacheRecord("0", kept.get(1), 0, 0));
        planner.getController().removeTask(kept.get(1));
        System.out.println("links to the removed task " + kept.get(0).getLinks().size());
        // a task given no schedule is written with the others of its group
        MainLauncher2.newTask(planner.getController(), "Piling");
        java.io.ByteArrayOutputStream entry = new java.io.ByteArrayOutputStream();
        planner.getController().getRootGroup().writeArchive(new ArchiveWriter(entry), "1", "plan", null, false, null);
        System.out.println("group written with a task without a schedule " + (entry.size() > 0));
        System.exit(0);
    }

    /** Shows the clock bar, sets it to 500 ms a second and runs it: the Gantt chart follows its time. */
    private static void clock(MainFrame3 planner) throws Exception {
        run(planner, ShowPanelAction.class, null);
        ToolBarFrame bar = planner.refreshTask;
        List<JButton> buttons = new java.util.ArrayList<>();
        // Only buttons with an icon and wider than 30 px are counted; the test expects 6.
        for (java.awt.Component c : ProgramRun.find(bar, javax.swing.JToolBar.class, t -> true).getComponents())
            if (c instanceof JButton b && b.getIcon() != null && b.getWidth() > 30)
                buttons.add(b);
        System.out.println("clock buttons " + buttons.size() + " with icons");
        // The selectors are private fields, read by reflection after setAccessible.
        java.lang.reflect.Field unit = ToolBarFrame.class.getDeclaredField("unitSelector"), step = ToolBarFrame.class.getDeclaredField("valueSpinner");
        unit.setAccessible(true);
        step.setAccessible(true);
        // The unit is set by the ordinal of MILLISECONDS and the step to 500, so the label must
        // read 0.5 seconds per second of the clock.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((ColorSlider) unit.get(bar)).applyValue(Unit2.MILLISECONDS.ordinal());
                ((ColorSlider) step.get(bar)).applyValue(500);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        System.out.println("clock " + ProgramRun.find(bar, javax.swing.JLabel.class, l -> l.getText().startsWith("The plan")).getText());
        // The Gantt chart's time before the clock runs, compared after running and after
        // resetting.
        long before = planner.getContentPanel().getCalendar().getTimeInMillis();
        // The fourth button runs the clock for 2 s and the first is pressed after it: the time
        // must be later. The second button must then bring it back to the time before.
        SwingUtilities.invokeAndWait(bar.toolButtonFour::doClick);
        Thread.sleep(2000);
        SwingUtilities.invokeAndWait(bar.toolButtonOne::doClick);
        System.out.println("gantt moved " + (planner.getContentPanel().getCalendar().getTimeInMillis() > before));
        SwingUtilities.invokeAndWait(bar.toolButtonTwo::doClick);
        Thread.sleep(500);
        System.out.println("gantt reset " + (planner.getContentPanel().getCalendar().getTimeInMillis() == before));
        SwingUtilities.invokeAndWait(bar::dispose);
    }

    /**
     * Adds the project's model to the plan from its menu in the Departures tab, then opens the schedule editor from the task's menu in the
     * Gantt chart and adds a constraint.
     */
    private static void taskMenu(Project2 project, Path site) throws Exception {
        // An OBJ object floor with one square face of four vertices, 10 by 10 at y 0.
        Path obj = Files.writeString(site.resolveSibling("site.obj"), "o floor\nv -5 0 -5\nv 5 0 -5\nv 5 0 5\nv -5 0 5\nf 1 2 3 4\n");
        DataNode node = new DataNode(new Source());
        node.initialize("site", obj.toString(), false);
        SwingUtilities.invokeAndWait(() -> node.attachTo(project.getViewer3D()));
        LicenseChecker.check(LicenseStatus.EDFAVANCEE); // as an advanced licence sets its level
        SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
        MainFrame3 planner = MainFrame3.getInstance();
        // The first ClassInfo among the planner's items is the model just added.
        Document3 model = planner.getController().getItems().stream().filter(ClassInfo.class::isInstance).findFirst().get();
        // Add task twice, then copy to group: the test expects one task, so the second Add gives
        // the model no second task.
        for (String entry : List.of("planner.menu.addTask", "planner.menu.addTask", "planner.menu.copyToGroup"))
            departureMenu(planner, model, Messages.get(entry));
        System.out.println("tasks of the model " + planner.getController().getTasks().size());
        // an item whose copy cannot be written is not copied into the item groups
        ((ClassInfo) model).setProperty("note", "x".repeat(70000), false);
        // The model carries a note of 70,000 characters for this copy and gets an empty note
        // afterwards; reaching the print is the check.
        departureMenu(planner, model, Messages.get("planner.menu.copyToGroup"));
        ((ClassInfo) model).setProperty("note", "", false);
        System.out.println("long item not copied");
        // a model added while the planner is open is among its departures once the planner is opened again
        DataNode more = new DataNode(new Source());
        more.initialize("more", obj.toString(), false);
        SwingUtilities.invokeAndWait(() -> more.attachTo(project.getViewer3D()));
        SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.PLANNER));
        ResourceTree departures = ProgramRun.find(planner, ResourceTree.class, t -> true);
        SwingUtilities.invokeAndWait(() -> System.out.println("departures " + planner.getController().getItems().size() + " rows " + departures.getRowCount()));
        // Tab 0 shows the item groups; the test expects a row starting with floor.
        SwingUtilities.invokeAndWait(() -> planner.getTabbedPane().setSelectedIndex(0));
        rows(ProgramRun.find(planner, Outer.class, t -> true), "item group");
        Task task = planner.getController().getTasks().get(0);
        // The test expects the task's name and the layer's name to be the same.
        System.out.println("task " + task.getName() + " of " + ((Layer) task.getContent()).getName());
        Thread.sleep(1000);
        PreviewPanel gantt = planner.getContentPanel();
        Point row = null;
        // Scans down x 40 in steps of 5 px until hitTest gives this task; if none matches, row
        // stays null and the next lines fail.
        for (int y = 0; y < gantt.getHeight() && row == null; y += 5)
            if (gantt.hitTest(new MouseEvent(gantt, MouseEvent.MOUSE_MOVED, 0, 0, 40, y, 0, false)) == task)
                row = new Point(40, y);
        Point screen = gantt.getLocationOnScreen();
        Robot robot = new Robot();
        // A real right-click with Robot, so the task's popup menu shows.
        robot.mouseMove(screen.x + row.x, screen.y + row.y);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        Thread.sleep(1500);
        JPopupMenu menu = null;
        // The first showing popup found in any window.
        for (Window window : Window.getWindows())
            if (window.isShowing() && menu == null)
                menu = ProgramRun.find(window, JPopupMenu.class, JPopupMenu::isShowing);
        JMenuItem schedule = ProgramRun.find(menu, JMenuItem.class, item -> item.getText().equals("Schedule constraints"));
        // invokeLater so this thread can go on to look for the editor that the click opens.
        SwingUtilities.invokeLater(schedule::doClick);
        Thread.sleep(2000);
        ScheduleFrame editor = null;
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof ScheduleFrame frame)
                editor = frame;
        System.out.println("schedule editor " + editor.getTitle());
        if (System.getProperty("shot") != null)
            ImageIO.write(robot.createScreenCapture(new Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ScheduleFrame shown = editor;
        SwingUtilities.invokeAndWait(() -> {
            shown.descriptionField.setText("crane");
            shown.recurringBox.setSelected(false);
        });
        // Start on day 5 and end on day 6, each at 8:00; the constraint is not recurring.
        pick(shown, "Start date...", 5);
        pick(shown, "End date...", 6);
        // The constraint must hide a time inside its span and not one a day after its end, fill
        // one row, and hold whole seconds.
        SwingUtilities.invokeAndWait(() -> ProgramRun.find(shown, JButton.class, button -> button.getText().equals("Add")).doClick());
        for (Task2 constraint : task.getConstraints())
            System.out.println("constraint " + constraint.getDescription() + " hides " + constraint.hides(format.parse("2024-03-05 20:00").getTime())
                    + " " + constraint.hides(format.parse("2024-03-07 20:00").getTime()) + " rows " + shown.table.getRowCount()
                    + " in whole seconds " + (constraint.getStartTime() % 1000 == 0 && constraint.getEndTime() % 1000 == 0));
        // the task moves its model along x in a schedule of moves; the plan is saved and loaded, and the viewer of the extended
        // table plays the move
        Flags4 moves = new Flags4(planner.getController(), 1, "moves");
        planner.getController().addGroup(moves);
        task.setSchedule(moves);
        run(planner, SaveDataAction.class, site.resolveSibling("moves"));
        run(planner, LoadDataAction.class, site.resolveSibling("moves.m4p"));
        System.out.println("constraints kept " + planner.getController().getTasks().get(0).getConstraints().size()
                + " item groups " + planner.getController().getItemSetA().getItems().size());
        // Adding a task to the model after the load must still leave one task of the model.
        departureMenu(planner, model, Messages.get("planner.menu.addTask"));
        System.out.println("after load tasks of the model " + planner.getController().getTasks().size());
        // The x effort runs from -10 to 10 in steps of 1; the viewer's slider sets it.
        planner.getController().getTasks().get(0).getEffort().x.setValues("X", true, true, -10, 10, 1);
        // Select in table on the Extended tab opens the ViewerDialog.
        rowMenu(planner, planner.getExtendedTable(), "Extended", any -> true, "Select in table");
        ViewerDialog viewer = null;
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof ViewerDialog dialog)
                viewer = dialog;
        javax.swing.JSlider slider = ProgramRun.find(viewer, javax.swing.JSlider.class, s -> true);
        StringBuilder placed = new StringBuilder("viewer moves");
        // Slider values 4 and 6: both the model's own transform and the drawn placement must
        // follow, and Recenter must bring x back to 0.0.
        for (int x : new int[] {4, 6}) {
            SwingUtilities.invokeAndWait(() -> slider.setValue(x));
            placed.append(" ").append(model.getTransform().m03).append(" drawn ").append(Transformer2.getPlacement((Layer) model).m03);
        }
        ViewerDialog opened = viewer;
        SwingUtilities.invokeAndWait(() -> ProgramRun.find(opened, JButton.class, button -> button.getText().equals("Recenter")).doClick());
        System.out.println(placed + " recentred " + model.getTransform().m03);
        // the task turned a quarter about z has a child with a child: moved along x, both move alike
        Task child = new Task(planner.getController().getRootGroup(), planner.getController()), grandchild = new Task(child, planner.getController());
        // The child and grandchild each get a content item and an inactive link to the viewer's
        // task.
        for (Task each : List.of(child, grandchild)) {
            each.setContent(new ClassInfo("Item", "part of " + each.hashCode()));
            each.getLinks().add(new CacheRecord("0", opened.task, 0, 0));
            each.getLinks().get(0).setActive(false);
        }
        opened.task.getChildren().add(child);
        child.getChildren().add(grandchild);
        // rotZ of a quarter turn maps x onto y, so a move of 4 along x shows as m13, the y
        // translation, of 4; the child's and grandchild's transforms must agree within 1e-6.
        geometry.Matrix2 quarter = new geometry.Matrix2();
        quarter.rotZ(Math.PI / 2);
        opened.task.getSchedule().put(Document3.PLACEMENT_KEY, new geometry.Transform(quarter));
        SwingUtilities.invokeAndWait(() -> slider.setValue(4));
        System.out.println("grandchild moves as its parent " + child.getContent().getTransform().epsilonEquals(grandchild.getContent().getTransform(), 1e-6)
                + " " + Math.round(child.getContent().getTransform().m13));
        // once the plan is closed, its model may be given a task again
        SwingUtilities.invokeAndWait(opened::dispose);
        run(planner, CloseAction.class, null);
        departureMenu(planner, model, Messages.get("planner.menu.addTask"));
        System.out.println("after close tasks of the model " + planner.getController().getTasks().size());
        // a data file that takes one of the model's two tasks off it leaves the mark of the other on it
        for (String other : List.of(model.getName(), "")) {
            // First a file of two tasks, A and B, on the model; then data0.m4p with one task A
            // whose model is empty. The file name takes the length of the model's name.
            Path data = site.resolveSibling("data" + other.length() + ".m4p");
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(data))) {
                write(out, Map.of("format", "MY4D-plan", "version", "1", "schedules", "0", "tasks", other.isEmpty() ? "1" : "2", "appointments", "0"));
                write(out, Map.of("kind", "task", "name", "A", "model", other));
                if (!other.isEmpty())
                    write(out, Map.of("kind", "task", "name", "B", "model", other));
            }
            try (java.io.InputStream in = Files.newInputStream(data)) {
                InputReader reader = new InputReader(in);
                // Each file is opened on the event thread.
                SwingUtilities.invokeAndWait(() -> planner.getController().openData(reader, null));
            }
        }
        // Adding a task to the third task's content must give 3 tasks; removing the second must
        // leave 2 rows in the Extended tab.
        departureMenu(planner, planner.getController().getTasks().get(2).getContent(), Messages.get("planner.menu.addTask"));
        System.out.println("after open data tasks " + planner.getController().getTasks().size());
        // a removed task leaves the extended tab too
        SwingUtilities.invokeAndWait(() -> planner.getController().removeTask(planner.getController().getTasks().get(1)));
        SwingUtilities.invokeAndWait(() -> System.out.println("extended rows " + planner.getExtendedTable().getRowCount()));
    }

    /** Shows the placement of the properties window's task, types an x into it and moves the task's object there. */
    private static void place(ObjectPropertiesPanel panel) throws Exception {
        // Prints the first text field and combo box of the panel; the test expects Task 1 of Item
        // 1.
        System.out.println("properties " + ProgramRun.find(panel, javax.swing.JTextField.class, f -> true).getText() + " of "
                + ProgramRun.find(panel, javax.swing.JComboBox.class, c -> true).getSelectedItem());
        ProgramRun.click(ProgramRun.find(panel, javax.swing.JCheckBox.class, b -> b.getText().equals("Placement and timing")));
        // xField is private and reached by reflection.
        java.lang.reflect.Field x = ObjectPropertiesPanel.class.getDeclaredField("xField");
        x.setAccessible(true);
        ProgramRun.click((java.awt.Component) x.get(panel));
        // Ctrl+A selects the field's text so the keys 3, period and 5 replace it with 3.5; Move
        // must then set the first item's x to 3.5.
        ProgramRun.keys(java.awt.event.KeyEvent.VK_CONTROL, java.awt.event.KeyEvent.VK_A);
        for (int key : new int[] {java.awt.event.KeyEvent.VK_3, java.awt.event.KeyEvent.VK_PERIOD, java.awt.event.KeyEvent.VK_5})
            ProgramRun.keys(key);
        Thread.sleep(1000);
        ProgramRun.click(ProgramRun.find(panel, JButton.class, b -> b.getText().equals("Move")));
        System.out.println("placed at " + MainFrame3.getInstance().getController().getItems().get(0).getTransform().m03);
    }

    /** Right-clicks the model's row in the Departures tab and chooses the entry of its menu. */
    private static void departureMenu(MainFrame3 planner, Document3 model, String entry) throws Exception {
        ResourceTree departures = ProgramRun.find(planner, ResourceTree.class, t -> true);
        // The row matches when the payload's document is the model itself, compared by identity.
        rowMenu(planner, departures, "Departures", row -> ((RowNode) departures.getPathForRow(row).getLastPathComponent()).getTransfer()
                .getPayload() instanceof EntityHolder holder && holder.getDocument() == model, entry);
    }

    /** Right-clicks the rows of the planner's table, in its tab, that the test accepts, and chooses the entry of the menu. */
    private static void rowMenu(MainFrame3 planner, org.jdesktop.swingx.JXTreeTable table, String tab,
            java.util.function.IntPredicate accept, String entry) throws Exception {
        // The tab is chosen by title; each accepted row is selected and right-pressed 20 px into
        // its first cell, halfway down.
        SwingUtilities.invokeAndWait(() -> {
            planner.getTabbedPane().setSelectedIndex(planner.getTabbedPane().indexOfTab(tab));
            for (int row = 0; row < table.getRowCount(); row++)
                if (accept.test(row)) {
                    table.setRowSelectionInterval(row, row);
                    Rectangle cell = table.getCellRect(row, 0, true);
                    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                            cell.x + 20, cell.y + cell.height / 2, 1, true, MouseEvent.BUTTON3));
                }
        });
        // After one second, the entry is clicked in any window whose showing popup has it.
        Thread.sleep(1000);
        for (Window window : Window.getWindows()) {
            JPopupMenu menu = window.isShowing() ? ProgramRun.find(window, JPopupMenu.class, JPopupMenu::isShowing) : null;
            JMenuItem item = menu == null ? null : ProgramRun.find(menu, JMenuItem.class, i -> i.getText().equals(entry));
            if (item != null)
                SwingUtilities.invokeAndWait(item::doClick);
        }
    }

    /** Picks 8:00 of the day of March 2024 in the date dialog that the editor's button opens. */
    private static void pick(ScheduleFrame editor, String button, int day) throws Exception {
        // invokeLater so this thread can go on to find the date dialog that the button opens.
        SwingUtilities.invokeLater(ProgramRun.find(editor, JButton.class, b -> b.getText().equals(button))::doClick);
        Thread.sleep(1000);
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof DateTimeDialog dialog)
                SwingUtilities.invokeAndWait(() -> {
                    // GregorianCalendar counts months from 0, so 2 is March; the spinner sets the
                    // hour to 8.
                    ProgramRun.find(dialog, JXDatePicker.class, p -> true).setDate(new GregorianCalendar(2024, 2, day).getTime());
                    ProgramRun.find(dialog, JSpinner.class, p -> true).setValue(8);
                    ProgramRun.find(dialog, JButton.class, b -> b.getText().equals("OK")).doClick();
                });
    }

    /** Presses the planner's tool bar button of the action and chooses the file in its file chooser. */
    private static void run(MainFrame3 planner, Class<? extends AbstractAction> action, Path file) throws Exception {
        // The button is found by having a listener that is an instance of the action class.
        JButton button = ProgramRun.find(planner, JButton.class,
                b -> Arrays.stream(b.getActionListeners()).anyMatch(action::isInstance));
        // invokeLater so that this thread can answer the file chooser that the action may open.
        SwingUtilities.invokeLater(button::doClick);
        Thread.sleep(1500);
        // Actions given no file, such as Close, open no chooser.
        if (file == null)
            return;
        // Any showing window with a JFileChooser gets the file set and approved.
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? ProgramRun.find(window, JFileChooser.class, c -> true) : null;
            if (chooser != null)
                SwingUtilities.invokeAndWait(() -> {
                    chooser.setSelectedFile(file.toFile());
                    chooser.approveSelection();
                });
        }
        Thread.sleep(1500);
    }

    /** Prints each row of the planner's tab, its cells as the table's model gives them. */
    private static void rows(BaseTreeTable table, String prefix) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                StringBuilder cells = new StringBuilder(prefix);
                for (int col = 0; col < table.getColumnCount(); col++)
                    cells.append(" |").append(table.getTreeTableModel().getValueAt(table.getPathForRow(row).getLastPathComponent(), col));
                System.out.println(cells);
            }
        });
    }

    private static void tasks(MainFrame3 planner, String prefix) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Prints each task's name, start and end to the minute.
        for (Task task : planner.getController().getTasks())
            System.out.println(prefix + task.getName() + " " + format.format(task.getStartDate().getTime()) + " "
                    + format.format(task.getEndDate().getTime()));
    }

    /** Writes a map as a plan file keeps it: the number of pairs, then each key and value. */
    private static void write(DataOutputStream out, Map<String, String> map) throws Exception {
        out.writeInt(map.size());
        // TreeMap sorts the keys, so the bytes do not depend on the unspecified iteration order of
        // Map.of; writeUTF writes a two-byte length before each string.
        for (Map.Entry<String, String> pair : new TreeMap<>(map).entrySet()) {
            out.writeUTF(pair.getKey());
            out.writeUTF(pair.getValue());
        }
    }

    @TempDir
    Path home;

    @Test
    void aPlanOfTwoTasksIsSavedReadBackExportedAndAFileThatIsNoPlanIsRefused() throws Exception {
        // plan.m4p lies in home, beside the site folder.
        Path plan = home.resolve("plan.m4p");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(plan))) {
            // The header counts: one schedule, two tasks and two appointments follow.
            write(out, Map.of("format", "MY4D-plan", "version", "1", "schedules", "1", "tasks", "2", "appointments", "2"));
            // Dig has one step of 5 days, 1 along x and a quarter turn, written as a float of
            // radians.
            write(out, Map.of("kind", "schedule", "name", "Dig", "steps", "1", "step.0.duration", "" + 5L * 24 * 3600 * 1000,
                    "step.0.x", "1", "step.0.y", "0", "step.0.z", "0", "step.0.angle", "" + (float) (Math.PI / 2), "step.0.label", "X", "step.0.note", ""));
            // Excavation lasts 5 days, and Foundation starts two days after its end and lasts 5
            // days; both use schedule 0.
            write(out, Map.of("kind", "task", "name", "Excavation", "schedule", "0",
                    "start", "" + format.parse("2024-03-04 08:00").getTime(), "end", "" + format.parse("2024-03-09 08:00").getTime()));
            write(out, Map.of("kind", "task", "name", "Foundation", "schedule", "0",
                    "start", "" + format.parse("2024-03-11 08:00").getTime(), "end", "" + format.parse("2024-03-16 08:00").getTime()));
            // survey lasts 36 h and review 12 h 18 min, both with the entry Site works/Levelling.
            for (String[] meeting : new String[][] {{"survey", "2024-03-04 08:00", "2024-03-05 20:00"}, {"review", "2024-03-06 08:00", "2024-03-06 20:18"}})
                write(out, Map.of("kind", "appointment", "title", meeting[0], "note", meeting[0], "start", "" + format.parse(meeting[1]).getTime(),
                        "end", "" + format.parse(meeting[2]).getTime(), "entry.0", "Site works/Levelling"));
        }
        String output = ProgramRun.run(home, PlannerTest.class, home.resolve("site").toString(), plan.toString());
        assertTrue(output.contains("one window true"), output);
        assertTrue(output.contains("tab Gantt\ntab Overview\ntab Appointments"), output);
        // %s carries the prefix onto the template's second line, so one template serves each
        // stage.
        String tasks = "Excavation 2024-03-04 08:00 2024-03-09 08:00\n%sFoundation 2024-03-11 08:00 2024-03-16 08:00";
        assertTrue(output.contains("loaded " + tasks.formatted("loaded ")), output);
        assertTrue(!output.contains("closed ") && output.contains("after its end x 1.0 y to z 1\nedited schedule x 1.0"), output);
        assertTrue(output.matches("(?s).*summary [^\n]*survey[^\n]*1\\.5[^\n]*review[^\n]*0\\.5.*"), output);
        assertTrue(output.contains("kept 2 appointments"), output);
        assertTrue(output.contains("opened Excavation 2024-03-04 08:00 2024-03-04 08:00\nopened Foundation 2024-03-11 08:00 2024-03-12 08:00\n")
                && output.contains("opened Foundation x 3.0") && output.contains("links to the removed task 0")
                && output.contains("group written with a task without a schedule true"), output);
        // The table shows the entry path with spaces round the slash and durations as 1d 12h and
        // 12h 18min.
        assertTrue(output.contains("appointment |survey |Site works / Levelling | | | |1d 12h \nappointment |review |Site works / Levelling | | | |12h 18min "), output);
        assertTrue(output.contains("found |review") && !output.contains("found |survey"), output);
        assertTrue(output.matches("(?s).*\ntask \\|Excavation \\|Mon Mar 04 08:00:00 [^\n]*\\|Sat Mar 09 08:00:00 [^\n]*\ntask \\|Foundation .*"), output);
        assertTrue(output.matches("(?s).*kept 2 appointments\nsummary [^\n]*survey\\|Entries: Site works / Levelling,[^\n]*review\\|Entries: Site works / Levelling,.*"), output);
        assertTrue(output.contains("reopened " + tasks.formatted("reopened ")) && output.contains("plan group 2 clock from 2024-03-04 08:00"), output);
        assertTrue(output.contains("link to Foundation true"), output);
        assertTrue(output.contains("archive listed true") && output.contains("archived " + tasks.formatted("archived ")), output);
        assertTrue(output.contains("clock buttons 6 with icons\nclock The plan moves 0.5 seconds per second of the clock.\ngantt moved true\ngantt reset true"), output);
        assertTrue(output.matches("(?s).*exported [^\n]*Excavation[^\n]*Foundation.*"), output);
        assertTrue(output.contains("refused ") && output.contains("kept " + tasks.formatted("kept ")), output);
    }

    @Test
    void aTasksMenuOpensTheScheduleEditorWhoseConstraintHidesItsModelInItsSpanAndTheViewerThatPlacesItsModelAlongAnAxis() throws Exception {
        String output = ProgramRun.run(home, PlannerTest.class, home.resolve("site").toString(), "menu");
        assertTrue(output.matches("(?s).*task (floor[^\n]*) of \\1\n.*"), output);
        assertTrue(output.matches("(?s).*\nitem group \\|floor[^\n]*\n.*"), output);
        assertTrue(output.contains("schedule editor "), output);
        assertTrue(output.contains("constraint crane hides true false rows 1 in whole seconds true") && output.contains("tasks of the model 1")
                && output.matches("(?s).*departures (\\d+) rows \\1\\D.*") && output.contains("constraints kept 1 item groups 0"), output);
        assertTrue(output.contains("viewer moves 4.0 drawn 4.0 6.0 drawn 6.0 recentred 0.0")
                && output.contains("grandchild moves as its parent true 4"), output);
        assertTrue(output.contains("after load tasks of the model 1") && output.contains("after close tasks of the model 1")
                && output.contains("after open data tasks 3") && output.contains("extended rows 2"), output);
        assertTrue(output.contains("long item not copied"), output);
    }

    @Test
    void aDailyConstraintHidesAtTheSameClockHoursAfterTheClocksChange() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Paris"));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 08:00 to 18:00 every day from 29 March 2024; the clocks go forward on the 31st
            Task2 daily = new Task2("1", "day", format.parse("2024-03-29 00:00").getTime(), true,
                    format.parse("2024-03-29 08:00").getTime(), format.parse("2024-03-29 18:00").getTime());
            // The daily window must hide at 08:30 and show at 18:30 after the clocks have gone
            // forward.
            assertTrue(daily.hides(format.parse("2024-04-02 08:30").getTime()), "hidden at 08:30 after the change");
            assertTrue(!daily.hides(format.parse("2024-04-02 18:30").getTime()), "shown at 18:30 after the change");
            // 20:00 to 06:00 every night: on the nights the clocks change, and set on such a night
            Task2 nightly = new Task2("2", "night", format.parse("2024-03-25 00:00").getTime(), true,
                    format.parse("2024-03-25 20:00").getTime(), format.parse("2024-03-26 06:00").getTime());
            // Overnight windows must keep their clock hours on both nights of change.
            assertTrue(!nightly.hides(format.parse("2024-03-31 06:30").getTime()), "shown at 06:30 after the clocks go forward");
            assertTrue(nightly.hides(format.parse("2024-10-27 05:30").getTime()), "hidden at 05:30 after the clocks go back");
            // A window set on the night the clocks go forward must still hide at 05:30 on a later
            // night.
            Task2 setOnTheChange = new Task2("3", "night", format.parse("2024-03-30 00:00").getTime(), true,
                    format.parse("2024-03-30 20:00").getTime(), format.parse("2024-03-31 06:00").getTime());
            assertTrue(setOnTheChange.hides(format.parse("2024-04-03 05:30").getTime()), "hidden at 05:30 on a later night");
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    void theRoutesTabSelectsTheRowOfAnEntryAndARightClickBelowTheRowsOfItsTablesIsHarmless() throws Exception {
        String output = ProgramRun.run(home, PlannerTest.class, home.resolve("site").toString(), "routes");
        assertTrue(output.contains("right-clicked below the rows") && output.contains("route rows selected [0]"), output);
        assertTrue(output.contains("departure rows selected [2], task rows selected [2]"), output);
    }

    @Test
    void aTimeDifferenceIsWrittenInWholeAndSixDecimals() {
        // A difference of 5,000,123 must come out as 5 and six decimals.
        assertTrue(DateUtils.formatDifference(0, 5000123).equals("5.000123"), DateUtils.formatDifference(0, 5000123));
    }

    @Test
    void theConflictsOfALevelAreWrittenALineEachAfterThePrefix() {
        // Two Info entries; the format with the prefix must end with each on its own line.
        LogBuffer log = new LogBuffer();
        log.add("Info", "first");
        log.add("Info", "second");
        assertTrue(log.format("- ", false).endsWith("- first\n- second"), log.format("- ", false));
    }

    @Test
    void aPropertyRemovedBelowTheChildrenOfANodeLeavesItsSiblings() {
        // area holds hall and yard; removing hall, a grandchild of root, must leave area with yard
        // alone.
        Property2 area = new Property2("area", "s", "A", null), hall = new Property2("hall", "s", "H", null);
        TreeNode2 root = new TreeNode2(null);
        root.addChild(area);
        root.getChildren().get(0).addChild(hall);
        root.getChildren().get(0).addChild(new Property2("yard", "s", "Y", null));
        root.removeNode(hall);
        assertTrue(root.getChildren().size() == 1 && root.getChildren().get(0).getChildren().size() == 1
                && root.getChildren().get(0).getChildren().get(0).getData().getName().equals("yard"));
    }

    @Test
    void showInOverviewScrollsTheOverviewToTheTask() throws Exception {
        Files.createDirectories(home.resolve("site"));
        String output = ProgramRun.run(home, PlannerTest.class, home.resolve("site").toString(), "overview");
        assertTrue(output.contains("overview shows T35 true"), output);
    }

    @Test
    void theStandaloneWindowsOfThePlannerOpenFromTheirMain() throws Exception {
        // mains is the only argument; no project opens.
        String output = ProgramRun.run(home, PlannerTest.class, "mains");
        for (String window : List.of("ObjectPropertiesPanel", "RecordListPanel", "ScheduleFrame", "ToolBarFrame"))
            assertTrue(output.contains(window + " shows "), output);
        assertTrue(output.contains("schedule without a task rows 0"), output);
        assertTrue(output.contains("properties Task 1 of Item 1\nplaced at 3.5"), output);
        assertTrue(output.contains("placements added with empty fields 0") && !output.contains("NumberFormatException"), output);
    }
}
