/*
 * Drives the 3D view of the running program in a child process and checks the lines that process
 * prints. `main` opens the main window on a project path and writes a two-object OBJ scene beside
 * it: a floor square at height 0 and a small block square at height 1. It attaches the scene and
 * places the camera, then runs the one job named in `args[1]`, printing "label value" lines before
 * it exits. `pixel`, `click` and `pick` map a scene point to a canvas pixel so that jobs can aim
 * the mouse at geometry. Each JUnit test either runs one job through `run` and matches its output,
 * or checks a single class inside the test process.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Position2;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;

/**
 * The 3D view of the main window and its tools, in the program as {@code App.runWith} opens it behind the
 * licence check.
 */
class Viewer3DTest {

    /** Child process: opens the main window on the project {@code args[0]}, runs the job {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Viewer3DPanel viewer = project.getViewer3D();
        Condition canvas = viewer.getCanvas();
        // Fixed waits here and below give the view time to draw frames, because the checks read
        // what is currently rendered.
        Thread.sleep(1500);
        // The scene file sits next to the project path, so both live in the test's temporary
        // folder.
        Path obj = Path.of(args[0]).resolveSibling("site.obj");
        // Floor vertices span -5..5 in x and z at y 0. Block vertices span 2..3 at y 1, so its
        // centre is (2.5, 1, 2.5). OBJ face indices are 1-based and count across objects, which is
        // why the block's face uses 5 to 8.
        Files.writeString(obj, String.join("\n", "\uFEFFo floor", "v -5 0 -5", "v 5 0 -5", "v 5 0 5", "v -5 0 5", "f 1 2 3 4",
                "o block", "v 2 1 2", "v 3 1 2", "v 3 1 3", "v 2 1 3", "f 5 6 7 8", ""));
        DataNode node = new DataNode(new Source());
        node.initialize("site", obj.toString(), false);
        // Attaching changes Swing-side state, so it runs on the event thread, and the caller waits
        // for it to finish.
        SwingUtilities.invokeAndWait(() -> node.attachTo(viewer));
        Thread.sleep(1000);
        // Checked before the camera is placed, so the floor centre must be visible from the view's
        // initial pose.
        System.out.println("seen at the start " + (pick(canvas, 0, 0, 0) != null)); // from the view's first pose, not zoomed
        // From above and in front of the origin, both the floor and the block are in view. Every
        // later pixel computed by `pixel` depends on this pose.
        SwingUtilities.invokeAndWait(() -> canvas.placeCamera(new Point3d(0, 9, 12), new Point3d(0, 0, 0)));
        Thread.sleep(1000);
        // The block is found by name prefix. If it is missing, `orElseThrow` ends the job with an
        // exception instead of printing results.
        Polygon block = (Polygon) BodyItem.collectItems(project.getModel()).stream()
                .filter(item -> item.getName().startsWith("block")).findFirst().orElseThrow();
        switch (args[1]) {
        case "view" -> {
            // Left drag from the canvas centre, 80 px right and 30 px down in ten steps. A camera
            // shift above 0.1 counts as moved.
            Position2 before = canvas.getCameraPosition();
            Point at = onScreen(canvas, canvas.getWidth() / 2, canvas.getHeight() / 2);
            Robot robot = new Robot();
            robot.mouseMove(at.x, at.y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            for (int i = 1; i <= 10; i++) {
                robot.mouseMove(at.x + 8 * i, at.y + 3 * i);
                Thread.sleep(30);
            }
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            Thread.sleep(500);
            System.out.println("camera moved " + (before.distance(canvas.getCameraPosition()) > 0.1));
            // a right drag (the pan of the default mouse shortcuts) pans, and opens no menu
            Position2 unpanned = canvas.getCameraPosition();
            // The right drag starts where the left drag ended and moves 50 px left. A selected
            // menu path of length 0 shows that no popup opened.
            robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
            for (int i = 1; i <= 10; i++) {
                robot.mouseMove(at.x + 80 - 5 * i, at.y + 30);
                Thread.sleep(30);
            }
            robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
            Thread.sleep(500);
            System.out.println("right drag pans " + (unpanned.distance(canvas.getCameraPosition()) > 0.1) + " menu "
                    + javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length);
            // The test expects more than 3 distinct colours, which rules out a blank or flat
            // canvas.
            System.out.println("colours " + colours(canvas));
            // Each pose is written to XML, the view is turned to RIGHT, and the pose is read back.
            // FRONT must return to within 0.01 of its eye point. UP only has to put the camera
            // above its look-at point.
            for (CameraDirection direction : new CameraDirection[] {CameraDirection.FRONT, CameraDirection.UP}) {
                SwingUtilities.invokeAndWait(() -> viewer.lookAt(direction));
                Position2 eye = canvas.getCameraPosition();
                // A new DOM document with a "views" root receives the view's XML. `readXml` then
                // reads that root's "canvas" child.
                org.w3c.dom.Document views = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                views.appendChild(views.createElement("views"));
                viewer.writeXml(views, views.getDocumentElement());
                SwingUtilities.invokeAndWait(() -> viewer.lookAt(CameraDirection.RIGHT));
                viewer.readXml(XmlUtils.getChild(views.getDocumentElement(), "canvas"), null);
                Position2 back = canvas.getCameraPosition();
                System.out.println("restored " + direction + " " + (direction == CameraDirection.FRONT ? eye.distance(back) < 0.01
                        : back.y > canvas.getLookAt().y));
            }
            // seen from the top, Move up moves the camera square to where it looks, not toward the ground
            Position2 high = canvas.getCameraPosition();
            org.jogamp.vecmath.Vector3d forward = new org.jogamp.vecmath.Vector3d(canvas.getLookAt());
            forward.sub(high);
            forward.normalize();
            SwingUtilities.invokeAndWait(() -> MoveDirection.MOVE_UP.apply(viewer));
            org.jogamp.vecmath.Vector3d shift = new org.jogamp.vecmath.Vector3d(canvas.getCameraPosition());
            shift.sub(high);
            System.out.println("moved up from the top across " + (shift.length() > 1e-3 && Math.abs(shift.dot(forward)) < 1e-3 * shift.length())
                    + " " + shift.dot(forward));
            // the mouse over the navigation bar (at the view's left) lights its button: the view is drawn again
            int[] frames = {0};
            // The counter goes up on every post-render event for the rest of the job.
            canvas.addRenderListener(event -> event == RenderEvent.POST_RENDER && ++frames[0] < 0);
            Thread.sleep(1000);
            // Frames drawn during the one-second settle are discarded, so only frames caused by
            // the synthetic mouse move are counted.
            frames[0] = 0;
            // A move event is posted straight to the canvas, with no Robot involved, at x 50 and
            // half height, over the bar at the view's left.
            SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED,
                    0, 0, 50, canvas.getHeight() / 2, 0, false)));
            Thread.sleep(1000);
            System.out.println("bar redrawn " + (frames[0] > 0));
            ViewToolbar bar = ProgramRun.find(project.getWindow(), ViewToolbar.class, t -> true);
            SwingUtilities.invokeAndWait(() -> bar.setCollapsed(true));
            // After collapsing, the collapsed panel that brings the bar back must be on screen.
            System.out.println("show button " + bar.getCollapsedPanel().isShowing());
        }
        case "measure" -> {
            // The linear measure button is recognised by its action command and clicked on the
            // event thread.
            JRadioButton measure = ProgramRun.find(project.getWindow(), JRadioButton.class, b -> "linear".equals(b.getActionCommand()));
            SwingUtilities.invokeAndWait(measure::doClick);
            // from farther back: the view under the palette's rows is not as high as the points' spread
            SwingUtilities.invokeAndWait(() -> canvas.placeCamera(new Point3d(0, 12, 16), new Point3d(0, 0, 0)));
            Thread.sleep(500);
            // The two floor points differ by 4 in x and 3 in z, so their distance is 5 m, or about
            // 16.4 ft.
            click(canvas, -3, 0, -1, InputEvent.BUTTON1_DOWN_MASK);
            click(canvas, 1, 0, 2, InputEvent.BUTTON1_DOWN_MASK);
            System.out.println("measured " + project.getMeasureLabel());
            // After these settings, the test expects feet shown with one decimal.
            Unit.LENGTH.setCurrent(LengthUnit.FOOT);
            UnitConverter.setOption(new PipeDiameter(Unit.LENGTH), 1);
            click(canvas, -3, 0, -1, InputEvent.BUTTON1_DOWN_MASK);
            click(canvas, 1, 0, 2, InputEvent.BUTTON1_DOWN_MASK);
            System.out.println("measured " + project.getMeasureLabel());
            // In parallel projection, `pixel` projects without perspective scaling, so the same
            // clicks must still yield 5 m.
            SwingUtilities.invokeAndWait(() -> canvas.setPerspective(false));
            Thread.sleep(1000);
            click(canvas, -3, 0, -1, InputEvent.BUTTON1_DOWN_MASK);
            click(canvas, 1, 0, 2, InputEvent.BUTTON1_DOWN_MASK);
            System.out.println("orthographic " + project.getMeasureLabel());
        }
        case "transform" -> {
            // The grid button is the radio button its `TransformModePanel` returns from
            // `getGridButton`. `select` is whichever radio button in that panel `ProgramRun.find`
            // returns first.
            JRadioButton grid = ProgramRun.find(project.getWindow(), JRadioButton.class,
                    b -> b.getParent() instanceof TransformModePanel && b == ((TransformModePanel) b.getParent()).getGridButton());
            JRadioButton select = ProgramRun.find(project.getWindow(), JRadioButton.class, b -> b.getParent() instanceof TransformModePanel);
            SwingUtilities.invokeAndWait(select::doClick);
            // With no current layer, the grid button is expected to be disabled.
            System.out.println("grid without a layer " + grid.isEnabled());
            javax.swing.JTextField find = ProgramRun.find(ProgramRun.find(project.getWindow(), SearchPanel.class, p -> true), javax.swing.JTextField.class, f -> true);
            // The test expects "found floor", so typing "FLOOR" and pressing Enter must make the
            // floor the current layer.
            SwingUtilities.invokeAndWait(() -> { find.setText("FLOOR"); find.postActionEvent(); });
            System.out.println("found " + AppContext2.getCurrentLayer().getName());
            // A click on the top face's centre is expected to select the block.
            click(canvas, 2.5, 1, 2.5, InputEvent.BUTTON1_DOWN_MASK);
            System.out.println("selected " + (AppContext2.getCurrentLayer() == block));
            SwingUtilities.invokeAndWait(grid::doClick);
            TransformPanel2 panel = ProgramRun.find(project.getWindow(), TransformPanel2.class, p -> p.isShowing());
            // a number with a comma where the decimal sign is a point, refused; then a length typed with its unit and Enter, twice,
            // a key at a time (each sets the arrows' step)
            javax.swing.JFormattedTextField amount = ((javax.swing.JSpinner.DefaultEditor) ProgramRun.find(panel,
                    javax.swing.JSpinner.class, s -> true).getEditor()).getTextField();
            SwingUtilities.invokeAndWait(amount::requestFocusInWindow);
            Thread.sleep(300);
            // Each text is typed one key at a time. KEY_TYPED events carry `VK_UNDEFINED` and the
            // character, and '\n' is sent as `VK_ENTER`. "0,5" must be refused, and each "100 cm"
            // applies 1 m. The block's centre x therefore goes from 2.5 to 4.5, which the later
            // pick checks confirm.
            SwingUtilities.invokeAndWait(() -> {
                for (String text : new String[] {"0,5", "100 cm", "100 cm"}) {
                    amount.setText("");
                    for (char c : (text + "\n").toCharArray())
                        for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED})
                            amount.dispatchEvent(new KeyEvent(amount, id, System.currentTimeMillis(), 0, id == KeyEvent.KEY_TYPED
                                    ? KeyEvent.VK_UNDEFINED : c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c), c));
                }
            });
            Thread.sleep(1000);
            System.out.println("placement " + Transformer2.getPlacement(block));
            SwingUtilities.invokeAndWait(() -> {
                // 1000.0 is expected back unchanged, as the top of the spinner's range.
                ProgramRun.find(panel, javax.swing.JSpinner.class, s -> true).setValue(1000.0);
                System.out.println("amount at the top of its range " + panel.computeAmount(TransformMode.TRANSLATE));
            });
            // the arrows step the digit left of the caret: the tens of 12.25, then its hundredths
            SwingUtilities.invokeAndWait(() -> {
                // In "12.25", caret 1 sits right of the '1' (tens), giving a step of 10. Caret 5
                // sits right of the last '5' (hundredths), giving a step of 0.01.
                panel.getSpinner().setValue(12.25);
                StringBuilder steps = new StringBuilder("steps");
                for (int caret : new int[] {1, 5}) {
                    amount.setCaretPosition(caret);
                    panel.updateStepSize();
                    steps.append(" ").append(((javax.swing.SpinnerNumberModel) panel.getSpinner().getModel()).getStepSize());
                }
                System.out.println(steps);
            });
            // The block's moved centre (4.5, 1, 2.5) must both pick the block and give a picked x
            // that prints as 4.5.
            Point moved2 = pixel(canvas, 4.5, 1, 2.5);
            System.out.printf("picked after %s at %.1f%n", pick(canvas, 4.5, 1, 2.5) == block, canvas.pickPoint(moved2.x, moved2.y).x);
            // a quarter turn of the moved block turns it where it stands
            java.lang.reflect.Field align = TransformModePanel.class.getDeclaredField("alignButton");
            align.setAccessible(true);
            SwingUtilities.invokeAndWait(((JRadioButton) align.get(grid.getParent()))::doClick);
            TransformPanel2 turn = ProgramRun.find(project.getWindow(), TransformPanel2.class, p -> p.isShowing());
            // The placement before the turn, kept so the test can show that the 90-degree turn
            // changed it.
            geometry.Matrix2 moved = Transformer2.getPlacement(block);
            SwingUtilities.invokeAndWait(() -> {
                ProgramRun.find(turn, javax.swing.JSpinner.class, s -> true).setValue(90.0);
                turn.applyTransform(1);
            });
            Thread.sleep(1000);
            // The original centre passed through the new placement must stay at (4.5, 1, 2.5): the
            // turn pivots around where the block now stands.
            org.jogamp.vecmath.Point3d centre = new org.jogamp.vecmath.Point3d(2.5, 1, 2.5);
            Transformer2.getPlacement(block).transform(centre);
            System.out.printf("turned %s centre %.3f %.3f %.3f%n", !moved.epsilonEquals(Transformer2.getPlacement(block), 1e-6),
                    centre.x, centre.y, centre.z);
            // on a touch screen the bar has no mode buttons: the grid asked for is set all the same
            FeatureFlags.TOUCH_SCREEN.setEnabled(true);
            SwingUtilities.invokeAndWait(() -> new TransformModePanel(project, 24).setGridEnabled(true));
            System.out.println("touch screen grid " + MeasureOverlay.getMode());
        }
        case "apply" -> {
            // the part picked, Gr, the amount cleared and 2.5 typed, Apply: all with the mouse and the keys
            click(canvas, 2.5, 1, 2.5, InputEvent.BUTTON1_DOWN_MASK);
            ProgramRun.click(ProgramRun.find(project.getWindow(), TransformModePanel.class, p -> true).getGridButton());
            TransformPanel2 panel = ProgramRun.find(project.getWindow(), TransformPanel2.class, p -> p.isShowing());
            ProgramRun.click(panel.getFormattedTextField(panel.getSpinner()));
            Robot robot = new Robot();
            for (int key : new int[] {KeyEvent.VK_END, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_2, KeyEvent.VK_PERIOD, KeyEvent.VK_5}) {
                robot.keyPress(key);
                robot.keyRelease(key);
            }
            ProgramRun.click(ProgramRun.find(panel, javax.swing.JButton.class, b -> b.getX() > panel.getSpinner().getX()));
            Thread.sleep(1000);
            // The test expects the last value to be 2.5.
            System.out.println("placement " + Transformer2.getPlacement(block));
        }
        case "menu" -> {
            // The right click opens the popup, which is the first entry of the selected menu path.
            // Its "Center view here" item must leave the block under the canvas centre.
            click(canvas, 2.5, 1, 2.5, InputEvent.BUTTON3_DOWN_MASK);
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(ProgramRun.find((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                    JMenuItem.class, item -> item.getText().equals("Center view here"))::doClick);
            Thread.sleep(1000);
            System.out.println("centred on the block " + (canvas.pickLayer(canvas.getWidth() / 2, canvas.getHeight() / 2) == block));
            // A second right click is needed because the first popup closed when its item was
            // chosen.
            click(canvas, 2.5, 1, 2.5, InputEvent.BUTTON3_DOWN_MASK);
            Thread.sleep(500);
            System.out.println("drawn before " + block.getFlag(LayerFlag.DRAWN_IN_3D));
            JMenu hide = ProgramRun.find(javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length > 0
                    ? (java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0] : null,
                    JMenu.class, m -> m.getText().startsWith("Hide"));
            JMenuItem in3D = (JMenuItem) java.util.Arrays.stream(hide.getMenuComponents())
                    .filter(c -> c instanceof JMenuItem i && i.getText().equals("In 3D view")).findFirst().orElseThrow();
            SwingUtilities.invokeAndWait(in3D::doClick);
            Thread.sleep(1000);
            // Hiding in 3D must clear `DRAWN_IN_3D`, and the block must then no longer be pickable
            // at its centre.
            System.out.println("drawn after " + block.getFlag(LayerFlag.DRAWN_IN_3D));
            System.out.println("picked after " + (pick(canvas, 2.5, 1, 2.5) == block));
            // the floor's group hidden: its groups above draw none of it
            Layer floor = BodyItem.collectItems(project.getModel()).stream().filter(item -> item.getName().startsWith("floor")).findFirst().orElseThrow();
            // The flag is cleared on the floor's group, not on the floor itself. The floor must
            // then stop being pickable.
            SwingUtilities.invokeAndWait(() -> project.getModel().groupOf(floor).setFlag(LayerFlag.DRAWN_IN_3D, false, true));
            Thread.sleep(1000);
            System.out.println("floor picked " + (pick(canvas, -3, 0, -1) == floor));
        }
        }
        // When the "shot" system property names a file, the window area is saved there as a PNG.
        if (System.getProperty("shot") != null) {
            Rectangle screen = project.getWindow().getBounds();
            ImageIO.write(new Robot().createScreenCapture(screen), "png", Path.of(System.getProperty("shot")).toFile());
        }
        // An explicit exit is needed because the open Swing window would otherwise keep the child
        // process running.
        System.exit(0);
    }

    /** @return the pixel of the canvas that shows the point of the scene */
    private static Point pixel(Condition canvas, double x, double y, double z) {
        // The inverted image-plate-to-world transform carries a scene point into image-plate
        // coordinates.
        Transform3D toWorld = new Transform3D();
        canvas.getImagePlateToVworld(toWorld);
        toWorld.invert();
        Point3d point = new Point3d(x, y, z);
        toWorld.transform(point);
        Point3d eye = new Point3d();
        canvas.getCenterEyeInImagePlate(eye);
        // In perspective, the point is moved along the ray from the eye to the plate at z 0. For
        // example, eye z 0.5 and point z -1.5 give along = 0.5 / 2 = 0.25. In parallel projection,
        // along is 1, so x and y are kept and only z is dropped.
        double along = canvas.getView().getProjectionPolicy() == org.jogamp.java3d.View.PARALLEL_PROJECTION ? 1 : eye.z / (eye.z - point.z);
        Point3d onPlate = new Point3d(eye.x + (point.x - eye.x) * along, eye.y + (point.y - eye.y) * along, 0);
        Point2d pixel = new Point2d();
        canvas.getPixelLocationFromImagePlate(onPlate, pixel);
        // Rounding, rather than truncating, picks the nearest whole pixel.
        return new Point((int) Math.round(pixel.x), (int) Math.round(pixel.y));
    }

    /** Clicks with the button on the canvas where it shows the point of the scene. */
    static void click(Condition canvas, double x, double y, double z, int button) throws Exception {
        // The canvas pixel is converted to screen coordinates, because Robot moves the mouse in
        // screen space.
        Point at = onScreen(canvas, pixel(canvas, x, y, z).x, pixel(canvas, x, y, z).y);
        Robot robot = new Robot();
        robot.mouseMove(at.x, at.y);
        robot.mousePress(button);
        robot.mouseRelease(button);
        // Waits for the click to be handled before the caller reads the result.
        Thread.sleep(500);
    }

    /** @return the layer the canvas shows where it shows the point of the scene */
    private static Layer pick(Condition canvas, double x, double y, double z) {
        Point at = pixel(canvas, x, y, z);
        // The layer is read through the view's own picking, with no mouse event involved.
        return canvas.pickLayer(at.x, at.y);
    }

    private static Point onScreen(java.awt.Component c, int x, int y) {
        Point p = c.getLocationOnScreen();
        return new Point(p.x + x, p.y + y);
    }

    /** @return how many colours the canvas shows */
    private static int colours(java.awt.Component canvas) throws Exception {
        Point p = canvas.getLocationOnScreen();
        // A screen capture, so it shows only what is visible on screen. Every second pixel in each
        // direction is sampled.
        BufferedImage image = new Robot().createScreenCapture(new Rectangle(p.x, p.y, canvas.getWidth(), canvas.getHeight()));
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < image.getHeight(); y += 2)
            for (int x = 0; x < image.getWidth(); x += 2)
                seen.add(image.getRGB(x, y));
        return seen.size();
    }

    /**
     * A fresh folder for each test. The child gets `home/site` as its project, so the scene file
     * lands at `home/site.obj`.
     */
    @TempDir
    Path home;

    private String run(String job) throws IOException, InterruptedException {
        // `main` of this class receives the project path as `args[0]` and the job as `args[1]`.
        // The child's combined output is returned for matching.
        return ProgramRun.run(home, Viewer3DTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void theForwarderAnswersWhatTheRenderHookOfThePartInUseDrew() {
        // A component that is also a render hook and reports that it drew. The forwarder must pass
        // that true answer back.
        class Hook implements AppComponent, RenderHook {
            public String getLabel() { return "hook"; }
            public boolean acceptsEvent(CommandSource view) { return true; }
            public boolean handleRender(java.awt.Graphics2D g2, ViewMode mode, CommandSource view) { return true; }
        }
        AppComponent before = AppContext2.getComponent();
        AppContext2.setComponent(new Hook());
        try {
            assertTrue(new ForwardingEventHandler(null).handleRender(null, null, null));
        } finally {
            AppContext2.setComponent(before);
        }
    }

    @Test
    void aBindingIsRelevantToAChangeOfItsFlagsOrOfItsStateAlone() {
        // A binding made with state INCLUDED and flags 1. A change in either one makes it
        // relevant, while the same pair leaves it not relevant.
        NodeBinding binding = new NodeBinding(null, null, null, null, null, null, InclusionState.INCLUDED, (short) 1);
        assertTrue(binding.isRelevant(InclusionState.INCLUDED, (short) 2) && binding.isRelevant(InclusionState.EXCLUDED, (short) 1));
        assertFalse(binding.isRelevant(InclusionState.INCLUDED, (short) 1));
    }

    @Test
    void theViewDrawsItsSceneAndADragMovesTheCamera() throws Exception {
        String output = run("view");
        assertTrue(output.contains("seen at the start true"), output);
        assertTrue(output.contains("camera moved true") && output.contains("right drag pans true menu 0"), output);
        assertTrue(output.contains("restored FRONT true") && output.contains("restored UP true"), output);
        assertTrue(output.contains("moved up from the top across true"), output);
        assertTrue(output.contains("bar redrawn true") && output.contains("show button true"), output);
        // Takes the number that follows "colours " out of the multi-line output.
        int colours = Integer.parseInt(output.replaceAll("(?s).*colours (\\d+).*", "$1"));
        assertTrue(colours > 3, output);
    }

    @Test
    void twoPickedPointsGiveTheirDistanceInTheUnitSet() throws Exception {
        String output = run("measure");
        // `\b` keeps "m" from matching the start of a longer unit. The metre line is printed
        // before the feet line.
        Matcher metres = Pattern.compile("measured Distance: ([0-9.,]+) m\\b").matcher(output);
        Matcher feet = Pattern.compile("measured Distance: ([0-9.,]+) ft").matcher(output);
        assertTrue(metres.find() && feet.find(), output);
        assertTrue(feet.group(1).matches("\\d+[.,]\\d"), "one decimal, as set for lengths: " + output);
        // Commas are turned into points so locales that print a decimal comma still parse. 5 m is
        // 16.40 ft, allowed within 0.15.
        assertEquals(5.0, Double.parseDouble(metres.group(1).replace(',', '.')), 0.05, output);
        assertEquals(5.0 / 0.3048, Double.parseDouble(feet.group(1).replace(',', '.')), 0.15, output);
        Matcher orthographic = Pattern.compile("orthographic Distance: ([0-9.,]+) ft").matcher(output);
        assertTrue(orthographic.find(), output);
        assertEquals(5.0 / 0.3048, Double.parseDouble(orthographic.group(1).replace(',', '.')), 0.15, output);
    }

    @Test
    void aTransformMovesTheSelectedNodeByTheAmountEntered() throws Exception {
        String output = run("transform");
        assertTrue(output.contains("grid without a layer false") && output.contains("found floor"), output);
        assertTrue(output.contains("selected true"), output);
        // Two 1 m steps bring the last value to 2.0. The refused "0,5" adds nothing.
        assertTrue(output.contains("placement 1.0, 0.0, 0.0, 2.0"), output);
        assertTrue(output.contains("amount at the top of its range 1000.0") && output.contains("steps 10.0 0.01"), output);
        assertTrue(output.contains("picked after true at 4.5"), output);
        assertTrue(output.contains("turned true centre 4.500 1.000 2.500"), output);
        assertTrue(output.contains("touch screen grid TRANSLATE"), output);
    }

    @Test
    void theAmountTypedInTheTransformPanelAndItsApplyClickedMoveThePickedPart() throws Exception {
        String output = run("apply");
        assertTrue(output.contains("placement 1.0, 0.0, 0.0, 2.5"), output);
    }

    @Test
    void theRightClickMenuCentresTheViewOnTheNodeAndHidesItInThe3DView() throws Exception {
        String output = run("menu");
        assertTrue(output.contains("centred on the block true"), output);
        assertTrue(output.contains("drawn before true"), output);
        assertTrue(output.contains("drawn after false"), output);
        assertTrue(output.contains("picked after false") && output.contains("floor picked false"), output);
    }
}
