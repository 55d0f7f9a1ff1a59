/*
 * Drives the campaign media window in child JVMs started through `ProgramRun.run`, then checks the
 * lines they print. `main` picks its mode from `args[1]`. "files" exercises the text-file dock and
 * "map" clicks with a real mouse in the media window. Any other value is a campaign folder, on
 * which it lists, selects, tags, locks, opens, groups, deletes, imports, searches and exports
 * items. After each step it prints the dock tabs or a result line. Most steps run on the event
 * thread through `invokeAndWait`, and steps that open a modal dialog use `invokeLater` followed by
 * a fixed sleep before the dialog is answered. The last test checks `GradientLegend` in-process.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The campaign media window, opened from the main window's Tools menu behind the licence check on the program's
 * workspace folder.
 */
class MediaTest {

    /** Child process: opens the media window on the campaign folder {@code args[1]}, then imports and exports. */
    public static void main(String[] args) throws Exception {
        // `args[0]` is the `home/site` folder. The "files" and "map" modes use its sibling folders
        // `texts` and `campaign`, and each ends with `System.exit` so the open windows do not keep
        // the child alive.
        Project2 project = ProgramRun.open(Path.of(args[0])).getConfig();
        if (args[1].equals("files")) {
            files(project, Path.of(args[0]).resolveSibling("texts"));
            System.exit(0);
        }
        if (args[1].equals("map")) {
            map(project, Path.of(args[0]).resolveSibling("campaign"));
            System.exit(0);
        }
        Path campaign = Path.of(args[1]);
        // The workspace is set before the MEDIA command, so the window lists this campaign folder.
        // The test makes it `campaign (1)`, a path containing " (".
        AppContext.getInstance().setWorkspace(campaign.toString());
        SwingUtilities.invokeAndWait(() -> project.handleCommand(Project2.MEDIA));
        Thread.sleep(3000);
        MainFrame2 media = MainFrame2.getInstance();
        System.out.println("shown " + media.isShowing());
        // Prints one line per dock panel. The parent expects `photo1.jpg photo2.png`, `clip.mp4`
        // and `notes.pdf`; `clip.mp4` is still listed although its properties file is damaged.
        tabs("tab ");
        ItemTable photos = Config2.dockPanels.get(0).getTable();
        // Row 1 of the photos tab is `photo2.png` in the listing the parent expects.
        SwingUtilities.invokeAndWait(() -> photos.getSelectionModel().setSelectionInterval(1, 1));
        Thread.sleep(1000);
        System.out.println("selected " + media.getCurrentItem().getLabel());
        // the Copy of the status's menu gives its kind and path, which may hold " ("
        javax.swing.JLabel status = ProgramRun.find(media, javax.swing.JLabel.class, l -> ("" + l.getText()).startsWith("photo2.png:"));
        // Reads the private `menu` field of the label's first mouse listener by reflection and
        // clicks that popup's first item. The parent expects the clipboard to hold `photo: `
        // followed by the full `photo2.png` path.
        java.lang.reflect.Field menu = PopupListener.class.getDeclaredField("menu");
        menu.setAccessible(true);
        SwingUtilities.invokeAndWait(((javax.swing.JMenuItem) ((javax.swing.JPopupMenu) menu.get(status.getMouseListeners()[0])).getComponent(0))::doClick);
        System.out.println("copied " + java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor));
        // A 1280×1024 screen capture from the origin is taken only when the `shot` system property
        // names an output file.
        if (System.getProperty("shot") != null)
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        // begins behind the check of an advanced licence, whose level gives the item menu its tags
        LicenseChecker.check(LicenseStatus.EDFAVANCEE);
        Item settings = new Item();
        // Applied before the menu is built below, so row 1's item menu contains the "#survey"
        // entry that is then run.
        settings.put("zipperEntries", "checked|survey: label=Survey");
        Config2.applySettings(settings);
        for (MenuItem item : new ContextMenuBuilder(Config2.dockPanels.get(0), photos.itemAt(1)).getItems(new PopupEvent(photos, null, 0, 0)))
            if (item.getText().equals("#survey"))
                SwingUtilities.invokeAndWait(item.getAction());
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> System.out.println("tagged " + photos.getTreeTableModel().getValueAt(photos.getPathForRow(1).getLastPathComponent(), 0)));
        // A new `Session` on the file on disk reports `#survey`, so the tag was stored and not
        // only shown in the table.
        System.out.println("tag read again " + new Session(Campaign.current(), campaign.resolve("photo2.png").toFile(), "photo", null).getName());
        // Locks row 0 of the second tab (`clip.mp4`), then opens row 0 of the photos tab. The
        // parent expects `photo1.jpg` both listed and shown.
        menu(Config2.dockPanels.get(1), 0, "Lock");
        System.out.println("locked " + Config2.dockPanels.get(1).getTable().itemAt(0).isLocked());
        menu(Config2.dockPanels.get(0), 0, "Open");
        System.out.println("opened " + photos.itemAt(0).getLabel() + ", shown " + media.getCurrentItem().getLabel());
        // the map editor's commands act on the items put in the group from their menu
        ItemListPanel docs = Config2.dockPanels.get(Config2.dockPanels.size() - 1);
        // The item is put in the group first, so `removeCurrentItem` writes
        // `notes.pdf.properties`. The second call after changing `comment` must rewrite that file
        // with "stored again".
        menu(docs, 0, "Add to group");
        SwingUtilities.invokeAndWait(() -> docs.getTable().getSelectionModel().setSelectionInterval(0, 0));
        SwingUtilities.invokeAndWait(media.treeView::removeCurrentItem);
        System.out.println("stored by the editor " + Files.exists(campaign.resolve("docs/notes.pdf.properties")));
        docs.getTable().itemAt(0).setProperty("comment", "stored again", false);
        SwingUtilities.invokeAndWait(media.treeView::removeCurrentItem);
        System.out.println("stored again " + Files.readString(campaign.resolve("docs/notes.pdf.properties")).contains("stored again"));
        // Deleting `photo1.jpg` from its item menu leaves `photo2.png` as the only photo row.
        for (MenuItem item : new ContextMenuBuilder(Config2.dockPanels.get(0), photos.itemAt(0)).getItems(new PopupEvent(photos, null, 0, 0)))
            if (item.getText().equals("Delete"))
                SwingUtilities.invokeAndWait(item.getAction());
        Thread.sleep(1000);
        tabs("deleted ");
        // The archives sit beside the campaign folder. Each entry holds a single 'x' byte, and
        // `c.txt` is not an archive. The report must list `x.jpg` and `y.pdf` as loaded and show a
        // "Cannot read" error, without loading `c.txt`. The expected photo row lists only `x.jpg`
        // and `photo2.png`.
        File[] files = {campaign.resolveSibling("a.zip").toFile(), campaign.resolveSibling("b.zip").toFile(), campaign.resolveSibling("c.txt").toFile()};
        // `invokeLater` because the import asks a question; "Yes" is pressed once it has had 1.5 s
        // to show.
        SwingUtilities.invokeLater(() -> media.importFiles(files));
        Thread.sleep(1500);
        press("Yes");
        Thread.sleep(3000);
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof ReportDialog report)
                System.out.println("report " + ProgramRun.find(report, JTextArea.class, area -> true).getText().replace('\n', '|'));
        tabs("imported ");
        FilterField search = ProgramRun.find(media, FilterField.class, f -> true);
        SwingUtilities.invokeAndWait(() -> {
            // The filter "x.j" must leave only `x.jpg` in the photos tab. The text is emptied and
            // committed again before the next step so all rows return.
            ProgramRun.find(search, javax.swing.JTextField.class, t -> true).setText("x.j");
            search.onInputCommitted();
        });
        Thread.sleep(1000);
        tabs("searched ");
        SwingUtilities.invokeAndWait(() -> {
            ProgramRun.find(search, javax.swing.JTextField.class, t -> true).setText("");
            search.onInputCommitted();
        });
        SwingUtilities.invokeAndWait(() -> photos.getSelectionModel().setSelectionInterval(0, 0));
        // `confirmAndDelete` shows a confirmation, so it is posted and "OK" is pressed. Afterwards
        // only `photo2.png` remains and no item is current.
        SwingUtilities.invokeLater(media.treeView::confirmAndDelete);
        Thread.sleep(1000);
        press("OK");
        Thread.sleep(1000);
        tabs("deleted in the editor ");
        System.out.println("shown after the delete " + (media.getCurrentItem() != null));
        // A group value containing a carriage return must come out quoted in the CSV, as
        // `"north\rside"`.
        photos.itemAt(0).setProperty("group", "north\rside", false);
        SwingUtilities.invokeAndWait(() -> photos.getSelectionModel().setSelectionInterval(0, photos.getRowCount() - 1));
        // The export opens an options dialog, then a file chooser, then a question. Each is
        // answered after a 1.5 s wait, and "No" is the last answer.
        SwingUtilities.invokeLater(media::exportSelection);
        Thread.sleep(1500);
        for (Window window : Window.getWindows())
            if (window.isShowing() && window instanceof OptionsDialog options)
                SwingUtilities.invokeAndWait(() -> {
                    System.out.println("export flag kept " + AppContext.getInstance().getSetting("exportFlag")); // none set: kept off
                    ProgramRun.find(options, JCheckBox.class, box -> true).setSelected(true);
                    options.approve();
                });
        Thread.sleep(1500);
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? ProgramRun.find(window, JFileChooser.class, c -> true) : null;
            if (chooser != null)
                SwingUtilities.invokeAndWait(() -> {
                    // The chooser is given `campaign.csv`. The parent expects a file matching
                    // `campaign_[0-9_]+.csv` in `exports` instead.
                    chooser.setSelectedFile(campaign.resolve("exports").resolve("campaign.csv").toFile());
                    chooser.approveSelection();
                });
        }
        Thread.sleep(1500);
        press("No");
        try (var exported = Files.list(campaign.resolve("exports"))) {
            for (Path file : exported.toList())
                System.out.println("exported " + file.getFileName() + ", quoted " + Files.readString(file).contains("\"north\rside\""));
        }
        // The parent expects a tab listing the exported CSV file after the export.
        tabs("listed ");
        System.exit(0);
    }

    /** Runs the entry of the item menu of the tab's row. */
    private static void menu(ItemListPanel tab, int row, String entry) throws Exception {
        // Builds the row item's menu as a popup on the table would and runs every entry whose text
        // matches exactly. A missing entry runs nothing and raises no error. The 1 s sleep lets
        // the action's effects settle before the caller reads them.
        for (MenuItem item : new ContextMenuBuilder(tab, tab.getTable().itemAt(row)).getItems(new PopupEvent(tab.getTable(), null, 0, 0)))
            if (item.getText().equals(entry))
                SwingUtilities.invokeAndWait(item.getAction());
        Thread.sleep(1000);
    }

    /**
     * With the mouse: opens the media window from the Tools menu, picks the photo its properties place (the map editor
     * draws its box), then exports the audio items to separate files.
     */
    private static void map(Project2 project, Path campaign) throws Exception {
        int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
        AppContext.getInstance().setWorkspace(campaign.toString());
        LicenseChecker.check(LicenseStatus.EDFAVANCEE); // behind the check of an advanced licence, whose level exports
        // Real mouse clicks: first the Tools menu, then its "Campaign media..." item.
        ProgramRun.click(ProgramRun.find(project.getWindow().getJMenuBar(), javax.swing.JMenu.class, m -> "Tools".equals(m.getText())), null, left);
        ProgramRun.click(ProgramRun.find(project.getWindow().getJMenuBar(), javax.swing.JMenuItem.class, i -> "Campaign media...".equals(i.getText())), null, left);
        Thread.sleep(3000);
        MainFrame2 media = MainFrame2.getInstance();
        ItemTable photos = Config2.dockPanels.get(0).getTable();
        Rectangle row = photos.getCellRect(0, 0, true);
        // Clicks 20 px into row 0's first cell, halfway down. For a row at y 0 with height 20 that
        // is (x + 20, 10).
        ProgramRun.click(photos, new java.awt.Point(row.x + 20, row.y + row.height / 2), left);
        Thread.sleep(2000);
        Condition map = media.treeView.getCanvas();
        // Counts pixels with red above 180 and green below 100 in the on-screen map canvas. Any
        // such pixel prints true. The box comes from `placed.jpg.properties` (x 2, y 3, z 0, width
        // 4, height 2, depth 1).
        BufferedImage seen = new Robot().createScreenCapture(new Rectangle(map.getLocationOnScreen(), map.getSize()));
        int red = 0; // the outline of the box, in SceneRenderer's red
        for (int y = 0; y < seen.getHeight(); y++)
            for (int x = 0; x < seen.getWidth(); x++)
                red += new Color(seen.getRGB(x, y)).getRed() > 180 && new Color(seen.getRGB(x, y)).getGreen() < 100 ? 1 : 0;
        System.out.println("map draws " + media.getCurrentItem().getLabel() + " " + (red > 0) + " box " + media.getCurrentItem().getIsolationBounds());
        if (System.getProperty("shot") != null)
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(0, 0, 1280, 1024)), "png", Path.of(System.getProperty("shot")).toFile());
        // The export button is found by its `FourthButtonAction` listener rather than by text.
        ProgramRun.click(ProgramRun.find(media, JButton.class, b -> java.util.Arrays.stream(b.getActionListeners()).anyMatch(FourthButtonAction.class::isInstance)), null, left);
        JCheckBox audio = shown(JCheckBox.class, box -> "Audio".equals(box.getText()));
        // The dialog that holds the Audio box is where "Separate files" and "OK" are searched. The
        // parent expects `campaign_audio.csv` with a row `1,rec.wav,audio,sounds,`, so the item in
        // the `sounds` sub-folder is exported.
        Window options = SwingUtilities.getWindowAncestor(audio);
        ProgramRun.click(audio, null, left);
        ProgramRun.click(ProgramRun.find(options, javax.swing.JRadioButton.class, radio -> "Separate files".equals(radio.getText())), null, left);
        ProgramRun.click(ProgramRun.find(options, JButton.class, b -> "OK".equals(b.getText())), null, left);
        ProgramRun.click(ProgramRun.find(shown(JFileChooser.class, c -> true), JButton.class, b -> "Save".equals(b.getText())), null, left);
        ProgramRun.click(ProgramRun.find(shown(javax.swing.JOptionPane.class, pane -> true), JButton.class, b -> "No".equals(b.getText())), null, left);
        try (var exported = Files.list(campaign.resolve("exports"))) {
            for (Path file : exported.toList())
                System.out.println("exported " + file.getFileName() + " [" + Files.readString(file).replace('\n', '|') + "]");
        }
    }

    /** @return the component of the type that passes the test in a window shown, once there is one (thirty seconds at most) */
    private static <T> T shown(Class<T> type, java.util.function.Predicate<T> test) throws Exception {
        // Polls every showing window up to 300 times, 100 ms apart, so at most 30 s. The sleep
        // sits in the loop's update step, so it runs after each full pass. It returns null if
        // nothing matches in time.
        for (int time = 0; time < 300; time++, Thread.sleep(100))
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? ProgramRun.find(window, type, test) : null;
                if (found != null) {
                    Thread.sleep(1000); // the window is drawn on the screen a moment after it shows
                    ProgramRun.placed(window);
                    return found;
                }
            }
        return null;
    }

    /** Shows the text-file dock from the Windows menu, opens two files into it and saves them as one. */
    private static void files(Project2 project, Path texts) throws Exception {
        // The checkbox menu item whose text starts with "Text files" shows the dock that is then
        // fetched as dockable "files".
        SwingUtilities.invokeAndWait(ProgramRun.find(project.getWindow().getJMenuBar(), JCheckBoxMenuItem.class,
                item -> item.getText().startsWith("Text files"))::doClick);
        Thread.sleep(1000);
        FileDockPanel dock = (FileDockPanel) project.getFrontend().getDockable("files");
        // Only button children are kept, so separators do not shift the indexes. Index 0 opens, 1
        // saves and 2 is Edit.
        List<AbstractButton> buttons = new ArrayList<>();
        for (java.awt.Component c : dock.toolBar.getComponents())
            if (c instanceof AbstractButton button)
                buttons.add(button);
        // Open shows a file chooser, so it is posted and `ProgramRun.choose` answers it. The empty
        // `invokeAndWait` then drains the event queue before the text is read. The parent expects
        // both files joined with the caret at 0.
        SwingUtilities.invokeLater(buttons.get(0)::doClick);
        ProgramRun.choose(texts, false, true);
        SwingUtilities.invokeAndWait(() -> { });
        System.out.println("opened [" + dock.host.getText().replace('\n', '|') + "] at " + dock.host.getCaretPosition());
        SwingUtilities.invokeLater(buttons.get(1)::doClick);
        ProgramRun.choose(texts.getParent().resolve("both.txt"), true, false);
        SwingUtilities.invokeAndWait(() -> { });
        System.out.println("saved [" + Files.readString(texts.getParent().resolve("both.txt")).replace('\n', '|') + "]");
        // typed into the emptied text after Edit, key by key, the characters stay in the order typed
        SwingUtilities.invokeAndWait(buttons.get(2)::doClick);
        // After Edit the text is emptied and "a", "b", "c" are inserted one call at a time at the
        // selection. The parent expects "abc".
        SwingUtilities.invokeAndWait(() -> dock.host.setText(""));
        for (String key : List.of("a", "b", "c"))
            SwingUtilities.invokeAndWait(() -> dock.host.replaceSelection(key));
        SwingUtilities.invokeAndWait(() -> System.out.println("typed [" + dock.host.getText() + "]"));
    }

    private static void tabs(String prefix) throws Exception {
        // Each line is the prefix followed by a space and a label for every row. With prefix "tab
        // " and row `notes.pdf` that gives "tab  notes.pdf" with two spaces, which is the form the
        // assertions match.
        SwingUtilities.invokeAndWait(() -> {
            for (ItemListPanel panel : Config2.dockPanels) {
                StringBuilder rows = new StringBuilder();
                for (int row = 0; row < panel.getTable().getRowCount(); row++)
                    rows.append(' ').append(panel.getTable().itemAt(row).getLabel());
                System.out.println(prefix + rows);
            }
        });
    }

    /**
     * Clicks the first button with exactly this text in any showing window and stops there. It
     * does nothing if none is shown yet.
     */
    private static void press(String text) throws Exception {
        for (Window window : Window.getWindows()) {
            JButton button = window.isShowing() ? ProgramRun.find(window, JButton.class, b -> text.equals(b.getText())) : null;
            if (button != null) {
                SwingUtilities.invokeAndWait(button::doClick);
                return;
            }
        }
    }

    private static void image(Path file) throws Exception {
        // A 40×30 RGB image, written as PNG when the name ends in "png" and as JPEG otherwise.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, file.toString().endsWith("png") ? "png" : "jpg", file.toFile());
    }

    /** Writes names as Windows' own archiver does: in code page 437, without the UTF-8 flag */
    private static void zip(Path file, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file), java.nio.charset.Charset.forName("IBM437"))) {
            for (String entry : entries) {
                // Every entry holds the single byte 'x'.
                out.putNextEntry(new ZipEntry(entry));
                out.write('x');
            }
        }
    }

    @TempDir
    Path home;

    @Test
    void theCampaignsItemsAreListedByKindImportedDeletedAndExported() throws Exception {
        Path campaign = Files.createDirectories(home.resolve("campaign (1)"));
        image(campaign.resolve("photo1.jpg"));
        image(campaign.resolve("photo2.png"));
        Files.writeString(Files.createDirectories(campaign.resolve("video")).resolve("clip.mp4"), "x");
        Files.writeString(campaign.resolve("video/clip.mp4.properties"), "comment=caf\\u00"); // damaged: listed without it
        Files.writeString(Files.createDirectories(campaign.resolve("docs")).resolve("notes.pdf"), "x");
        zip(home.resolve("a.zip"), "x.jpg", "Gebäude.jpg");
        zip(home.resolve("b.zip"), "y.pdf");
        Files.writeString(home.resolve("c.txt"), "x");
        // The campaign folder is passed as `args[1]`, which selects `main`'s full campaign mode.
        String output = ProgramRun.run(home, MediaTest.class, home.resolve("site").toString(), campaign.toString());
        assertTrue(output.contains("shown true"), output);
        assertTrue(output.contains("tab  photo1.jpg photo2.png\ntab  clip.mp4\n") && output.contains("tab  notes.pdf\n"), output);
        assertTrue(output.contains("selected photo2.png\ncopied photo: " + campaign.resolve("photo2.png") + "\n"), output);
        assertTrue(output.contains("tagged #survey\n"), output);
        assertTrue(output.contains("deleted  photo2.png\n"), output);
        assertTrue(output.contains("|Loaded x.jpg|") && output.contains("|Loaded y.pdf|") && output.contains("||Error:|Cannot read ") && !output.contains("Loaded c.txt"), output);
        assertTrue(output.contains("imported  x.jpg photo2.png\n") && output.contains("imported  notes.pdf y.pdf\n"), output);
        assertTrue(output.matches("(?s).*exported campaign_[0-9_]+\\.csv, quoted true\n.*"), output);
        assertTrue(output.contains("export flag kept false"), output);
        assertTrue(output.contains("tag read again #survey\nlocked true\nopened photo1.jpg, shown photo1.jpg\nstored by the editor true\nstored again true"), output);
        assertTrue(output.contains("searched  x.jpg\n"), output);
        assertTrue(output.contains("deleted in the editor  photo2.png\n") && output.contains("shown after the delete false"), output);
        assertTrue(output.matches("(?s).*\nlisted  campaign_[0-9_]+\\.csv\n.*"), output);
    }

    @Test
    void theMapEditorDrawsTheBoxOfAnItemItsPropertiesPlaceAndTheAudioExportListsOneOfASubFolder() throws Exception {
        Path campaign = Files.createDirectories(home.resolve("campaign"));
        image(campaign.resolve("placed.jpg"));
        // Properties that place `placed.jpg` in space, giving the box the map editor must draw.
        Files.writeString(campaign.resolve("placed.jpg.properties"), "x=2\ny=3\nz=0\nwidth=4\nheight=2\ndepth=1\n");
        Files.writeString(Files.createDirectories(campaign.resolve("sounds")).resolve("rec.wav"), "x");
        Files.writeString(campaign.resolve("sounds/rec.wav.properties"), "status=archived\n");
        // "map" mode finds the campaign as the `campaign` sibling of `home/site`.
        String output = ProgramRun.run(home, MediaTest.class, home.resolve("site").toString(), "map");
        assertTrue(output.contains("map draws placed.jpg true box "), output);
        assertTrue(output.matches("(?s).*exported campaign_audio\\.csv \\[[^\\]]*\\|1,rec\\.wav,audio,sounds,.*"), output);
    }

    @Test
    void theTextFileDockOpensTwoFilesIntoOneTextAndSavesIt() throws Exception {
        Files.writeString(Files.createDirectories(home.resolve("texts")).resolve("a.txt"), "first file\n");
        Files.writeString(home.resolve("texts/b.txt"), "second file\n");
        String output = ProgramRun.run(home, MediaTest.class, home.resolve("site").toString(), "files");
        assertTrue(output.contains("opened [first file|second file|] at 0"), output);
        assertTrue(output.contains("saved [first file|second file|]") && output.contains("typed [abc]"), output);
    }

    @Test
    void theLegendGivesEachStopOfItsRangeItsColourAndClampsValuesOutsideIt() {
        // Seven stops from -3 to 3. Each of 2, 1, 0, -1 and -2 maps to one named colour, and 40,
        // above the last stop, gives the same colour as 3.
        GradientLegend legend = new GradientLegend(-3, -2, -1, 0, 1, 2, 3);
        assertEquals(Color.RED, legend.colorAt(2));
        assertEquals(Color.YELLOW, legend.colorAt(1));
        assertEquals(Color.GREEN, legend.colorAt(0));
        assertEquals(Color.CYAN, legend.colorAt(-1));
        assertEquals(Color.BLUE, legend.colorAt(-2));
        assertEquals(legend.colorAt(3), legend.colorAt(40));
    }
}
