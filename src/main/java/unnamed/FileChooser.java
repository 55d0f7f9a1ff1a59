package unnamed;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser that opens in the folder last selected for the program.
 */
public class FileChooser extends JFileChooser {

    private static final long serialVersionUID = 1L;

    private static File selectedPath;

    public FileChooser(File dir) {
        super(dir != null ? dir : selectedPath);
    }

    /** A chooser that opens in the folder last selected. */
    public FileChooser() {
        this(null);
    }

    /** Sets the folder the choosers open in. */
    public static void selectPath(File path) {
        selectedPath = path;
    }

    /**
     * Asks the user for a file.
     *
     * @param dir the folder the chooser opens in
     * @param fileName the name proposed when saving
     * @param mode {@link JFileChooser#FILES_ONLY} and the like
     * @param filters the filters offered, the first chosen
     * @param save whether the file is to be written (a save dialog); a name without an extension of the
     *            chosen filter gets its first one
     * @return the file chosen, null when cancelled
     */
    public static Path choose(String title, Path dir, String fileName, Component parent, int mode,
            List<FileFilter> filters, boolean save) {
        if (save && dir != null)
            AppPaths.ensureDirectory(dir, true); // the folder proposed, not the home folder the chooser falls back to
        FileChooser chooser = new FileChooser(dir != null ? dir.toFile() : null);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(mode);
        for (FileFilter filter : filters)
            chooser.addChoosableFileFilter(filter);
        if (!filters.isEmpty())
            chooser.setFileFilter(filters.get(0));
        if (fileName != null)
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
        int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        if (answer != APPROVE_OPTION || chooser.getSelectedFile() == null)
            return null;
        File file = chooser.getSelectedFile();
        if (save && chooser.getFileFilter() instanceof FileNameExtensionFilter extensions) {
            String name = file.getName().toLowerCase();
            boolean hasExtension = false;
            for (String ext : extensions.getExtensions())
                hasExtension |= name.endsWith("." + ext.toLowerCase());
            if (!hasExtension)
                file = new File(file.getParentFile(), file.getName() + "." + extensions.getExtensions()[0]);
        }
        selectPath(file.getParentFile());
        return file.toPath();
    }
}
