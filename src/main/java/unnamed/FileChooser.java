package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser that opens in the folder last selected for the program.
 */
public class FileChooser extends JFileChooser {

    private static final long serialVersionUID = 1L;

    private static File selectedPath;

    public FileChooser(File dir) {
        super(dir != null ? dir : selectedPath);
    }

    /** Sets the folder the choosers open in. */
    public static void selectPath(File path) {
        selectedPath = path;
    }
}
