/*
 * Tests the import commands of the main application. Most tests start this class's main as a
 * separate program through ProgramRun.run, with a temporary home and the project home/site, and
 * then assert on the lines it prints. Main writes a models folder, opens the main window and
 * waits, then runs the job named by its second argument. Jobs drive the Swing interface by Robot
 * clicks, pasted keys and invokeLater calls, with sleeps between steps. Every job ends by printing
 * each item with its points and group, then the tree of groups, and exits. The remaining tests
 * call parsers, tables and nodes directly in the test's own JVM.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import commands of the main window's Tools menu, behind the licence check: models, CSV points and attributes.
 */
class ImportTest {

    /** Drags the row of the library into the view, at the middle of its top right quarter (clear of a units dialog). */
    private static void drag(DropAwareTreeRenderer library, int row, java.awt.Component view) throws Exception {
        // The drag starts 20 pixels into the row's cell at mid-height. Both points are turned into
        // screen coordinates before ProgramRun.drag.
        java.awt.Rectangle cell = library.getCellRect(row, 0, true);
        java.awt.Point from = new java.awt.Point(cell.x + 20, cell.y + cell.height / 2);
        SwingUtilities.convertPointToScreen(from, library);
        // The drop point is at 3/4 of the view's width and 1/4 of its height; for an 800 by 600
        // view that is 600,150.
        java.awt.Point to = new java.awt.Point(view.getWidth() * 3 / 4, view.getHeight() / 4);
        SwingUtilities.convertPointToScreen(to, view);
        ProgramRun.drag(from, to);
    }

    /** Child process: opens the main window on the project {@code args[0]}, runs the import {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // These files are written before the window opens, so the model library lists them.
        // block.obj is a model and notes.txt is not, so the library job expects one row.
        Path models = Files.createDirectories(Path.of(System.getProperty(AppContext.HOME_PROPERTY), "models"));
        Files.writeString(models.resolve("block.obj"), "o block\nv 2 1 2\nv 3 1 2\nv 3 1 3\nv 2 1 3\nf 1 2 3 4\n");
        Files.writeString(models.resolve("notes.txt"), "not a model\n");
        if (args[1].equals("units")) // a model of a metre in millimetres
            Files.writeString(models.resolve("wide.obj"), "o wide\nv 0 1 0\nv 1000 1 0\nv 1000 1 500\nv 0 1 500\nf 1 2 3 4\n");
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        // The project path's parent is the temporary home, where the jobs put their chosen files
        // and exports.
        Path dir = Path.of(args[0]).getParent();
        // Gives the window time to show before it is driven.
        Thread.sleep(1500);
        switch (args[1]) {
        case "models" -> {
            Path chosen = Files.createDirectories(dir.resolve("chosen"));
            Path obj = chosen.resolve("hall.obj");
            // Two objects in one file, with one vertex line separated by a tab. The assertions
            // expect the file's group hall.obj under ImportedFiles and its points listed.
            Files.writeString(obj, String.join("\n", "o slab", "v 0 0 0", "v\t4 0 0", "v 4 0 4", "v 0 0 4", "f 1 2 3 4",
                    "o wall", "v 0 0 0", "v 4 0 0", "v 4 3 0", "v 0 3 0", "f 5 6 7 8", ""));
            // The file starts with a byte order mark. The assertions expect the item Nozzle1 in
            // the group Pump1, and /SITE-A and Valve2 in plant, which is the file's name without
            // its extension.
            Path att = Files.writeString(chosen.resolve("plant.att"), "\uFEFFNEW /SITE-A\n  DESC := Site A\nEND\nNEW Pump1\n  TYPE := EQUI\n  NEW Nozzle1\n  END\nEND\nNEW Valve2\n  OWNER := Pump1\nEND\n");
            // A one-node file of another extension; its item Tank3 is expected in the group layer.
            Path datal = Files.writeString(chosen.resolve("layer.datal"), "NEW Tank3\nEND\n");
            // One group, Area A, holding the point M1 at 1.5, -2.25, 3.125, as writePackage writes
            // it.
            Path msz = writePackage(chosen.resolve("plant.msz"), "Area A", "M1");
            Path rvm = chosen.resolve("plant.rvm");
            // A minimal RVM: a header, a model, and two site blocks each holding three floats and
            // a zero int, then an end chunk. The attribute file's /SITE-A description is expected
            // on the first site, printed as site plant//SITE-A Site A.
            try (java.io.DataOutputStream out = new java.io.DataOutputStream(Files.newOutputStream(rvm))) {
                chunk(out, "HEAD", 2, "banner");
                chunk(out, "MODL", 1, "proj", "PLANT");
                for (String site : new String[] {"/SITE-A", "/SITE-B"}) {
                    chunk(out, "CNTB", 1, site);
                    for (float value : new float[] {1, 2, 3})
                        out.writeFloat(value);
                    out.writeInt(0);
                    chunk(out, "CNTE", 1);
                }
                chunk(out, "END:", 1);
            }
            // a face that names a vertex the file lacks: the read fails and leaves no group
            Path bad = Files.writeString(chosen.resolve("bad.obj"), "o a\nv 1 2 3\nv 1 2 4\nv 2 2 4\nf 1 2 3\nf 1 2 9\n");
            // the import's progress shows in a window with its frame and title
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
                if (event.getID() == java.awt.event.WindowEvent.WINDOW_OPENED && event.getSource() instanceof ProgressDialog progress)
                    System.out.println("progress framed " + !progress.isUndecorated() + " " + progress.getTitle());
            }, java.awt.AWTEvent.WINDOW_EVENT_MASK);
            // Each file gets its own run of the command. The command is queued with invokeLater,
            // so this thread stays free to drive the file chooser and press Import.
            for (Path file : java.util.List.of(obj, att, datal, msz, rvm, bad)) {
                SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_MODELS));
                ProgramRun.choose(file, false, false);
                press("Import");
                // Time for the import to finish before the next step.
                Thread.sleep(3000);
                for (Window window : Window.getWindows())
                    if (file == rvm && window instanceof DetailsDialog details && details.isShowing()) {
                        System.out.println("details of the RVM shown");
                        SwingUtilities.invokeAndWait(details::dispose);
                    }
                if (file == obj) {
                    java.util.List<ClassInfo> parts = BodyItem.collectItems(project.getModel());
                    Condition canvas = project.getViewer3D().getCanvas();
                    // The centre is the mean of the first item's points. The camera then stands 7,
                    // 9, 11 away from it looking back, so the item sits in the middle of the view.
                    org.jogamp.vecmath.Point3d centre = new org.jogamp.vecmath.Point3d();
                    for (org.jogamp.vecmath.Point3f point : parts.get(0).getPoints(true))
                        centre.add(new org.jogamp.vecmath.Point3d(point));
                    centre.scale(1.0 / parts.get(0).getPoints(true).size());
                    SwingUtilities.invokeAndWait(() -> canvas.placeCamera(new org.jogamp.vecmath.Point3d(centre.x + 7, centre.y + 9, centre.z + 11), centre));
                    Thread.sleep(1000);
                    // Picking at the canvas centre returns the layer drawn there, so true means
                    // the imported item is drawn.
                    System.out.println("imported drawn " + (canvas.pickLayer(canvas.getWidth() / 2, canvas.getHeight() / 2) == parts.get(0)));
                }
            }
            // the RVM's sites with the values of its attribute file
            project.getModel().forEachLayer(layer -> {
                if (layer instanceof BodyItem site && site.getName().startsWith("/SITE"))
                    System.out.println("site " + site.getParent().getName() + "/" + site.getName() + " " + site.getProperty("DESC"));
            });
            // The package is written into out; the assertion expects it named site.msz, after the
            // project.
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.EXPORT_PACKAGE));
            ProgramRun.choose(Files.createDirectories(dir.resolve("out")), false, false);
            Thread.sleep(3000);
            System.out.println("models exported " + Files.exists(dir.resolve("out/site.msz")));
            // a package of the model library, loaded as when it is dropped on the view
            DataNode library = new DataNode(new Source());
            // This package is the msz imported above, so its point M1 is listed a second time in
            // the final listing.
            library.initialize("plant", msz.toString(), false);
            SwingUtilities.invokeAndWait(() -> library.attachTo(project.getViewer3D()));
        }
        case "unknown" -> {
            Path notes = Files.writeString(Files.createDirectories(dir.resolve("chosen")).resolve("notes.txt"), "not a model\n");
            // Clicks the Notifications check item so the refusal shows as a card, which
            // SharingTest.printCards then prints.
            SwingUtilities.invokeAndWait(() -> ProgramRun.find(project.getWindow().getJMenuBar(),
                    javax.swing.JCheckBoxMenuItem.class, item -> "Notifications".equals(item.getText())).doClick());
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_MODELS));
            ProgramRun.choose(notes, false, false);
            press("Import");
            Thread.sleep(3000);
            // The assertion expects a card saying files of type .txt are not supported.
            SharingTest.printCards(app);
        }
        case "shared" -> {
            Path share = dir.resolve("share");
            // Two users' folders each hold one package. notes.txt is not a package and must not be
            // listed.
            writePackage(Files.createDirectories(share.resolve("alice")).resolve("a1.msz"), "Area A", "A1");
            writePackage(Files.createDirectories(share.resolve("bob")).resolve("b1.msz"), "Area B", "B1");
            Files.writeString(share.resolve("bob").resolve("notes.txt"), "notes");
            // The shared path is set before the command, so the dialog lists this folder.
            AppContext.getInstance().setSharedPath(share.toString());
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.SHARED_FILES));
            Thread.sleep(2500);
            ImportTable shared = app.getImportModel();
            // the first file is subscribed, the second ignored
            for (String action : new String[] {"Subscribe", "Ignore"}) {
                // Row 0 gets Subscribe and row 1 gets Ignore. The assertions expect b1.msz to end
                // up up to date and read into the project, so the table is expected to list it
                // first.
                int row = action.equals("Subscribe") ? 0 : 1;
                // On the event thread, prints the statuses, then builds a right-button press at
                // 5,5 inside the row's first cell, flagged as a popup trigger. The press is handed
                // to each of the table's mouse listeners directly.
                SwingUtilities.invokeAndWait(() -> {
                    for (int i = 0; i < shared.getCount(); i++)
                        System.out.println("shared " + shared.getEntry(i).getName() + " " + shared.getEntry(i).getStatus());
                    java.awt.Rectangle cell = shared.table.getCellRect(row, 0, true);
                    java.awt.event.MouseEvent click = new java.awt.event.MouseEvent(shared.table, java.awt.event.MouseEvent.MOUSE_PRESSED,
                            0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3);
                    for (java.awt.event.MouseListener listener : shared.table.getMouseListeners())
                        listener.mousePressed(click);
                });
                Thread.sleep(500);
                // Every shown window is searched, and the first one holding the action's menu item
                // supplies it.
                javax.swing.JMenuItem chosen = null;
                for (Window window : Window.getWindows())
                    if (window.isShowing() && chosen == null)
                        chosen = ProgramRun.find(window, javax.swing.JMenuItem.class, item -> action.equals(item.getText()));
                SwingUtilities.invokeAndWait(chosen::doClick);
                // Time for the action to change the row's status.
                Thread.sleep(1500);
            }
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < shared.getCount(); i++)
                    System.out.println("shared " + shared.getEntry(i).getName() + " " + shared.getEntry(i).getStatus());
            });
        }
        case "menu" -> {
            // an OBJ read by Tools > Import models..., then its group's own menu in the group browser: its folder opened, the
            // group submitted, then renamed in its form; all by the mouse
            Path obj = Files.writeString(Files.createDirectories(dir.resolve("chosen")).resolve("hall.obj"), "o slab\nv 0 0 0\nv 4 0 0\nv 4 0 4\nf 1 2 3\n");
            int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            ProgramRun.menu(project.getWindow(), "Tools", "Import models...");
            ProgramRun.choose(obj, false, false);
            // The import dialog's button names the count of files chosen.
            ProgramRun.click(ProgramRun.showing(javax.swing.JButton.class, b -> "Import 1 file".equals(b.getText())), left);
            Thread.sleep(3000);
            // The first EventDispatcher in the main window is the group browser; clicking Refresh
            // lists the newly imported group.
            EventDispatcher browser = ProgramRun.find(project.getWindow(), EventDispatcher.class, b -> true);
            ProgramRun.click(ProgramRun.showing(javax.swing.JComponent.class, c -> "Refresh".equals(c.getToolTipText())), left);
            // The three entries run in this order on the same group, so the rename comes after the
            // submit.
            for (String entry : new String[] {"Open containing folder", "Submit for validation...", "Edit properties..."}) {
                // The row is looked up anew for each entry, as the row whose node carries the
                // group hall.obj.
                int row = 0;
                while (!(browser.getPathForRow(row).getLastPathComponent() instanceof RowNode node && node.getPayload() instanceof BodyItem group
                        && group.getName().equals("hall.obj")))
                    row++;
                java.awt.Rectangle cell = browser.getCellRect(row, 0, true);
                java.awt.Point at = new java.awt.Point(cell.x + 30, cell.y + cell.height / 2);
                SwingUtilities.convertPointToScreen(at, browser);
                // A Robot right click 30 pixels into the row opens the group's menu the way a user
                // does.
                java.awt.Robot robot = new java.awt.Robot();
                robot.mouseMove(at.x, at.y);
                robot.mousePress(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
                robot.mouseRelease(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
                Thread.sleep(700);
                // Open containing folder sits in the menu's first level. The other two entries are
                // reached through the submenu named after the group.
                if (!entry.startsWith("Open"))
                    ProgramRun.click(ProgramRun.showing(javax.swing.JMenu.class, menu -> "hall.obj".equals(menu.getText())), left);
                ProgramRun.click(ProgramRun.showing(javax.swing.JMenuItem.class, item -> entry.equals(item.getText())), left);
                // Submitting is confirmed with the Submit button, and then every file under the
                // share path is listed. The assertion expects one whose name starts with hall.obj_
                // and ends with .msz.
                if (entry.startsWith("Submit")) {
                    ProgramRun.click(ProgramRun.showing(javax.swing.JButton.class, b -> "Submit".equals(b.getText())), left);
                    try (var sent = Files.walk(AppEnvironment.getInstance().getSharePath())) {
                        sent.filter(Files::isRegularFile).forEach(f -> System.out.println("sent " + f.getFileName()));
                    }
                } else if (entry.startsWith("Edit")) {
                    // The Commit button locates the form's window, and the name field is the one
                    // holding hall.obj. Pasting Hall and committing is expected to rename the
                    // group to ImportedFiles/Hall.
                    javax.swing.JButton commit = ProgramRun.showing(javax.swing.JButton.class, b -> "Commit".equals(b.getText()));
                    ProgramRun.placed(SwingUtilities.getWindowAncestor(commit));
                    ProgramRun.click(ProgramRun.find(SwingUtilities.getWindowAncestor(commit), javax.swing.JTextField.class,
                            field -> "hall.obj".equals(field.getText())), left);
                    ProgramRun.paste("Hall");
                    ProgramRun.click(commit, left);
                }
            }
        }
        case "form" -> {
            // Two groups of one part each are made in memory. The date of the walls is the epoch,
            // so the form's date field can be compared with Date(0) formatted the program's way.
            BodyItem walls = new BodyItem(null, "Walls"), roofs = new BodyItem(null, "Roofs");
            walls.add(new ClassInfo("Wall", "North wall"));
            roofs.add(new ClassInfo("Roof", "Flat roof"));
            walls.setDate(new java.util.Date(0));
            project.getModel().add(walls);
            project.getModel().add(roofs);
            // "Show only" in the group's menu of the 3D view draws the group with its parts, and nothing else
            for (MenuItem entry : ContextMenus.entriesFor(walls, new PopupEvent(project.getViewer3D().getCanvas(), null, 0, 0), project))
                if (entry instanceof SubmenuItem only && "Show only".equals(only.getText()))
                    SwingUtilities.invokeAndWait(ProgramRun.find((javax.swing.JMenu) only.createComponent(), javax.swing.JMenuItem.class,
                            item -> "In all views".equals(item.getText()))::doClick);
            // with "Show icons" off, no entry of the menu shows an icon, in its submenus neither
            MenuPanel.setToggleState(false);
            // A fresh menu of the walls is built after icons are switched off. find returns the
            // first button with an icon, or null if none has one, which prints as icons left
            // false.
            EntryGroup entries = new EntryGroup();
            entries.addAllEntries(ContextMenus.entriesFor(walls, new PopupEvent(project.getViewer3D().getCanvas(), null, 0, 0), project));
            SwingUtilities.invokeAndWait(() -> System.out.println("icons left " + (ProgramRun.find(new MenuPanel(entries),
                    javax.swing.AbstractButton.class, entry -> entry.getIcon() != null) != null)));
            // Icons are switched back on before any further menus are built.
            MenuPanel.setToggleState(true);
            // The group must still get menu entries when no popup event is given.
            System.out.println("menu without event " + !ContextMenus.entriesFor(walls, null, project).isEmpty());
            // Entity's visibility at 1 is printed as the items in panoramas; after Show only, the
            // assertion expects just North wall.
            System.out.println("in panoramas " + BodyItem.collectItems(project.getModel()).stream()
                    .filter(item -> new Entity().isVisible(item, 1)).map(Layer::getName).toList());
            // then "Draw in 3D view" on the other group draws it with its parts
            for (int time = 0; time < 2; time++) {
                System.out.println("drawn in 3D " + BodyItem.collectItems(project.getModel()).stream()
                        .filter(item -> item.isDrawn(LayerFlag.DRAWN_IN_3D)).map(Layer::getName).toList() + " picked " + BodyItem.collectItems(project.getModel())
                        .stream().filter(item -> item.isPickableBy(project.getViewer3D())).map(Layer::getName).toList());
                EntryGroup roofsMenu = new EntryGroup();
                roofs.fillMenu(roofsMenu, roofs);
                for (MenuItem entry : roofsMenu.getEntries())
                    if (entry instanceof MenuItemAction draw && "Draw in 3D view".equals(draw.getText()))
                        SwingUtilities.invokeAndWait(draw.getAction());
            }
            // The edit form is opened with invokeLater, so this thread carries on while it shows.
            // Its name field is then found as the shown field holding Walls.
            EntryGroup menu = new EntryGroup();
            walls.fillMenu(menu, walls);
            for (MenuItem entry : menu.getEntries())
                if (entry instanceof MenuItemAction action && "Edit properties...".equals(action.getText()))
                    SwingUtilities.invokeLater(action.getAction());
            Thread.sleep(1000);
            javax.swing.JTextField name = null;
            for (Window window : Window.getWindows())
                if (window.isShowing() && name == null)
                    name = ProgramRun.find(window, javax.swing.JTextField.class, field -> "Walls".equals(field.getText()));
            // A copy that never changes, so the lambdas below can use it.
            javax.swing.JTextField field = name;
            System.out.println("created shown " + (ProgramRun.find(SwingUtilities.getWindowAncestor(field), javax.swing.JTextField.class,
                    date -> date.getText().equals(DateUtils.dateTimeFormatter().format(new java.util.Date(0)))) != null));
            // the form's Drawn, Drawn in map and Drawn in 3D show the group drawn everywhere after Show only
            StringBuilder toggles = new StringBuilder("toggles");
            // The predicate appends each toggle's state and never matches, because append returns
            // the builder and not null, so find visits every toggle. The expected line is toggles
            // true true true.
            ProgramRun.find(SwingUtilities.getWindowAncestor(field), javax.swing.JToggleButton.class,
                    toggle -> toggles.append(" ").append(toggle.isSelected()) == null);
            System.out.println(toggles);
            // Posting the action event holds the new name in the form, and the group keeps Walls
            // until Commit.
            SwingUtilities.invokeAndWait(() -> { field.setText("Outer walls"); field.postActionEvent(); });
            System.out.println("held " + walls.getName());
            press("Commit");
            Thread.sleep(500);
            System.out.println("committed " + walls.getName());
            // This edit is rolled back, so both the group and the field are expected to read Outer
            // walls.
            SwingUtilities.invokeAndWait(() -> { field.setText("Inner walls"); field.postActionEvent(); });
            press("Roll back");
            Thread.sleep(500);
            System.out.println("rolled back " + walls.getName() + " " + field.getText());
        }
        case "library" -> {
            DropAwareTreeRenderer library = ProgramRun.find(project.getWindow(), DropAwareTreeRenderer.class, t -> true);
            System.out.println("library rows " + library.getRowCount());
            // a model whose file is gone from the folder is not dragged
            Files.move(models.resolve("block.obj"), models.resolve("block.gone"));
            // The last row is the one model, block. With its file moved away, the drop adds no
            // item.
            drag(library, library.getRowCount() - 1, project.getViewer3D());
            System.out.println("items with the file gone " + BodyItem.collectItems(project.getModel()).size());
            // With the file moved back, the same drag adds the item block.
            Files.move(models.resolve("block.gone"), models.resolve("block.obj"));
            drag(library, library.getRowCount() - 1, project.getViewer3D());
        }
        case "units" -> {
            // wide.obj is chosen in millimetres, block.obj not visible, each in its units dialog, then dropped on the view
            DropAwareTreeRenderer library = ProgramRun.find(project.getWindow(), DropAwareTreeRenderer.class, t -> true);
            for (String name : new String[] {"wide.obj", "block.obj"}) {
                int row = 0;
                // Rows are searched by the name of the model each one carries.
                while (!((DataNode) ((RowNode) library.getPathForRow(row).getLastPathComponent()).getPayload()).getName().equals(name))
                    row++;
                java.awt.Rectangle cell = library.getCellRect(row, 0, true);
                java.awt.Point at = new java.awt.Point(cell.x + 40, cell.y + cell.height / 2);
                SwingUtilities.convertPointToScreen(at, library);
                java.awt.Robot robot = new java.awt.Robot();
                // A 40 ms pause follows each Robot event; the two clicks make the double click
                // that opens the model's units dialog.
                robot.setAutoDelay(40);
                robot.mouseMove(at.x, at.y);
                for (int click = 0; click < 2; click++) {
                    robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                    robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                }
                Thread.sleep(1500);
                for (Window window : Window.getWindows())
                    if (window instanceof MainDialog units && units.isShowing() && units.getTitle().equals(name)) {
                        ProgramRun.placed(units);
                        SizeUnitsPanel panel = ProgramRun.find(units, SizeUnitsPanel.class, c -> true);
                        if (name.equals("wide.obj")) {
                            // The unit combo is the one whose selection is a LengthUnit. Its popup
                            // list comes from the combo's UI, and the millimetre cell is found by
                            // the enum's ordinal, so the list must hold the units in enum order.
                            JComboBox<?> unit = ProgramRun.find(panel, JComboBox.class, c -> c.getSelectedItem() instanceof LengthUnit);
                            ProgramRun.click(unit, null, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                            javax.swing.JList<?> list = ((javax.swing.plaf.basic.ComboPopup) unit.getUI().getAccessibleChild(unit, 0)).getList();
                            java.awt.Rectangle mm = list.getCellBounds(LengthUnit.MILLIMETER.ordinal(), LengthUnit.MILLIMETER.ordinal());
                            ProgramRun.click(list, new java.awt.Point(mm.x + 10, mm.y + mm.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                        } else
                            ProgramRun.click(ProgramRun.find(panel, javax.swing.JCheckBox.class, c -> true), null, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                        System.out.println("units of " + units.getTitle() + " " + panel.getSelectedUnit() + " visible " + panel.isCheckBoxSelected());
                    }
                // The drop adds the model with the chosen units and visibility. wide.obj's vertex
                // 1000 1 500 in millimetres becomes (1.0, 0.001, 0.5) in metres.
                drag(library, row, project.getViewer3D());
            }
            // seen from above its middle, the view draws the visible model and not the other
            Condition canvas = project.getViewer3D().getCanvas();
            for (ClassInfo item : BodyItem.collectItems(project.getModel())) {
                org.jogamp.vecmath.Point3d centre = new org.jogamp.vecmath.Point3d();
                item.getPoints(true).forEach(point -> centre.add(new org.jogamp.vecmath.Point3d(point)));
                // Each library model has four vertices, so scaling their sum by 0.25 gives their
                // mean.
                centre.scale(0.25);
                // The camera stands 2 above the middle and 0.5 aside on x and z, so the layer
                // picked at the canvas centre is the model if it is drawn.
                SwingUtilities.invokeAndWait(() -> canvas.placeCamera(new org.jogamp.vecmath.Point3d(centre.x + 0.5, centre.y + 2, centre.z + 0.5), centre));
                Thread.sleep(1000);
                System.out.println("drawn " + item.getTitle() + " " + (canvas.pickLayer(canvas.getWidth() / 2, canvas.getHeight() / 2) == item));
            }
        }
        case "points" -> {
            Path csv = Files.writeString(dir.resolve("points.csv"),
                    "Name,Group,X,Y,Z,Notes,Link,Description\nP1,Site/North,1,2,3,first,,a\nP2,Site,4,5,6,second,http://example.com/p2,b\nbroken\nP1,Site,7,8,9,third,,c\nP3,Site,1,1,1,,file:///tmp/my notes.txt,d\n,,,,,,,\n\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"\n");
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_POINTS));
            Thread.sleep(1500);
            // The path is pasted into the dialog's field as if typed. Validate runs the import,
            // and report prints the message shown.
            type(csv.toFile());
            Thread.sleep(1000);
            click("Validate");
            Thread.sleep(1500);
            report();
            press("OK");
            // the RVM's sites with the values of its attribute file
            project.getModel().forEachLayer(layer -> {
                if (layer instanceof BodyItem site && site.getName().startsWith("/SITE"))
                    System.out.println("site " + site.getParent().getName() + "/" + site.getName() + " " + site.getProperty("DESC"));
            });
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.EXPORT_PACKAGE));
            ProgramRun.choose(Files.createDirectories(dir.resolve("out")), false, false);
            Thread.sleep(3000);
            System.out.println("points exported " + Files.exists(dir.resolve("out/site.msz")));
            // P1, with spaces around it and around its values, is expected as P1 red Ann. Nope
            // names no item and P1 names two, and both are reported.
            Path attributes = Files.writeString(dir.resolve("attributes.csv"), "Name,Colour,Owner\nP1 , red, Ann\nNope,green,Cy\n");
            // Its data line has one value more than its header. It is reported on its own, before
            // the attributes file is tried.
            Path longer = Files.writeString(dir.resolve("longer.csv"), "Name,Colour\nP1,pink,extra\n");
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_ATTRIBUTES));
            Thread.sleep(1500);
            type(longer.toFile());
            Thread.sleep(1000);
            click("Validate");
            Thread.sleep(1500);
            report();
            press("OK");
            Thread.sleep(1000);
            type(attributes.toFile());
            Thread.sleep(1000);
            click("Validate");
            Thread.sleep(1500);
            report();
            // Colour and Owner come from the attributes file and the link from the points file. P2
            // has no attributes, so its values print null.
            for (ClassInfo item : BodyItem.collectItems(project.getModel()))
                System.out.println("attributes " + item.getName() + " " + item.getValue("Colour") + " " + item.getValue("Owner") + " " + item.getValue(Record.LINK));
            // many points at once: the view draws them once, not once a point (it took a minute for 2500)
            StringBuilder many = new StringBuilder("Name,Group,X,Y,Z,Notes,Link,Description\n");
            for (int i = 0; i < 2500; i++)
                many.append("Q").append(i).append(",Many,").append(i).append(",0,0,,,\n");
            press("OK");
            Thread.sleep(1000);
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_POINTS));
            Thread.sleep(1500);
            type(Files.writeString(dir.resolve("many.csv"), many).toFile());
            Thread.sleep(1000);
            // Timing starts before Validate and includes the 1.5 second sleep. The empty
            // invokeAndWait returns once the event thread has handled everything queued before it.
            long start = System.nanoTime();
            click("Validate");
            Thread.sleep(1500);
            SwingUtilities.invokeAndWait(() -> { });
            ClassInfo last = BodyItem.collectItems(project.getModel()).stream().filter(item -> item.getName().equals("Q2499")).findFirst().orElseThrow();
            // Nanoseconds divided by 1e9 in integer division give whole seconds; the assertion
            // allows 0 to 9.
            System.out.println("many drawn in " + (System.nanoTime() - start) / 1_000_000_000 + " s, last " + last.getPoints(true));
            press("OK");
            project.getModel().remove(project.getModel().groupOf(last)); // their lines below would fill the output's pipe
            // both made without a context: they work on the program's
            DuplicateNameCheck check = new DuplicateNameCheck();
            // The single row's name, Nope, matches no item. isValid runs on the event thread and
            // its result is printed.
            check.setPath(Files.writeString(dir.resolve("names.csv"), "Name,Colour\nNope,green\n"));
            SwingUtilities.invokeLater(() -> System.out.println("validated without a context " + check.isValid()));
            Thread.sleep(2000);
            press("OK");
            Thread.sleep(1000);
            TextImporter importer = new TextImporter();
            // Imports the one point P4, which is expected in the final listing at 1,2,3.
            importer.setPath(Files.writeString(dir.resolve("p4.csv"), "Name,Group,X,Y,Z,Notes,Link,Description\nP4,Site,1,2,3,,,a\n"));
            SwingUtilities.invokeLater(() -> System.out.println("imported without a context " + importer.isValid()));
            Thread.sleep(2000);
            press("OK");
            Thread.sleep(1000);
        }
        }
        // Common to every job: each item with its points and group, then the groups by path.
        for (ClassInfo item : BodyItem.collectItems(project.getModel()))
            System.out.println("item " + item.getName() + " " + item.getPoints(true) + " in " + project.getModel().groupOf(item).getName());
        printGroups(project.getModel(), "");
        // With the shot property set, each shown window is captured to a PNG named by the
        // property's value followed by the window's class name.
        if (System.getProperty("shot") != null)
            for (Window window : Window.getWindows())
                if (window.isShowing())
                    javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(window.getBounds()), "png",
                            Path.of(System.getProperty("shot") + window.getClass().getSimpleName() + ".png").toFile());
        // Ends the program even though its Swing windows would keep it running.
        System.exit(0);
    }

    /** Writes the head of a chunk of an RVM model: its id, its version and its texts (in words of four bytes) */
    private static void chunk(java.io.DataOutputStream out, String id, int version, String... texts) throws Exception {
        // Each of the id's four characters takes one 4-byte int, so HEAD takes 16 bytes before the
        // fixed 0 and 1 words and the version.
        for (char c : id.toCharArray())
            out.writeInt(c);
        out.writeInt(0);
        out.writeInt(1);
        out.writeInt(version);
        // Each text is written as its length in 4-byte words, rounded up, then its ASCII bytes
        // padded with zeros to that length. For example, banner has 6 bytes, so it gives 2 and
        // then 8 bytes.
        for (String text : texts) {
            byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.writeInt((bytes.length + 3) / 4);
            out.write(java.util.Arrays.copyOf(bytes, (bytes.length + 3) / 4 * 4));
        }
    }

    /** Writes a model package of one group holding one point, for the project "site"; @return its path */
    static Path writePackage(Path file, String group, String point) throws Exception {
        // DataOutputStream writes ints big-endian and each writeUTF string as a 2-byte length
        // followed by modified UTF-8 bytes. The fields come in the fixed order the package reader
        // must follow.
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(Files.newOutputStream(file))) {
            out.writeInt(2);
            for (String text : new String[] {"target", "site", "version", "3.2"})
                out.writeUTF(text);
            out.writeInt(1);
            out.writeInt(1);
            out.writeUTF(group);
            out.writeBoolean(false);
            out.writeUTF("");
            out.writeBoolean(true);
            out.writeInt(1);
            out.writeUTF("Point");
            out.writeUTF(point);
            // Four properties, each a name, a value and a false flag. Their x, y and z give M1's
            // point (1.5, -2.25, 3.125) in the tests.
            out.writeInt(4);
            for (String[] property : new String[][] {{"group", "1"}, {"x", "1.5"}, {"y", "-2.25"}, {"z", "3.125"}}) {
                out.writeUTF(property[0]);
                out.writeUTF(property[1]);
                out.writeBoolean(false);
            }
            out.writeInt(0xFF336699);
            out.writeDouble(1.0);
        }
        return file;
    }

    /**
     * Depth first: each group prints with its ancestors' names joined by slashes before it, for
     * example group ImportedFiles/plant/Pump1.
     */
    private static void printGroups(BodyItem parent, String path) {
        parent.forEachChild(group -> {
            System.out.println("group " + path + group.getName());
            printGroups(group, path + group.getName() + "/");
        });
    }

    /**
     * Sets the path in the first editable field of every shown window except the launcher and
     * fires the field's action, without using the mouse or keyboard.
     */
    static void setPath(File file) throws Exception {
        for (Window window : Window.getWindows()) {
            javax.swing.JTextField field = window.isShowing() && !(window instanceof LauncherWindow) ? ProgramRun.find(window, javax.swing.JTextField.class, f -> f.isEditable()) : null;
            if (field != null)
                SwingUtilities.invokeAndWait(() -> {
                    field.setText(file.toString());
                    field.postActionEvent();
                });
        }
    }

    /** Types the path into the path field of the dialog shown, as a user does: a click in it, the path pasted, Enter. */
    static void type(File file) throws Exception {
        // The path goes to the system clipboard first so that Ctrl+V pastes it. Ctrl+A selects the
        // old text so the paste replaces it.
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(file.toString()), null);
        // Every shown window except the launcher that has an editable field gets the click and the
        // keys.
        for (Window window : Window.getWindows()) {
            javax.swing.JTextField field = window.isShowing() && !(window instanceof LauncherWindow) ? ProgramRun.find(window, javax.swing.JTextField.class, f -> f.isEditable()) : null;
            if (field != null) {
                ProgramRun.click(field, null, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                ProgramRun.keys(java.awt.event.KeyEvent.VK_CONTROL, java.awt.event.KeyEvent.VK_A);
                ProgramRun.keys(java.awt.event.KeyEvent.VK_CONTROL, java.awt.event.KeyEvent.VK_V);
                ProgramRun.keys(java.awt.event.KeyEvent.VK_ENTER);
            }
        }
    }

    /** Clicks the button of the label, in the windows shown over the main window, with the mouse. */
    static void click(String label) throws Exception {
        for (Window window : Window.getWindows()) {
            // Labels match by prefix, so a label also hits a longer one that starts with it. In
            // every shown window, the first match gets a real mouse click.
            javax.swing.JButton button = window.isShowing() && !(window instanceof LauncherWindow) ? ProgramRun.find(window, javax.swing.JButton.class, b -> b.getText() != null && b.getText().startsWith(label)) : null;
            if (button != null)
                ProgramRun.click(button, null, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
    }

    /** Prints the message of the report shown. */
    private static void report() {
        for (Window window : Window.getWindows()) {
            // Newlines become spaces, so one report is one output line for the tests' regular
            // expressions to match within.
            javax.swing.JOptionPane pane = window.isShowing() ? ProgramRun.find(window, javax.swing.JOptionPane.class, p -> true) : null;
            if (pane != null)
                System.out.println("report " + pane.getMessage().toString().replace('\n', ' '));
        }
    }

    /**
     * Like click, but doClick is queued on the event thread and not awaited, so callers sleep
     * after calling it.
     */
    static void press(String label) throws Exception {
        for (Window window : Window.getWindows()) {
            javax.swing.JButton button = window.isShowing() && !(window instanceof LauncherWindow) ? ProgramRun.find(window, javax.swing.JButton.class, b -> b.getText() != null && b.getText().startsWith(label)) : null;
            if (button != null)
                SwingUtilities.invokeLater(button::doClick);
        }
    }

    /**
     * Temporary home for the child program; the project path passed to it is home/site.
     */
    @TempDir
    Path home;

    private String run(String job) throws Exception {
        return ProgramRun.run(home, ImportTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void theModelsChosenInTheImportDialogJoinTheProjectEachReadByTheReaderOfItsFormat() throws Exception {
        // The output holds each import's items, the group tree and the lines printed along the
        // way.
        String output = run("models");
        // Items print in the listing's order, so these four lines must come together.
        assertTrue(output.contains("item Nozzle1 [] in Pump1\nitem /SITE-A [] in plant\nitem Valve2 [] in plant\nitem Tank3 [] in layer"), output);
        assertTrue(output.contains("group ImportedFiles/hall.obj\n") && output.contains("group ImportedFiles/plant/Pump1\n"), output);
        assertTrue(output.contains("item M1 [(1.5, -2.25, 3.125)]") && output.matches("(?s).*group [^\\n]*/site/Area A\n.*"), output);
        assertTrue(output.matches("(?s).*group [^\\n]*plant//SITE-A\n.*") && output.contains("site plant//SITE-A Site A"), output);
        // The first two points of hall.obj, with the second vertex, 4 0 0, expected at -4.0 on x.
        assertTrue(output.matches("(?s).*item hall\\.obj \\d+ \\[\\(0\\.0, 0\\.0, 0\\.0\\), \\(-4\\.0, 0\\.0, 0\\.0\\).*"), output);
        // bad.obj's read fails with an index message and leaves no group.
        assertTrue(output.contains("bad.obj: Index") && !output.matches("(?s).*group [^\\n]*bad\\.obj\n.*"), output);
        assertTrue(output.contains("models exported true") && output.contains("imported drawn true"), output);
        assertTrue(output.contains("details of the RVM shown") && output.contains("progress framed true Importing 1 file"), output);
        // Splitting on the M1 line gives one more piece than there are matches, so 2 means M1 is
        // listed twice: once from the import and once from the library package.
        assertEquals(2, output.split("item M1 \\[\\(1\\.5").length - 1, output);
    }

    @Test
    void aPathOfTheAttributeTreeFindsAChildThatIsNotTheFirst() {
        // Valve2 is the root's second child, and the one-step path must reach that very node.
        TreeNode root = new TreeNode(), pump = new TreeNode(), valve = new TreeNode();
        pump.setName("Pump1");
        valve.setName("Valve2");
        root.addChild(pump);
        root.addChild(valve);
        assertTrue(AttachmentImporter.findByPath(java.util.List.of("Valve2"), root) == valve);
    }

    @Test
    void aNodeOfAnAttributeFileIsHitOnlyNearThePointItStandsAt() {
        // A root node built with no source. It must be hit at 0.5 from its point and not at 3, and
        // testing must not move its shape.
        ShapeNode2 node = new ImportBuilder(null).getRoot();
        assertTrue(node.contains(0.5f, 0f, 1f, false) && !node.contains(3f, 0f, 1f, false));
        assertEquals(0.0, node.getShape().x, "testing a point leaves the node where it stands");
    }

    @Test
    void aDoubleClickOnALibraryModelOpensItsUnitsDialogWhoseUnitAndVisibilityTheModelDroppedTakes() throws Exception {
        String output = run("units");
        assertTrue(output.contains("units of wide.obj MILLIMETER visible true") && output.contains("units of block.obj METRE visible false"), output);
        assertTrue(output.matches("(?s).*item wide \\d+ \\[\\(0\\.0, 0\\.001, 0\\.0\\), \\(1\\.0, 0\\.001, 0\\.0\\), \\(1\\.0, 0\\.001, 0\\.5\\).*"), output);
        assertTrue(output.matches("(?s).*drawn wide \\d+ true\ndrawn block \\d+ false\n.*"), output);
    }

    @Test
    void aFileOfNoKnownTypeIsRefusedWithItsMessage() throws Exception {
        String output = run("unknown");
        assertTrue(output.matches("(?s).*card \\| Cannot load [^\\n]*notes\\.txt: files of type \\.txt are not supported.*"), output);
    }

    @Test
    void theMenuOfAnImportedGroupInTheGroupBrowserOpensItsFolderSubmitsItAndRenamesIt() throws Exception {
        String output = run("menu");
        assertTrue(output.matches("(?s).*Cannot open [^\\n]*chosen: .*") && output.matches("(?s).*sent hall\\.obj_[^\\n]*\\.msz\n.*"), output);
        assertTrue(output.contains("group ImportedFiles/Hall\n"), output);
    }

    @Test
    void theFormOfAGroupCommitsOneEditAndRollsBackAnother() throws Exception {
        String output = run("form");
        assertTrue(output.contains("in panoramas [North wall]\ndrawn in 3D [North wall] picked [North wall]\ndrawn in 3D [North wall, Flat roof] picked [North wall, Flat roof]") && output.contains("created shown true"), output);
        assertTrue(output.contains("toggles true true true") && output.contains("icons left false") && output.contains("held Walls") && output.contains("committed Outer walls"), output);
        assertTrue(output.contains("rolled back Outer walls Outer walls") && output.contains("menu without event true"), output);
    }

    @Test
    void aScriptWhoseListLacksASeparatorStopsWithoutApplyingItsRules() {
        int keys = AppHolder.getInstance().getKeys().size();
        // The list [a b] has no separator, so parsing stops unfinished and adds no key to the
        // holder.
        ConfigParser parser = ConfigParser.parseText("[a b]\nassembly", LoggingReporter.instance);
        assertTrue(!parser.isFinished() && AppHolder.getInstance().getKeys().size() == keys);
    }

    @Test
    void theListOfSharedFilesIsReadOnlyUpToTheEndOfItsEntries() throws Exception {
        // The context points at the temporary home before it is created, so the import list is
        // written there.
        System.setProperty(AppContext.HOME_PROPERTY, home.toString());
        AppContext context = AppContext.createContext();
        Files.createDirectories(context.getRootPath());
        App2.setContext(new Context(Platform2.fromPath(home.resolve("site"), true)));
        ImportTable table = new ImportTable(new App(), AppEnvironment.getInstance());
        table.rows.add(ShareItem.create(home.resolve("a1.msz"), EntryLocation.Subscriptions));
        table.removeDeleted(); // writes the list, as the shared files dialog does on closing
        Path list = context.getImportFile();
        // A second entry is appended after the written list ends. Loading reads entries only up to
        // that end, so one entry is expected.
        Files.writeString(list, ShareItem.create(home.resolve("b1.msz"), EntryLocation.Subscriptions).formatLine(";") + "\n", java.nio.file.StandardOpenOption.APPEND);
        assertEquals(1, ImportTable.loadEntries(list.toFile(), null).size());
    }

    @Test
    void theLibraryListsTheModelsOfTheModelsFolderAndOneDraggedIntoTheViewJoinsTheProject() throws Exception {
        String output = run("library");
        // One row: block.obj, because notes.txt is not a model.
        assertTrue(output.contains("library rows 1"), output);
        assertTrue(output.contains("items with the file gone 0"), output);
        assertTrue(output.contains("item block"), output);
    }

    @Test
    void theSharedFilesDialogListsThePackagesOfOthersAndASubscribedOneIsReadIntoTheProject() throws Exception {
        String output = run("shared");
        // Both packages start as NEW. After Subscribe and Ignore, only b1.msz becomes up to date,
        // and its group is read under Subscriptions.
        assertTrue(output.contains("shared a1.msz NEW") && output.contains("shared b1.msz NEW"), output);
        assertTrue(output.contains("shared b1.msz UP_TO_DATE") && !output.contains("shared a1.msz UP_TO_DATE"), output);
        assertTrue(!output.contains("notes.txt") && !output.contains("Subscriptions/a1.msz"), output);
        assertTrue(output.contains("group Subscriptions/b1.msz/site/Area B") && output.contains("item B1"), output);
    }

    @Test
    void theCsvPointsJoinTheirGroupsTheBadLineIsReportedAndTheAttributeTableSetsAndReportsTheNames() throws Exception {
        String output = run("points");
        assertTrue(output.contains("item P1 [(1.0, 2.0, 3.0)]") && output.contains("item P2 [(4.0, 5.0, 6.0)]"), output);
        assertTrue(output.contains("group Site") && output.contains("points exported true"), output);
        assertTrue(output.matches("(?s).*report [^\\n]*broken.*"), output);
        assertTrue(output.contains("attributes P1 red Ann") && output.contains("attributes P2 null null http://example.com/p2"), output);
        assertTrue(output.contains("attributes P3 null null file:///tmp/my notes.txt") && !output.contains("item  "), output);
        assertTrue(output.matches("(?s).*report [^\\n]*longer.csv[^\\n]*as many values.*"), output);
        assertTrue(output.matches("(?s).*report [^\\n]*Nope[^\\n]*P1 \\(2 items\\).*") && !output.matches("(?s).*longer.csv[^\\n]*Nope.*"), output);
        // Under 10 seconds for 2500 points, with the last point at 2499 on x.
        assertTrue(output.matches("(?s).*many drawn in [0-9] s, last \\[\\(2499.0, 0.0, 0.0\\)\\]\n.*"), output);
        assertTrue(output.contains("validated without a context true") && output.contains("imported without a context true") && output.contains("item P4 [(1.0, 2.0, 3.0)]"), output);
    }
}
