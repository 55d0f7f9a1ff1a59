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
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Path dir = Path.of(args[0]).getParent();
        Thread.sleep(1500);
        switch (args[1]) {
        case "import" -> {
            BufferedImage panorama = new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = panorama.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillRect(0, 0, 1600, 800);
            g.dispose();
            Path image = dir.resolve("view1.png");
            ImageIO.write(panorama, "png", image.toFile());
            Path text = Files.writeString(dir.resolve("notes.png"), "not an image\n");
            SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_IMAGE));
            Thread.sleep(1500);
            ImageImportDialog dialog = null;
            for (Window window : Window.getWindows())
                if (window instanceof ImageImportDialog shown && shown.isShowing())
                    dialog = shown;
            ImageImportDialog importer = dialog;
            SwingUtilities.invokeLater(() -> System.out.println("text taken " + importer.loadImageFile(text)));
            Thread.sleep(1000);
            for (Window window : Window.getWindows())
                if (window != importer && window.isShowing() && window instanceof javax.swing.JDialog message) {
                    System.out.println("refused " + message.getTitle() + " " + ProgramRun.find(message, javax.swing.JOptionPane.class, o -> true).getMessage());
                    SwingUtilities.invokeAndWait(message::dispose);
                }
            SwingUtilities.invokeAndWait(() -> System.out.println("image taken " + importer.loadImageFile(image)));
            SwingUtilities.invokeAndWait(() -> System.out.println("name " + ProgramRun.find(importer, JTextField.class,
                    f -> f.getText().endsWith(".jpg")).getText()));
        }
        }
        System.exit(0);
    }

    @TempDir
    Path home;

    private String run(String job) throws Exception {
        return ProgramRun.run(home, ImageTest.class, home.resolve("site").toString(), job);
    }

    @Test
    void theImageImportOpensFromTheMenuTakesAnImageAndRefusesATextFile() throws Exception {
        String output = run("import");
        assertTrue(output.contains("refused Unsupported image") && output.contains("text taken false"), output);
        assertTrue(output.contains("image taken true") && output.matches("(?s).*name [^\\n]*site/stations/Image\\.jpg.*"), output);
    }
}
