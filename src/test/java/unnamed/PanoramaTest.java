/*
 * Runs the program in a child process on a site of three panorama stations and prints what one job
 * does, so that each test here can check the printed lines. main builds the site folder (a
 * coloured panorama per station, a stations.csv and, for the cube job, cube-map faces), opens it
 * through ProgramRun, waits, and then runs the job named by args[1]. The helpers read the camera
 * direction, sample the screen and draw the panoramas. Each test calls run, which gives the
 * temporary home, this class, the site path and the job to ProgramRun.run and gets the child's
 * output back as text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import geometry.Vector3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The panorama viewer, the docked windows, the annotation of a screenshot and the project tree, in the program
 * as {@code App.runWith} opens it behind the licence check, on a project with two panorama stations.
 */
class PanoramaTest {

    /** Child process: makes the project {@code args[0]} with two stations, opens it, runs the job {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // args[0] is the site folder; everything the child writes goes under it, and the station
        // cache images are read back from its stations/cache folder.
        Path site = Path.of(args[0]);
        Path stations = Files.createDirectories(site.resolve("stations"));
        // Each station gets a sky colour of its own (A blue, B red, C green), so a sample of the
        // screen shows which station the view is on.
        ImageIO.write(panorama(Color.blue), "png", stations.resolve("a.png").toFile());
        ImageIO.write(panorama(Color.red), "png", stations.resolve("b.png").toFile());
        ImageIO.write(panorama(Color.green), "png", stations.resolve("c.png").toFile());
        // For the none job the file holds only a byte order mark and a comment header, so the
        // project has no station. Otherwise A stands at the origin with no heading field, B stands
        // five units along x with heading 90, and C stands five units along minus z with heading
        // 180, all 1.6 above the ground.
        Files.writeString(stations.resolve("stations.csv"), args[1].equals("none") ? "\uFEFF# name;image;x;y;z;heading\n"
                : "A;a.png;0;1.6;0\nB;b.png;5;1.6;0;90\nC;c.png;0;1.6;-5;180\n");
        // Cube faces are written only for the cube job: each CubeFace gets a plain 64 by 64 image
        // in its FACES colour, saved as cubemap/NAME.jpg and again as cubemap/0/NAME_0.jpg.
        if (args[1].equals("cube"))
            for (int face = 0; face < CubeFace.values().length; face++) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(FACES[face]);
                g.fillRect(0, 0, 64, 64);
                // Disposing the Graphics2D releases it before ImageIO writes the image.
                g.dispose();
                String name = CubeFace.values()[face].name();
                ImageIO.write(image, "jpg", Files.createDirectories(stations.resolve("cubemap")).resolve(name + ".jpg").toFile());
                ImageIO.write(image, "jpg", Files.createDirectories(stations.resolve("cubemap/0")).resolve(name + "_0.jpg").toFile());
            }
        // ProgramRun.open starts the program on the site and returns the App; getConfig gives the
        // project whose docks, windows and model the jobs work on.
        App app = ProgramRun.open(site);
        Project2 project = app.getConfig();
        // The two-second pause lets the start open its first station before the view is read.
        Thread.sleep(2000);
        // pov is read once here and every job uses it; the none job expects its current locator to
        // be null.
        PovPanel pov = project.getPovDock().getDocument();
        switch (args[1]) {
        case "pov" -> {
            // Screen samples check that both A's blue sky and the white mark of its panorama are
            // in view after start.
            System.out.println("station " + pov.getCurrentLocator().getName() + " blue " + shows(pov, Color.blue) + " its front " + shows(pov, Color.white));
            // Kept so that the direction after opening B can be compared with it.
            Vector3 before = ahead(pov.getCanvas());
            Entity b = AppContext2.getContextData().findByName("B");
            // The open runs on the event thread and is awaited; the sleep that follows lets the
            // view draw B before it is sampled.
            SwingUtilities.invokeAndWait(() -> app.open(b, true, true));
            Thread.sleep(1000);
            System.out.println("station " + pov.getCurrentLocator().getName() + " red " + shows(pov, Color.red));
            // The test expects 0 here: opening B keeps the direction the view already looked in,
            // although B's heading differs from A's.
            System.out.println("turned " + Math.round(Math.toDegrees(before.angle(ahead(pov.getCanvas())))));
            // A real right-click with Robot in the middle of the canvas opens the view's context
            // menu the way a user would.
            java.awt.Point middle = pov.getCanvas().getLocationOnScreen();
            Robot robot = new Robot();
            robot.mouseMove(middle.x + pov.getCanvas().getWidth() / 2, middle.y + pov.getCanvas().getHeight() / 2);
            robot.mousePress(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
            robot.mouseRelease(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
            // the menu is selected before its window shows
            for (int i = 0; i < 50 && (javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length == 0
                    || !javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent().isShowing()); i++)
                Thread.sleep(100);
            // The first element of the selected path is the popup; its Back item must return to A,
            // and the test expects a history of size 2 (A, then B).
            ProgramRun.click(ProgramRun.find((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                    javax.swing.JMenuItem.class, item -> item.getText().equals("Back")));
            System.out.println("back " + pov.getCurrentLocator().getName() + " " + pov.getHistory().size());
            // moveHistory(1) steps forward again from A to B.
            SwingUtilities.invokeAndWait(() -> pov.moveHistory(1));
            System.out.println("forward " + pov.getCurrentLocator().getName());
            Thread.sleep(1000);
            // A stays unvisited after this point; the view now shows B.
            Condition canvas = pov.getCanvas();
            // a click in the middle of the panorama logs the point picked there, as pickAt computes it
            ProgramRun.click(canvas);
            // The same middle point is picked here so that the printed point can be matched by the
            // test against the log line that the click above wrote.
            PickOutcome pick = pov.pickAt(canvas.getWidth() / 2, canvas.getHeight() / 2, null, false, false, 1, false);
            System.out.println("computed " + pick.getPoint());
            Vector3 ahead = ahead(canvas);
            // The picked point minus the station's position is the ray from the station; its angle
            // to the view direction must be under one degree, because the middle pixel lies on the
            // view axis.
            Vector3 picked = new Vector3(pick.getPoint());
            picked.sub(pov.getCurrentLocator().getPosition());
            System.out.println("pick angle " + Math.toDegrees(picked.angle(ahead)));
            // a drag turns the view; Refresh looks along z again
            int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
            // The press and ten drags go straight to the canvas on the event thread, each drag 10
            // px right of the last, 100 px in all; the check only needs more than one degree of
            // turn.
            SwingUtilities.invokeAndWait(() -> {
                canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
                        java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
                for (int i = 1; i <= 10; i++)
                    canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0,
                            java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x + 10 * i, y, 1, false, java.awt.event.MouseEvent.NOBUTTON));
            });
            System.out.println("dragged turned " + (Math.toDegrees(ahead.angle(ahead(canvas))) > 1));
            // After resetView the normalised direction must have z 1.00, looking straight along
            // plus z, whatever the drag left.
            SwingUtilities.invokeAndWait(pov::resetView);
            Vector3 reset = ahead(canvas);
            reset.normalize();
            System.out.printf("refreshed along z %.2f%n", reset.z);
            // The dock's local actions are searched by text; triggering the folder action makes
            // the child print a Folder line that the test expects to end in site/stations.
            bibliothek.gui.dock.action.DockActionSource actions = project.getPovDock().getLocalActionOffers();
            for (int i = 0; i < actions.getDockActionCount(); i++)
                if (actions.getDockAction(i) instanceof bibliothek.gui.dock.action.actions.SimpleButtonAction folder
                        && "Open the station's folder".equals(folder.getText()))
                    SwingUtilities.invokeAndWait(() -> folder.action(project.getPovDock()));
            // the history (A, then B shown) taken to a site that holds B alone: A is left out, B is the entry shown
            Building other = new Building(null, null, "other");
            other.add(b);
            System.out.println("remapped " + pov.remapHistory(new ContextData(other)) + " " + pov.getHistory().size() + " at " + pov.getHistoryIndex());
        }
        case "close" -> {
            // args[2] names the station opened before closing; the test passes B.
            Entity b = AppContext2.getContextData().findByName(args[2]);
            SwingUtilities.invokeAndWait(() -> app.open(b, true, true));
            Thread.sleep(1000);
            // All set on the event thread: the panorama turns to look along x and z equally, the
            // 3D view is placed at (0, 5, 10) looking at (3, 5, 6), and the window gets known
            // bounds to be kept.
            SwingUtilities.invokeAndWait(() -> {
                geometry.Point3 eye = new geometry.Point3(pov.getCanvas().getCameraPosition());
                pov.getCanvas().placeCamera(eye, new geometry.Point3(eye.x + 1, eye.y, eye.z + 1));
                project.getViewer3D().getCanvas().placeCamera(new geometry.Point3(0, 5, 10), new geometry.Point3(3, 5, 6));
                project.getWindow().setBounds(100, 60, 1000, 700);
            });
            Thread.sleep(1000);
            Vector3 ahead = ahead(pov.getCanvas());
            // atan2(x, z) gives the heading in degrees, measured from plus z toward plus x; the
            // reopen job prints the same form so the test can compare the two runs.
            System.out.println("closed at " + pov.getCurrentLocator().getName() + " looking " + Math.round(Math.toDegrees(Math.atan2(ahead.x, ahead.z))));
            System.out.println("3D view " + view(project.getViewer3D().getCanvas()));
            // WINDOW_CLOSING goes through the window's own close handling; the next run's reopen
            // job expects the station, view and bounds set above.
            project.getWindow().dispatchEvent(new java.awt.event.WindowEvent(project.getWindow(), java.awt.event.WindowEvent.WINDOW_CLOSING));
        }
        case "reopen" -> {
            // Nothing is opened in this job: the view, station and bounds printed are the ones the
            // program restored on start.
            Vector3 ahead = ahead(pov.getCanvas());
            System.out.println("reopened at " + pov.getCurrentLocator().getName() + " looking " + Math.round(Math.toDegrees(Math.atan2(ahead.x, ahead.z))));
            System.out.println("window " + project.getWindow().getBounds());
            System.out.println("3D view " + view(project.getViewer3D().getCanvas()));
        }
        case "projection" -> {
            // A vertical post of 61 points at x 5, z 2, with y from 0.1 to 3.1 in steps of 0.05;
            // the point with j 30 lies at 1.6, level with station B.
            java.util.List<org.jogamp.vecmath.Point3f> post = new java.util.ArrayList<>();
            for (int j = 0; j <= 60; j++)
                post.add(new org.jogamp.vecmath.Point3f(5f, 0.1f + j * 0.05f, 2f));
            project.getModel().add(new Polygon("post", post, false, 0.01f));
            Entity b = AppContext2.getContextData().findByName("B");
            SwingUtilities.invokeAndWait(() -> app.open(b, true, true));
            // Polls up to 60 times half a second apart, 30 s at most, until B is neither dirty nor
            // busy, so that its cache image is on disk.
            for (int i = 0; i < 60 && (b.isDirty() || b.isBusy()); i++)
                Thread.sleep(500);
            // B stands at (5, 1.6, 0), so the post is 2 units away along z: the test expects 200
            // cm at the sample (384, 128) and 0 at (0, 0), where no point falls.
            BufferedImage distances = ImageIO.read(site.resolve("stations/cache/b/cached_primary.png").toFile());
            System.out.println("post at " + distances.getRaster().getSample(384, 128, 0) + " cm, sky " + distances.getRaster().getSample(0, 0, 0));
        }
        case "stations" -> {
            // points read by Import points (CSV) after the start has projected station A (with no items yet)
            Entity a = AppContext2.getContextData().findByName("A");
            // A is projected at start with no points yet; the import waits for that work to finish
            // first.
            for (int i = 0; i < 60 && (a.isDirty() || a.isBusy()); i++)
                Thread.sleep(500);
            // Two points at station height, P at (0, 1.6, 3) and Q at (3, 1.6, -5), under the
            // header row that the import reads.
            Path csv = Files.writeString(site.resolve("points.csv"), "Name,Group,X,Y,Z,Notes,Link,Description\nP,Points,0,1.6,3,,,\nQ,Points,3,1.6,-5,,,\n");
            // invokeLater rather than invokeAndWait, so this thread goes on to fill in the import
            // dialog that the command opens.
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_POINTS));
            Thread.sleep(1500);
            // setPath fills the dialog's file; Validate and then OK finish the import, each with a
            // pause for the next dialog to show.
            ImportTest.setPath(csv.toFile());
            Thread.sleep(1000);
            ProgramRun.click(ProgramRun.find(Stream.of(java.awt.Window.getWindows()).filter(w -> w.isShowing() && w instanceof javax.swing.JDialog)
                    .findFirst().get(), javax.swing.JButton.class, b -> "Validate".equals(b.getText())));
            Thread.sleep(1500);
            ImportTest.press("OK");
            Thread.sleep(1000);
            // each station's row of the project tree, dragged onto the panorama view, opens it there
            BaseTreeTable tree = ProgramRun.find(project.getWindow(), BaseTreeTable.class, t -> true);
            // B and C first, then A, so that A is opened again after the import. From B, P is the
            // square root of 34, about 5.83, giving 583, and Q the square root of 29, about 5.39,
            // giving 539; from C, P is 8 (800) and Q is 3 (300); from A, P is 3 (300) and Q is the
            // root of 34 (583).
            for (String name : List.of("B", "C", "A")) {
                int row = 0;
                // A linear search for the row whose first column is the station's name.
                while (row < tree.getRowCount() && !name.equals(tree.getStringAt(row, 0)))
                    row++;
                // The middle of the row's first cell, in screen coordinates, starts the drag; the
                // middle of the canvas ends it.
                Rectangle cell = tree.getCellRect(row, 0, true);
                java.awt.Point from = new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
                SwingUtilities.convertPointToScreen(from, tree);
                java.awt.Point to = pov.getCanvas().getLocationOnScreen();
                to.translate(pov.getCanvas().getWidth() / 2, pov.getCanvas().getHeight() / 2);
                ProgramRun.drag(from, to);
                Entity station = AppContext2.getContextData().findByName(name);
                // Waits up to 30 s for the view to show this station and for the station to be
                // neither dirty nor busy.
                for (int i = 0; i < 60 && (!name.equals(pov.getCurrentLocator().getName()) || station.isDirty() || station.isBusy()); i++)
                    Thread.sleep(500);
                // the distances, in cm, of the points in the station's distance image
                java.util.SortedSet<Integer> distances = new java.util.TreeSet<>();
                java.awt.image.Raster raster = ImageIO.read(site.resolve("stations/cache/" + name.toLowerCase() + "/cached_primary.png").toFile()).getRaster();
                for (int y = 0; y < raster.getHeight(); y++)
                    for (int x = 0; x < raster.getWidth(); x++)
                        if (raster.getSample(x, y, 0) != 0)
                            distances.add(raster.getSample(x, y, 0));
                System.out.println("opened " + pov.getCurrentLocator().getName() + " distances " + distances);
            }
        }
        case "docks" -> {
            // The dock menu is found by DockableBase.menuTitle and then its Groups checkbox.
            JMenu windows = ProgramRun.find(project.getWindow().getJMenuBar(), JMenu.class, m -> m.getText().equals(DockableBase.menuTitle));
            JCheckBoxMenuItem groups = ProgramRun.find(windows, JCheckBoxMenuItem.class, m -> m.getText().equals("Groups"));
            // Groups shows at start, so the first click hides it and the second shows it again;
            // the check is whether a showing EventDispatcher is in the window.
            SwingUtilities.invokeAndWait(groups::doClick);
            System.out.println("groups shown " + (ProgramRun.find(project.getWindow(), EventDispatcher.class, c -> c.isShowing()) != null));
            SwingUtilities.invokeAndWait(groups::doClick);
            System.out.println("groups shown " + (ProgramRun.find(project.getWindow(), EventDispatcher.class, c -> c.isShowing()) != null));
            // The first global action of the groups dock adds a group, so the row count must grow
            // by one.
            ConsolePanel groupsDock = (ConsolePanel) project.getFrontend().getDockable("groups");
            int before = groupsDock.getView().getRowCount();
            SwingUtilities.invokeAndWait(() -> ((bibliothek.gui.dock.action.actions.SimpleButtonAction) groupsDock.getGlobalActionOffers()
                    .getDockAction(0)).trigger(groupsDock));
            SwingUtilities.invokeAndWait(() -> System.out.println("new group listed " + (groupsDock.getView().getRowCount() == before + 1)));
            // the next new group goes into the group picked in the browser (the one just made, in the last row)
            SwingUtilities.invokeAndWait(() -> {
                EventDispatcher view = groupsDock.getView();
                view.setRowSelectionInterval(view.getRowCount() - 1, view.getRowCount() - 1);
                BodyItem picked = (BodyItem) ((RowNode) view.getPathForRow(view.getRowCount() - 1).getLastPathComponent()).getPayload();
                ((bibliothek.gui.dock.action.actions.SimpleButtonAction) groupsDock.getGlobalActionOffers().getDockAction(0)).trigger(groupsDock);
                System.out.println("picked group holds " + picked.getChildCount());
            });
            // The Layout checkbox shows a tool bar whose first button saves the layout and whose
            // second restores it.
            SwingUtilities.invokeAndWait(ProgramRun.find(windows, JCheckBoxMenuItem.class, m -> m.getText().equals("Layout"))::doClick);
            javax.swing.JToolBar bar = ProgramRun.find(project.getWindow(), javax.swing.JToolBar.class, b -> b.isShowing());
            List<javax.swing.AbstractButton> buttons = new ArrayList<>();
            for (java.awt.Component c : bar.getComponents())
                if (c instanceof javax.swing.AbstractButton b)
                    buttons.add(b);
            SwingUtilities.invokeAndWait(buttons.get(0)::doClick);
            // The layout file is looked for in the folder named by the AppContext.HOME_PROPERTY
            // system property.
            System.out.println("layout saved " + Files.exists(Path.of(System.getProperty(AppContext.HOME_PROPERTY), "layout.xml")));
            // Restore, after Groups and the panorama were closed, shows again what they hold
            SwingUtilities.invokeAndWait(groups::doClick);
            SwingUtilities.invokeAndWait(project.getPovDock()::hide2);
            SwingUtilities.invokeAndWait(buttons.get(1)::doClick);
            Thread.sleep(1000);
            System.out.println("restored groups " + groupsDock.getView().isShowing() + " panorama " + project.getPovDock().getDocument().isOpen());
        }
        case "annotate" -> {
            // The dialog saves the annotated screenshot to shot.png in the site.
            Path saved = site.resolve("shot.png");
            // A FutureTask builds the dialog on the event thread and still hands it back to this
            // thread through get.
            java.util.concurrent.FutureTask<AnnotationDialog> made = new java.util.concurrent.FutureTask<>(
                    () -> new AnnotationDialog(project.getWindow(), pov, app));
            SwingUtilities.invokeAndWait(made);
            AnnotationDialog dialog = made.get();
            // The capture before any drawing, compared pixel by pixel with the saved file later.
            BufferedImage before = dialog.getImage();
            SwingUtilities.invokeAndWait(() -> {
                System.out.println("capture " + before.getWidth() + "x" + before.getHeight());
                dialog.beginTask("shot", saved, null);
                dialog.clearDoneTools(); // as the tool buttons do
                // Two clicks give the corners (100, 40) and (300, 120): the top edge runs along y
                // 40, so (200, 40) lies on it and (200, 80) lies inside.
                PointerTarget rectangle = (PointerTarget) dialog.selectTool(ToolType.RECTANGLES);
                rectangle.onClick(new java.awt.geom.Point2D.Double(100, 40));
                rectangle.onClick(new java.awt.geom.Point2D.Double(300, 120));
                // a width picked for the next drawing, then the mouse moved over the image: the finished rectangle keeps its own
                int width = dialog.getThickness();
                dialog.setThickness(20);
                dialog.canvas.dispatchEvent(new java.awt.event.MouseEvent(dialog.canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 50, 50, 0, false));
                dialog.setThickness(width);
                ((PointerTarget) dialog.selectTool(ToolType.TEXTS)).onClick(new java.awt.geom.Point2D.Double(400, 60));
            });
            // Queued with invokeLater so this thread is free to type into the dialog once it
            // shows.
            SwingUtilities.invokeLater(() -> dialog.setVisible(true));
            Thread.sleep(1500);
            Robot robot = new Robot();
            for (int key : new int[] {java.awt.event.KeyEvent.VK_H, java.awt.event.KeyEvent.VK_I}) {
                robot.keyPress(key);
                robot.keyRelease(key);
            }
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> {
                // The save and the read of its file run in the same event-thread task, so the file
                // is complete when read.
                ProgramRun.find(dialog, javax.swing.JButton.class, b -> b.getText() != null && b.getText().startsWith("Save to")).doClick();
                try {
                    BufferedImage after = ImageIO.read(saved.toFile());
                    System.out.println("edge changed " + (after.getRGB(200, 40) != before.getRGB(200, 40)));
                    System.out.println("inside kept " + (after.getRGB(200, 80) == before.getRGB(200, 80) && after.getRGB(200, 34) == before.getRGB(200, 34)));
                    int typed = 0;
                    for (int x = 400; x < 440; x++)
                        for (int y = 60; y < 90; y++)
                            typed += after.getRGB(x, y) != before.getRGB(x, y) ? 1 : 0;
                    System.out.println("text written " + (typed > 0));
                } catch (IOException e) {
                    System.out.println("not saved " + e);
                }
            });
            // the rectangle chosen for editing (as a click on it chooses it), its tool's button starts a new one
            SwingUtilities.invokeAndWait(() -> {
                // The fields are set as a click on the drawn rectangle sets them; the Rectangle
                // tool button must then add a new drawing, one more tool, instead of going on with
                // the chosen one.
                dialog.activeTool = dialog.tools.stream().filter(RectangleTool.class::isInstance).findFirst().get();
                dialog.reselectPending = true;
                int drawings = dialog.tools.size();
                ProgramRun.find(dialog, ToolButton.class, b -> b.getText().equals("Rectangle")).doClick();
                System.out.println("new rectangle " + (dialog.currentToolType() == ToolType.RECTANGLES && dialog.tools.size() == drawings + 1));
            });
        }
        case "cube" -> {
            // station B (heading 90) shows its cube map's front along its direction, its right face on its right
            Entity b = AppContext2.getContextData().findByName("B");
            SwingUtilities.invokeAndWait(() -> app.open(b, true, true));
            Thread.sleep(1000);
            Vector3 front = b.getDirection();
            // The front and the vector a quarter turn to its right in the x-z plane: for a front
            // of (1, 0, 0) that is (0, 0, 1), where the test expects FRONT and then RIGHT.
            for (Vector3 along : List.of(front, new Vector3(-front.z, 0, front.x))) {
                Condition canvas = pov.getCanvas();
                SwingUtilities.invokeAndWait(() -> {
                    // The camera keeps its place; only the point it looks at moves.
                    geometry.Point3 eye = new geometry.Point3(canvas.getCameraPosition());
                    canvas.placeCamera(eye, new geometry.Point3(eye.x + along.x, eye.y + along.y, eye.z + along.z));
                });
                Thread.sleep(1000);
                java.awt.Point at = canvas.getLocationOnScreen();
                Color seen = new Robot().getPixelColor(at.x + canvas.getWidth() / 2, at.y + canvas.getHeight() / 2);
                // The nearest face colour by distance rather than an exact match, because the
                // faces were stored as JPEG, whose lossy coding shifts colours.
                int nearest = 0;
                for (int face = 1; face < FACES.length; face++)
                    if (distance(seen, FACES[face]) < distance(seen, FACES[nearest]))
                        nearest = face;
                System.out.println("along " + Math.round(along.x) + " " + Math.round(along.z) + " face " + CubeFace.values()[nearest]);
            }
        }
        case "pages" -> {
            JMenu windows = ProgramRun.find(project.getWindow().getJMenuBar(), JMenu.class, m -> m.getText().equals(DockableBase.menuTitle));
            // The Site pages checkbox of the dock menu shows the pages dock.
            SwingUtilities.invokeAndWait(ProgramRun.find(windows, JCheckBoxMenuItem.class, m -> m.getText().equals("Site pages"))::doClick);
            PageDockable pages = (PageDockable) project.getFrontend().getDockable("pages");
            // the page picked in the dock shows the site node picked in the project
            SwingUtilities.invokeAndWait(() -> {
                // Row 0 is picked and the first local action run; the test expects one row whose
                // page is site.
                pages.getBody().setRowSelectionInterval(0, 0);
                ((bibliothek.gui.dock.action.actions.SimpleButtonAction) pages.getLocalActionOffers().getDockAction(0)).action(pages);
            });
            Thread.sleep(500);
            System.out.println("pages shown " + pages.getBody().isShowing() + " " + pages.getBody().getRowCount() + " page " + pages.getBody().getValueAt(0, 0));
            // a page file opened in a view that has shown no page yet is read
            Path html = Files.writeString(site.resolve("page.html"), "<html><body>site page</body></html>");
            System.out.println("page file read " + pages.getBody().getViews().get(0).loadPath(html));
        }
        case "none" -> System.out.println("opened with no station " + (pov.getCurrentLocator() == null));
        case "tree" -> {
            BaseTreeTable tree = ProgramRun.find(project.getWindow(), BaseTreeTable.class, t -> true);
            SwingUtilities.invokeAndWait(() -> {
                // The tree is expanded first so that every row down to stations and A, B and C is
                // printed.
                tree.expandAll();
                for (int row = 0; row < tree.getRowCount(); row++)
                    System.out.println("row " + tree.getStringAt(row, 0));
            });
        }
        }
        // With -Dshot=path the child saves a capture of the window's area to that file.
        if (System.getProperty("shot") != null) {
            Rectangle screen = project.getWindow().getBounds();
            ImageIO.write(new Robot().createScreenCapture(screen), "png", Path.of(System.getProperty("shot")).toFile());
        }
        // System.exit ends the child although Swing's threads still run; all output has been
        // printed by then.
        System.exit(0);
    }

    /** @return where the camera of the view is and the way it looks, rounded */
    private static String view(Condition canvas) {
        // Worked case: looking from (0, 5, 10) at (3, 5, 6) gives ahead (3, 0, -4), and atan2(3,
        // -4) is about 143.13 degrees, printed as 143.
        Vector3 ahead = ahead(canvas);
        geometry.Position2 eye = canvas.getCameraPosition();
        return "at " + Math.round(eye.x) + " " + Math.round(eye.y) + " " + Math.round(eye.z) + " looking "
                + Math.round(Math.toDegrees(Math.atan2(ahead.x, ahead.z)));
    }

    /** @return the direction the canvas looks in */
    private static Vector3 ahead(Condition canvas) {
        // The look-at point minus the camera position, not normalised, so its length is the
        // distance between the two.
        Vector3 ahead = new Vector3();
        ahead.sub(canvas.getLookAt(), canvas.getCameraPosition());
        return ahead;
    }

    /** The colours of the cube map's faces, in the order of {@link CubeFace} */
    private static final Color[] FACES = { Color.green, Color.blue, Color.magenta, Color.yellow, Color.white, Color.black };

    /**
     * The sum of the absolute differences of the red, green and blue channels: 0 for equal
     * colours, 765 at most.
     */
    private static int distance(Color a, Color b) {
        return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen()) + Math.abs(a.getBlue() - b.getBlue());
    }

    /** @return whether the canvas of the view shows the colour */
    private static boolean shows(PovPanel pov, Color colour) throws Exception {
        // The canvas is captured as it is on screen and every fourth pixel across and down is
        // compared for an exact RGB match, so an area of the colour narrower than 4 px can be
        // missed.
        java.awt.Point at = pov.getCanvas().getLocationOnScreen();
        BufferedImage shot = new Robot().createScreenCapture(new Rectangle(at.x, at.y, pov.getCanvas().getWidth(), pov.getCanvas().getHeight()));
        for (int y = 0; y < shot.getHeight(); y += 4)
            for (int x = 0; x < shot.getWidth(); x += 4)
                if (shot.getRGB(x, y) == colour.getRGB())
                    return true;
        return false;
    }

    /** @return an equirectangular panorama: the colour above the horizon, grey below, a white mark in front */
    private static BufferedImage panorama(Color sky) {
        // 512 by 256 with the sky in rows 0 to 127 and grey below; the white mark is 32 by 36 at x
        // 240 to 271 and y 110 to 145, across the horizon and centred on x 256, the middle column.
        BufferedImage image = new BufferedImage(512, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(sky);
        g.fillRect(0, 0, 512, 128);
        g.setColor(Color.gray);
        g.fillRect(0, 128, 512, 128);
        g.setColor(Color.white);
        g.fillRect(240, 110, 32, 36);
        g.dispose();
        return image;
    }

    /**
     * JUnit gives each test a fresh folder; it is the child's home and the parent of its site.
     */
    @TempDir
    Path home;

    private String run(String job) throws IOException, InterruptedException {
        // The site is home/site; the child's main creates it.
        return ProgramRun.run(home, PanoramaTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void thePanoramaDockShowsTheStationsGoesBackAndForthAndPicks() throws Exception {
        String output = run("pov");
        assertTrue(output.contains("station A blue true its front true"), output);
        assertTrue(output.contains("station B red true"), output);
        assertTrue(output.contains("back A 2") && output.contains("forward B"), output);
        assertTrue(output.contains("turned 0"), output);
        assertTrue(output.matches("(?s).*Folder: [^\\n]*site/stations\\n.*"), output);
        // The regex takes the text after computed up to its line end, and the output must hold a
        // log line INFO  Picked with exactly that text.
        assertTrue(output.contains("INFO  Picked " + output.replaceAll("(?s).*computed ([^\\n]*).*", "$1") + "\n"), output);
        // Takes the number printed after pick angle, which may be in exponent form.
        double angle = Double.parseDouble(output.replaceAll("(?s).*pick angle ([0-9.E-]+).*", "$1"));
        assertTrue(angle < 1, output);
        assertTrue(output.contains("dragged turned true") && output.contains("refreshed along z 1.00"), output);
        assertTrue(output.contains("remapped true 1 at 0"), output);
    }

    @Test
    void aStationWithACubeMapShowsItsFrontFacesAlongItsDirection() throws Exception {
        String output = run("cube");
        assertTrue(output.contains("along 1 0 face FRONT\nalong 0 1 face RIGHT\n"), output);
    }

    @Test
    void theStationAndDirectionOfThePanoramaDockAreKeptFromOneRunToTheNext() throws Exception {
        // The close run passes B as args[2]; the following run in the same home reopens the same
        // site.
        String closed = ProgramRun.run(home, PanoramaTest.class, home.resolve("site").toString(), "close", "B");
        String reopened = run("reopen");
        // place is the station and heading printed at close; the reopen run must print the same.
        String place = closed.replaceAll("(?s).*closed at (B looking -?[0-9]+).*", "$1");
        assertTrue(reopened.contains("reopened at " + place + "\n"), closed + reopened);
        assertTrue(closed.contains("3D view at 0 5 10 looking 143\n"), closed);
        assertTrue(reopened.contains("3D view at 0 5 10 looking 143\n"), reopened);
        assertTrue(reopened.contains("window java.awt.Rectangle[x=100,y=60,width=1000,height=700]"), reopened);
        // they are the project's: another project opens at its first station, with the camera of a first start; the
        // window kept where no screen shows it (a wider screen before) opens in the middle of this one
        try (Stream<Path> files = Files.walk(home)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".xml")).toList())
                Files.writeString(file, Files.readString(file).replace("\"windowX\">100<", "\"windowX\">5000<"));
        }
        String other = ProgramRun.run(home, PanoramaTest.class, home.resolve("other").toString(), "reopen");
        // The other site starts at A, and its 3D view is not the one kept for the first site.
        assertTrue(other.contains("reopened at A ") && !other.contains("3D view at 0 5 10 looking 143\n"), other);
        assertTrue(other.contains("window java.awt.Rectangle[x=0,y=112,width=1280,height=800]"), other);
    }

    @Test
    void openingAStationProjectsTheProjectsPointsIntoItsDistanceImage() throws Exception {
        String output = run("projection");
        assertTrue(output.contains("post at 200 cm, sky 0"), output);
    }

    @Test
    void eachStationDraggedFromTheProjectTreeOpensProjectedWithThePointsReadIn() throws Exception {
        String output = run("stations");
        assertTrue(output.contains("opened B distances [539, 583]\n") && output.contains("opened C distances [300, 800]\n"), output);
        // A, projected at the start before the points were read, is projected again
        assertTrue(output.contains("opened A distances [300, 583]\n"), output);
    }

    @Test
    void theWindowsMenuClosesAndReopensADock() throws Exception {
        String output = run("docks");
        assertTrue(output.contains("groups shown false\ngroups shown true\nnew group listed true\npicked group holds 1"), output);
        assertTrue(output.contains("layout saved true") && output.contains("restored groups true panorama true"), output);
    }

    @Test
    void theSitePagesDockShowsItsPageOfTheSiteNodePicked() throws Exception {
        String output = run("pages");
        assertTrue(output.contains("pages shown true 1 page site"), output);
        assertTrue(output.contains("page file read true"), output);
    }

    @Test
    void aToolChosenWhileADrawingOfAnotherIsUnfinishedStartsItsOwnDrawing() throws Exception {
        // No child process here: the dialog is built, used and disposed on the event thread of the
        // test's own JVM.
        SwingUtilities.invokeAndWait(() -> {
            AnnotationDialog dialog = new AnnotationDialog(null, new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), null, 1);
            // A circle tool is left unfinished; choosing rectangles must still return a
            // RectangleTool.
            dialog.selectTool(ToolType.CIRCLES);
            assertTrue(dialog.selectTool(ToolType.RECTANGLES) instanceof RectangleTool);
            dialog.dispose();
        });
    }

    @Test
    void theAnnotationIsDrawnIntoTheSavedScreenshot() throws Exception {
        String output = run("annotate");
        assertTrue(output.contains("edge changed true"), output);
        assertTrue(output.contains("inside kept true") && output.contains("text written true"), output);
        assertTrue(output.contains("new rectangle true"), output);
    }

    @Test
    void aProjectWhoseStationsFileListsNoneOpens() throws Exception {
        String output = run("none");
        assertTrue(output.contains("opened with no station true") && !output.contains("Cannot read the stations"), output);
    }

    @Test
    void theProjectTreeListsTheScansLoadedWithTheProject() throws Exception {
        String output = run("tree");
        assertTrue(output.contains("row Autoload\nrow site\nrow stations\nrow A\nrow B\nrow C\nrow Point cloud"), output);
    }
}
