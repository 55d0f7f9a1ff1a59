/*
 * Runs the main window's image tools in a child JVM and checks what it prints, and also drives the
 * tiler, tile loader, block file, map sheet and image panel directly. Each UI test calls
 * ProgramRun.run, which starts main with a project path and a job name and returns the child's
 * output. Each job opens the window, drives Swing through invokeLater, invokeAndWait, direct
 * listener calls or a Robot, and prints plain "key value" lines. The @Test methods then assert on
 * those exact lines. The non-UI tests build their inputs in the @TempDir folder and check the
 * results in-process.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The image tools of the main window's Tools menu, behind the licence check: the image import and the image library.
 */
class ImageTest {

    /** Child process: opens the main window on the project {@code args[0]}, runs the job {@code args[1]}. */
    public static void main(String[] args) throws Exception {
        // The project's parent folder is the working folder for the images each job writes, and
        // the pause gives the window time to appear before any job touches it.
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Path dir = Path.of(args[0]).getParent();
        Thread.sleep(1500);
        switch (args[1]) {
        case "import" -> {
            // A plain orange 1600x800 picture serves as the panorama. Next to it goes a text file
            // with a .png name, so only its contents can make the dialog refuse it.
            BufferedImage panorama = new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = panorama.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillRect(0, 0, 1600, 800);
            g.dispose();
            Path image = dir.resolve("view1.png");
            ImageIO.write(panorama, "png", image.toFile());
            Path text = Files.writeString(dir.resolve("notes.png"), "not an image\n");
            // The command runs on the event thread; after the pause, every showing
            // ImageImportDialog is scanned and the last one found is kept. It is then copied into
            // an effectively final variable so the lambdas below can use it.
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_IMAGE));
            Thread.sleep(1500);
            ImageImportDialog dialog = null;
            for (Window window : Window.getWindows())
                if (window instanceof ImageImportDialog shown && shown.isShowing())
                    dialog = shown;
            ImageImportDialog importer = dialog;
            // invokeLater, not invokeAndWait, so this thread is not held if the refusal opens a
            // modal message; the loop below finds and closes that message. The test expects "text
            // taken false".
            SwingUtilities.invokeLater(() -> System.out.println("text taken " + importer.loadImageFile(text)));
            Thread.sleep(1000);
            // Any other showing JDialog counts as the refusal, and its title and option-pane text
            // are printed before it is disposed. The test expects the title "Unsupported image".
            for (Window window : Window.getWindows())
                if (window != importer && window.isShowing() && window instanceof javax.swing.JDialog message) {
                    System.out.println("refused " + message.getTitle() + " " + ProgramRun.find(message, javax.swing.JOptionPane.class, o -> true).getMessage());
                    SwingUtilities.invokeAndWait(message::dispose);
                }
            // The real image must load ("image taken true"). The text field ending in .jpg then
            // holds the proposed output path, which the test expects to end in
            // site/stations/Image.jpg.
            SwingUtilities.invokeAndWait(() -> System.out.println("image taken " + importer.loadImageFile(image)));
            SwingUtilities.invokeAndWait(() -> System.out.println("name " + ProgramRun.find(importer, JTextField.class,
                    f -> f.getText().endsWith(".jpg")).getText()));
            SwingUtilities.invokeAndWait(() -> {
                // The name field is found by its default text "Image". The output field is the
                // empty text field whose parent also holds a JTextArea.
                JTextField name = ProgramRun.find(importer, JTextField.class, f -> f.getText().equals("Image"));
                name.setText("view1");
                // an output file named .png is written as one
                ProgramRun.find(importer, JTextField.class, f -> f.getText().isEmpty()
                        && ProgramRun.find(f.getParent(), javax.swing.JTextArea.class, a -> true) != null).setText(dir.resolve("site/stations/view1.png").toString());
                // The coordinate panel is picked out as the one with seven children whose second
                // is a formatted field, and all of its formatted fields are zeroed. The first
                // formatted field then gets 1234.5, which the test expects back as the offset's x
                // ("placed at 1234.5").
                for (java.awt.Component coordinate : ProgramRun.find(importer, javax.swing.JPanel.class, p -> p.getComponentCount() == 7
                        && p.getComponent(1) instanceof javax.swing.JFormattedTextField).getComponents())
                    if (coordinate instanceof javax.swing.JFormattedTextField field)
                        field.setText("0");
                // a coordinate of thousands, as its field shows it once typed (1,234.5)
                ProgramRun.find(importer, javax.swing.JFormattedTextField.class, f -> true).setValue(1234.5);
                // The site-node combo is the one whose items are Paths; picking index 0 chooses
                // its first node.
                ProgramRun.find(importer, javax.swing.JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof Path).setSelectedIndex(0);
                // a click where the view shows the picture's pixel (400, 400) marks that pixel
                ImagePanelBase view = ProgramRun.find(importer, ImagePanelBase.class, v -> true);
                // The view's transform maps picture pixel (400, 400) to component coordinates. The
                // click goes straight to the listeners, skipping the event queue, and the cast to
                // int can shift it by a pixel. So a marker within 4 px on both axes counts as
                // "near".
                java.awt.geom.Point2D at = view.getTransform().transform(new java.awt.geom.Point2D.Double(400, 400), null);
                for (java.awt.event.MouseListener l : view.getMouseListeners())
                    l.mouseClicked(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, (int) at.getX(), (int) at.getY(), 1, false));
                geometry.Point2 marked = importer.imageMarker.getPosition();
                System.out.println("marked near " + (Math.abs(marked.x - 400) < 4 && Math.abs(marked.y - 400) < 4));
                System.out.println("placed at " + importer.getOffsetVector().x);
            });
            // The flag latches: compareAndSet(false, x) only moves it from false to true, so any
            // single enabled change made off the event thread leaves it true. The test expects it
            // to stay false.
            java.util.concurrent.atomic.AtomicBoolean offEventThread = new java.util.concurrent.atomic.AtomicBoolean();
            ProgramRun.find(importer, JButton.class, b -> b.getText().equals("Preview") || b.getText().equals("Import"))
                    .addPropertyChangeListener("enabled", e -> offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
            // The first pass clicks Preview and the second clicks Import. The button is looked up
            // again each time because one text or the other may be showing. Each click gets two
            // seconds to finish its work.
            for (int click = 0; click < 2; click++) {
                JButton run = ProgramRun.find(importer, JButton.class, b -> b.getText().equals("Preview") || b.getText().equals("Import"));
                SwingUtilities.invokeAndWait(() -> System.out.println("clicked " + run.getText() + " " + run.isEnabled()));
                SwingUtilities.invokeAndWait(run::doClick);
                Thread.sleep(2000);
            }
            System.out.println("controls changed off the event thread " + offEventThread.get());
            System.out.println("dialog showing " + importer.isShowing());
            // Each written file is printed with its size and bytes 1 to 3, which for a PNG file
            // are the ASCII letters "PNG" of its signature. The test expects view1.png at
            // 2048x1024 even though the output path was typed with .png.
            try (var files = Files.list(dir.resolve("site/stations"))) {
                for (Path f : files.sorted().toList())
                    System.out.println("written " + dir.relativize(f) + " " + ImageIo.readSize(f.toFile()) + " " + new String(Files.readAllBytes(f), 1, 3, java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }
        // args[2] is the image file name within the working folder and args[3] is the resolution
        // label, for example "view.png" and "2K".
        case "station" -> {
            // a panorama imported by the mouse becomes a station of the project, the one the dock shows at the next start
            importByMouse(project, dir.resolve(args[2]), args[3]);
            System.out.println("stations " + Files.readString(dir.resolve("site/stations/stations.csv")).trim());
            // A screenshot of the top-left 1280x1024 of the screen is taken only when the system
            // property "shot" names a target file.
            if (System.getProperty("shot") != null)
                ImageIO.write(new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        }
        // This job runs in a fresh child after the station job and reads the screen pixel at the
        // centre of the dock's canvas. Orange is (255, 200, 0), so a colour sum of absolute
        // channel differences under 8 passes. For example, (252, 201, 2) gives 3 + 1 + 2 = 6.
        case "restart" -> {
            PovPanel pov = project.getPovDock().getDocument();
            java.awt.Point at = pov.getCanvas().getLocationOnScreen();
            Color seen = new java.awt.Robot().getPixelColor(at.x + pov.getCanvas().getWidth() / 2, at.y + pov.getCanvas().getHeight() / 2);
            System.out.println("dock shows " + pov.getCurrentLocator().getName() + " orange " // as its JPEG keeps it
                    + (Math.abs(seen.getRed() - 255) + Math.abs(seen.getGreen() - 200) + seen.getBlue() < 8)
                    + ", listed " + (AppContext2.getContextData().findByName("view") != null));
        }
        // Five black 64x32 PNGs are written, two at the top and three under "sub 1", two of them
        // inside its folder x. The test expects 3 rows collapsed and 6 expanded.
        case "library" -> {
            Path library = Files.createDirectories(dir.resolve("library"));
            // a folder whose name ends with the name of an image in it, and in it a folder x holding x.png
            Files.createDirectories(library.resolve("sub 1/x"));
            for (String image : new String[] {"north.png", "south.png", "sub 1/1.png", "sub 1/x/x.png", "sub 1/x/y.png"}) {
                BufferedImage picture = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
                ImageIO.write(picture, "png", library.resolve(image).toFile());
            }
            // The library folder is set before the command, so the picker lists this tree.
            AppContext.getInstance().setFolderPath(library.toString());
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMAGE_LIBRARY));
            Thread.sleep(2000);
            PathPickerDialog picker = null;
            for (Window window : Window.getWindows())
                if (window instanceof PathPickerDialog shown && shown.isShowing())
                    picker = shown;
            // The row count is printed collapsed and then fully expanded. The tree is collapsed
            // again so the filter below starts from the first state.
            NodeSelectionRenderer rows = ProgramRun.find(picker, NodeSelectionRenderer.class, t -> true);
            SwingUtilities.invokeAndWait(() -> {
                System.out.println("rows " + rows.getRowCount());
                rows.expandAll();
                System.out.println("expanded rows " + rows.getRowCount());
                rows.collapseAll();
            });
            // setText fires no key events, so a synthetic key release of 'h', the last letter
            // typed, is sent straight to the search field's key listeners to trigger filtering.
            // Filtering on "south" must leave one row.
            JTextField search = ProgramRun.find(ProgramRun.find(picker, FilterField.class, f -> true), JTextField.class, f -> true);
            SwingUtilities.invokeAndWait(() -> {
                search.setText("south");
                for (java.awt.event.KeyListener l : search.getKeyListeners())
                    l.keyReleased(new java.awt.event.KeyEvent(search, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_H, 'h'));
                System.out.println("filtered rows " + rows.getRowCount());
            });
            if (System.getProperty("shot") != null)
                ImageIO.write(new java.awt.Robot().createScreenCapture(picker.getBounds()), "png", Path.of(System.getProperty("shot")).toFile());
            SwingUtilities.invokeAndWait(() -> {
                // The last row is selected and then double-clicked 5 px inside its cell, with the
                // event sent straight to the listeners. The test expects the picker to close and
                // the app to print "Chosen from the library: south.png".
                rows.setRowSelectionInterval(rows.getRowCount() - 1, rows.getRowCount() - 1);
                java.awt.Rectangle cell = rows.getCellRect(rows.getRowCount() - 1, 0, true);
                for (java.awt.event.MouseListener l : rows.getMouseListeners())
                    l.mouseClicked(new java.awt.event.MouseEvent(rows, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 2, false));
            });
            Thread.sleep(1000);
            System.out.println("picker showing " + picker.isShowing());
        }
        }
        // Showing Swing windows would keep the child JVM running, so it exits once its job has
        // printed.
        System.exit(0);
    }

    /** @return whether the component lies within the window, where the window shows it */
    private static boolean within(Window window, java.awt.Component component) {
        // The component's on-screen rectangle must lie wholly inside the window's bounds. A button
        // that is enabled but laid out past the dialog's edge fails this test.
        return window.getBounds().contains(new java.awt.Rectangle(component.getLocationOnScreen(), component.getSize()));
    }

    /** Picks the row of the list with the mouse: a click opens it, a click on the row picks it. */
    private static void pick(javax.swing.JComboBox<?> box, int row) throws Exception {
        // The popup list is reached as the combo's first accessible child, which holds while the
        // look and feel uses a basic ComboPopup. The Robot clicks 20 px in from the row's left
        // edge at its vertical middle, and the pause lets the popup close.
        ProgramRun.click(box);
        javax.swing.JList<?> rows = ((javax.swing.plaf.basic.ComboPopup) box.getAccessibleContext().getAccessibleChild(0)).getList();
        java.awt.Rectangle cell = rows.getCellBounds(row, row);
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(rows.getLocationOnScreen().x + cell.x + 20, rows.getLocationOnScreen().y + cell.y + cell.height / 2);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(700);
    }

    /**
     * Imports the image as a user does: Tools > Import image..., the file dragged from a window showing it onto the
     * dialog's image field, the site node and the resolution picked, its name typed, then Preview and Import.
     */
    private static void importByMouse(Project2 project, Path image, String resolution) throws Exception {
        // The menus are opened with real mouse clicks, as the method's comment describes, and the
        // dialog is found the same way the import job finds it.
        javax.swing.JMenu tools = ProgramRun.find(project.getWindow().getJMenuBar(), javax.swing.JMenu.class, m -> m.getText().equals("Tools"));
        ProgramRun.click(tools);
        ProgramRun.click(ProgramRun.find(tools, javax.swing.JMenuItem.class, item -> item.getText().equals("Import image...")));
        Thread.sleep(1500);
        ImageImportDialog importer = null;
        for (Window window : Window.getWindows())
            if (window instanceof ImageImportDialog shown && shown.isShowing())
                importer = shown;
        javax.swing.JLabel file = new javax.swing.JLabel(image.getFileName().toString());
        // The label offers only COPY and a single file-list flavor. getTransferData ignores the
        // flavor it is asked for and returns a one-element list holding the image file.
        file.setTransferHandler(new javax.swing.TransferHandler() {
            @Override
            public int getSourceActions(javax.swing.JComponent c) {
                return COPY;
            }

            @Override
            protected java.awt.datatransfer.Transferable createTransferable(javax.swing.JComponent c) {
                return new java.awt.datatransfer.Transferable() {
                    public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
                        return new java.awt.datatransfer.DataFlavor[] {java.awt.datatransfer.DataFlavor.javaFileListFlavor};
                    }

                    public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
                        return java.awt.datatransfer.DataFlavor.javaFileListFlavor.equals(flavor);
                    }

                    public Object getTransferData(java.awt.datatransfer.DataFlavor flavor) {
                        return java.util.List.of(image.toFile());
                    }
                };
            }
        });
        // exportAsDrag starts the Swing drag when the Robot moves the mouse with the button held;
        // without this listener, dragging the label would carry nothing.
        file.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                file.getTransferHandler().exportAsDrag(file, e, javax.swing.TransferHandler.COPY);
            }
        });
        // The label sits in a borderless 160x60 window near the bottom right of the screen, so the
        // dialog does not cover it. The drag starts 20 px into the label and ends at the centre of
        // the field ending in .jpg.
        javax.swing.JWindow files = new javax.swing.JWindow();
        SwingUtilities.invokeAndWait(() -> {
            files.add(file);
            files.setBounds(1100, 930, 160, 60);
            files.setVisible(true);
        });
        Thread.sleep(1000);
        JTextField field = ProgramRun.find(importer, JTextField.class, f -> f.getText().endsWith(".jpg"));
        java.awt.Point from = file.getLocationOnScreen(), to = field.getLocationOnScreen();
        from.translate(20, 20);
        to.translate(field.getWidth() / 2, field.getHeight() / 2);
        ProgramRun.drag(from, to);
        // The source window is disposed once the drop is done, so it does not stay on screen.
        SwingUtilities.invokeAndWait(files::dispose);
        pick(ProgramRun.find(importer, javax.swing.JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof Path), 0);
        // The resolution combo is the one whose first item is "2K". The index of the requested
        // label, such as "16K", is looked up in RenderMode.labels(), so that list must follow the
        // combo's order.
        javax.swing.JComboBox<?> resolutions = ProgramRun.find(importer, javax.swing.JComboBox.class, c -> "2K".equals(c.getItemAt(0)));
        pick(resolutions, java.util.Arrays.asList(RenderMode.labels()).indexOf(resolution));
        // the fields are checked as the focus leaves one: the click into the name enables Preview
        ProgramRun.click(ProgramRun.find(importer, JTextField.class, f -> f.getText().equals("Image")));
        // Ctrl+A selects the default text so the typing replaces it. The typed name is the file
        // name up to its first dot, so "wide.jpg" gives "wide".
        ProgramRun.keys(java.awt.event.KeyEvent.VK_CONTROL, java.awt.event.KeyEvent.VK_A);
        java.awt.Robot robot = new java.awt.Robot();
        for (char c : image.getFileName().toString().replaceAll("\\..*", "").toCharArray()) {
            robot.keyPress(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
            robot.keyRelease(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
        }
        for (String label : new String[] {"Preview", "Import"}) {
            JButton run = null; // Import once the preview is ready and the dialog laid out again
            // The loop polls every 200 ms, up to 300 times or about 60 s, until the button exists,
            // is enabled and lies within the dialog. It is needed because Import appears only
            // after the preview and a new layout.
            for (int i = 0; i < 300 && (run == null || !run.isEnabled() || !within(importer, run)); i++) {
                Thread.sleep(200);
                run = ProgramRun.find(importer, JButton.class, b -> b.getText().equals(label));
            }
            System.out.println("clicked " + label + " " + run.isEnabled() + " within the dialog " + within(importer, run));
            ProgramRun.click(run);
        }
        // The dialog closing after Import marks the end of the import, and the wait for it lasts
        // up to 400 × 200 ms, or 80 s.
        for (int i = 0; i < 400 && importer.isShowing(); i++)
            Thread.sleep(200);
        System.out.println("dialog showing " + importer.isShowing());
    }

    /**
     * Each test gets its own empty home folder. The project path handed to every child is
     * home/site.
     */
    @TempDir
    Path home;

    private String run(String job) throws Exception {
        return ProgramRun.run(home, ImageTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void theImageImportOpensFromTheMenuTakesAnImageAndRefusesATextFile() throws Exception {
        String output = run("import");
        assertTrue(output.contains("refused Unsupported image") && output.contains("text taken false"), output);
        // The regex runs with DOTALL, so it finds the "name" line anywhere in the output. On that
        // line it allows any prefix before site/stations/Image.jpg.
        assertTrue(output.contains("image taken true") && output.matches("(?s).*name [^\\n]*site/stations/Image\\.jpg.*"), output);
        assertTrue(output.contains("marked near true") && output.contains("placed at 1234.5"), output);
        assertTrue(output.contains("controls changed off the event thread false"), output);
        assertTrue(output.contains("clicked Import true") && output.contains("dialog showing false")
                && output.contains("written site/stations/view1.png java.awt.Dimension[width=2048,height=1024] PNG"), output);
    }

    @Test
    void aPanoramaImportedByTheMouseIsAStationShownAfterARestartAndAWideOneIsTiled() throws Exception {
        Files.createDirectories(home.resolve("site"));
        BufferedImage picture = new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 1600, 800);
        g.dispose();
        ImageIO.write(picture, "png", home.resolve("view.png").toFile());
        // The orange 1600x800 PNG is imported at 2K through real mouse input. stations.csv must
        // then hold "view;view.jpg;0.0;0.0;0.0", showing that the PNG was stored as a JPEG.
        String imported = ProgramRun.run(home, ImageTest.class, home.resolve("site").toString(), "station", "view.png", "2K");
        assertTrue(imported.contains("clicked Preview true within the dialog true\nclicked Import true within the dialog true\n")
                && imported.contains("dialog showing false"), imported);
        assertTrue(imported.contains("stations view;view.jpg;0.0;0.0;0.0"), imported);
        String restarted = run("restart");
        assertTrue(restarted.contains("dock shows view orange true, listed true"), restarted);
        // 16384 px wide: an UHD panorama, cut into tiles of 1024 px and a preview
        picture = new BufferedImage(16384, 8192, BufferedImage.TYPE_INT_RGB);
        g = picture.createGraphics();
        g.setColor(Color.CYAN);
        g.fillRect(0, 0, 16384, 8192);
        g.dispose();
        ImageIO.write(picture, "jpg", home.resolve("wide.jpg").toFile());
        // 16384 × 8192 int pixels take 512 MiB, and clearing this reference lets that memory be
        // reclaimed before the next child runs.
        picture = null;
        imported = ProgramRun.run(home, ImageTest.class, home.resolve("site").toString(), "station", "wide.jpg", "16K");
        assertTrue(imported.contains("dialog showing false") && imported.contains("view.jpg;0.0;0.0;0.0\nwide;wide.jpg;0.0;0.0;0.0"), imported);
        try (var files = Files.walk(home.resolve("site/stations/wide"))) {
            java.util.List<String> written = files.filter(Files::isRegularFile).map(f -> f.getFileName() + " " + ImageIo.readSize(f.toFile())).toList();
            assertTrue(written.stream().filter(f -> f.matches("wide_tile_c\\d+_\\d+\\.jpg .*width=1024,height=1024.*")).count() == 128, written.toString());
            assertTrue(written.stream().anyMatch(f -> f.startsWith("wide_preview.jpg") && f.contains("width=4096,height=2048")), written.toString());
        }
    }

    @Test
    void theTilerCutsAStationsImageIntoTheTilesOfItsLevelsAndAPreview() throws Exception {
        // The 4096x3000 source is not 2:1, yet the test expects 8 tiles of 1024 px in two rows and
        // a 4096x2048 preview.
        Path stations = Files.createDirectories(home.resolve("stations"));
        BufferedImage picture = new BufferedImage(4096, 3000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, Color.RED, 4096, 3000, Color.BLUE));
        g.fillRect(0, 0, 4096, 3000);
        g.dispose();
        ImageIO.write(picture, "jpg", stations.resolve("big.jpg").toFile());
        Entity station = new Entity("big", stations.resolve("big.jpg"), new geometry.Point3(1, 2, 3), 0, null);
        java.util.Locale locale = java.util.Locale.getDefault();
        // The Turkish locale is set around the tiling so that any locale-sensitive case mapping of
        // names would change the file names and break the checks below. Java's default locale is
        // set back afterwards.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR")); // whose lower case of PREVIEW is "prevıew"
        assertTrue(new ImageTiler(station, null).tileImage(new AbstractProgressTask((StatusView) null) {}));
        java.util.Locale.setDefault(locale);
        try (var files = Files.walk(stations)) {
            java.util.List<String> written = files.filter(Files::isRegularFile).map(f -> f.getFileName() + " " + ImageIo.readSize(f.toFile())).sorted().toList();
            assertTrue(written.stream().filter(f -> f.matches("big_tile_c\\d_\\d\\.jpg .*width=1024,height=1024.*")).count() == 8, written.toString());
            assertTrue(written.stream().anyMatch(f -> f.startsWith("big_preview.jpg") && f.contains("width=4096,height=2048")), written.toString());
            // a station keeps its tiling itself: no tile file is written for it
            assertTrue(written.stream().noneMatch(f -> f.startsWith("big.tiles")), written.toString());
        }
        // tile c{row}_{column} stands at ((3 - column) * 1024, (1 - row) * 1024) of the 4096x2048 picture the preview shows
        BufferedImage preview = ImageIO.read(Files.walk(stations).filter(f -> f.endsWith("big_preview.jpg")).findFirst().get().toFile());
        long difference = 0;
        for (int row = 0; row < 2; row++)
            for (int column = 0; column < 4; column++) {
                String name = "big_tile_c" + row + "_" + column + ".jpg";
                BufferedImage tile = ImageIO.read(Files.walk(stations).filter(f -> f.endsWith(name)).findFirst().get().toFile());
                for (int y = 0; y < 1024; y += 16)
                    for (int x = 0; x < 1024; x += 16)
                        difference += Math.abs((tile.getRGB(x, y) & 0xff) - (preview.getRGB((3 - column) * 1024 + x, (1 - row) * 1024 + y) & 0xff));
            }
        // The mean absolute difference is the total divided by 32768 samples and must stay under
        // 4, which allows for JPEG loss.
        assertTrue(difference / (8 * 64 * 64) < 4, "mean difference " + difference / (8 * 64 * 64));
    }

    @Test
    void theTileLoaderOfAStationWithoutAnImageLoadsAndBuildsNoTiles() throws Exception {
        java.util.concurrent.Semaphore permits = new java.util.concurrent.Semaphore(1);
        // The station has no image path. One permit is available, and it must still be available
        // after loading and after building from an empty list, so no permit is left taken.
        TileLoader loader = new TileLoader(new Entity("bare", null, new geometry.Point3(), 0, null), null, null, permits,
                message -> {}, new java.util.concurrent.atomic.AtomicInteger(3), new java.util.concurrent.atomic.AtomicLong(), new java.util.ArrayList<>());
        loader.loadTiles();
        assertTrue(loader.buildTiles(java.util.List.of()).isEmpty() && permits.availablePermits() == 1);
    }

    @Test
    void aLayerWrittenToABlockFileAndItsValueNodesReadBackEqual() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream data = new java.io.DataOutputStream(bytes);
        // The descriptor bytes are written in the order ImageDescriptor.read takes them: the
        // projection ordinal as one byte, then three shorts 640, 320 and 0.
        data.writeByte(ImageProjection.PANORAMIC.ordinal());
        data.writeShort(640);
        data.writeShort(320);
        data.writeShort(0);
        ImageDescriptor descriptor = ImageDescriptor.read(new InputReader(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        BufferedImage picture = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(10, 20, 0xff8800);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        // A throwaway layer supplies the header size, which is used as the data offset, so the PNG
        // bytes written right after the header are found there.
        RawImageLayer layer = new RawImageLayer(descriptor, new RawImageLayer(descriptor, 0, 0).getHeaderSize(), png.size());
        java.io.File file = home.resolve("layer.blk").toFile();
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new java.io.FileOutputStream(file))) {
            layer.write(out);
            out.write(png.toByteArray());
        }
        RawImageLayer back = new RawImageLayer();
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            back.read(new InputReader(in));
        }
        // The layer is read from the stream and so has no file set; the file is set by hand before
        // loadImage looks up its pixels.
        back.file = file;
        BufferedImage read = back.loadImage().getImage();
        // The read-back layer must match the first one: same descriptor text, offset and length,
        // and the pixel at (10, 20) must still be 0xff8800.
        assertTrue(back.getDescriptor().toString().equals(descriptor.toString()) && back.getOffset() == layer.getOffset()
                && back.getLength() == layer.getLength() && read.getRGB(10, 20) == picture.getRGB(10, 20) && read.getWidth() == 640);
        java.io.ByteArrayOutputStream values = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(values);
        IntegerNode count = new IntegerNode(TagType.NUM_NODES_GLOBAL, null, 0, 0);
        // Both nodes are written to one stream and must be read back in the same order. Each
        // readFrom has to consume exactly what its writeTo wrote, or the second value would be
        // misread.
        count.assignValue(123456, false);
        count.writeTo(out);
        DoubleNode elapsed = new DoubleNode(TagType.ELAPSED_CREATED, null, 0, 0);
        elapsed.assignValue(3.25, false);
        elapsed.writeTo(out);
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(values.toByteArray()));
        IntegerNode countBack = new IntegerNode(TagType.NUM_NODES_GLOBAL, null, 0, 0);
        countBack.readFrom(in);
        DoubleNode elapsedBack = new DoubleNode(TagType.ELAPSED_CREATED, null, 0, 0);
        elapsedBack.readFrom(in);
        assertTrue(countBack.getValue().equals(123456) && elapsedBack.getValue().equals(3.25));
    }

    @Test
    void aTagLongerThanWhatIsLeftOfATruncatedBlockFileIsSkippedToItsEnd() {
        // A skip of 10 bytes is asked of a stream that holds only 4. assertTimeoutPreemptively
        // runs the call on its own thread and fails if it takes more than 5 seconds, so a skip
        // loop that never stops at the stream's end fails the test.
        org.junit.jupiter.api.Assertions.assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () ->
                BlockFile.skipBytes(new java.io.DataInputStream(new java.io.ByteArrayInputStream(new byte[4])), 10));
    }

    @Test
    void aPanoramaWiderThanTheProjectionLimitIsProjected() throws Exception {
        Path stations = Files.createDirectories(home.resolve("stations"));
        // An all-black 8400x100 JPEG is the wide panorama, and projecting it with 0.1 and 100 must
        // return SUCCESS.
        ImageIO.write(new BufferedImage(8400, 100, BufferedImage.TYPE_INT_RGB), "jpg", stations.resolve("wide.jpg").toFile());
        Entity station = new Entity("wide", stations.resolve("wide.jpg"), new geometry.Point3(0, 0, 0), 0, null);
        assertTrue(station.project(0.1f, 100f, ProgressReporter.toLog()) == PublishResult.SUCCESS);
    }

    @Test
    void aCopiedMapSheetMapsItsPixelsAsItsSource() {
        MapSheet sheet = new MapSheet();
        // The frame runs from origin (0, 0, 0) to corner (20, 0, 10) over an extent of 400x200.
        // restoreFrame derives the scale that both copies must reproduce exactly, since the floats
        // are compared with ==.
        sheet.setSavedOrigin(new geometry.ImperialUnits(0f, 0f, 0f));
        sheet.setSavedCorner(new geometry.ImperialUnits(20f, 0f, 10f));
        sheet.setSavedOffset(new geometry.Vector2(0f, 0f));
        sheet.setSavedExtent(new geometry.Vector2(400f, 200f));
        sheet.restoreFrame();
        assertTrue(sheet.getScale() == MapSheet.copyOf(sheet).getScale() && sheet.getScale() == new MapSheet(sheet).getScale());
    }

    @Test
    void anImageSetOnTheImagePanelAsksForARepaint() {
        ImagePanel2 panel = new ImagePanel2();
        panel.setSize(64, 32);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        // The replacement manager latches true once addDirtyRegion is called for this panel, and
        // it still passes every call on to the default behaviour.
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            @Override
            public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
                asked.compareAndSet(false, c == panel);
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        panel.setImage(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB));
        // The recording manager is dropped right after setImage, so it does not affect later tests
        // in the same JVM.
        javax.swing.RepaintManager.setCurrentManager(null);
        assertTrue(asked.get());
    }

    @Test
    void theImageLibraryListsItsImagesFiltersThemAndHandsBackTheChosenOne() throws Exception {
        String output = run("library");
        // The expected counts are 3 rows collapsed, 6 expanded and 1 after filtering on "south".
        // After the double-click the picker must be closed and the app must have printed the
        // chosen name.
        assertTrue(output.contains("rows 3\nexpanded rows 6") && output.contains("filtered rows 1"), output);
        assertTrue(output.contains("picker showing false") && output.contains("Chosen from the library: south.png"), output);
    }
}
