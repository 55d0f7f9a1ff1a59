package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The program's file chooser: files and folders, with the program's filters.
 */
public final class NativeChooser {

    private NativeChooser() {
    }

    /** @return the file or folder chosen, or null when the user gave up */
    public static File chooseFile(Directory mode, File start, Messages2 title) {
        return chooseWithFilters(mode, start, "", List.of(), null, title).getFile();
    }

    /**
     * Lets the user choose files or folders.
     *
     * @param fileName the name proposed, empty for none
     * @param filters  the filters offered, by their {@code *.ext} patterns
     * @param selected the filter selected at first, null for the first one
     */
    public static ChooserResult chooseWithFilters(Directory mode, File start, String fileName,
            List<ExtensionFilter> filters, ExtensionFilter selected, Messages2 title) {
        FileChooser chooser = new FileChooser(start);
        chooser.setDialogTitle(title.toString());
        chooser.setFileSelectionMode(mode == Directory.SAVE_ONE ? JFileChooser.FILES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(mode == Directory.OPEN_MULTIPLE);
        chooser.setAcceptAllFileFilterUsed(filters.isEmpty());
        if (!CollectionUtils.isEmpty(fileName))
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
        for (ExtensionFilter filter : filters) {
            FileNameExtensionFilter swingFilter = new FileNameExtensionFilter(filter.getDescription(),
                    filter.getExtensions().stream().map(pattern -> pattern.substring(pattern.lastIndexOf('.') + 1))
                            .toArray(String[]::new));
            chooser.addChoosableFileFilter(swingFilter);
            if (filter == selected || selected == null && chooser.getFileFilter() == chooser.getAcceptAllFileFilter())
                chooser.setFileFilter(swingFilter);
        }
        int answer = mode == Directory.SAVE_ONE ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
        if (answer != JFileChooser.APPROVE_OPTION)
            return new ChooserResult(false, List.of());
        List<File> files = mode == Directory.OPEN_MULTIPLE
                ? new ArrayList<>(Arrays.asList(chooser.getSelectedFiles()))
                : List.of(chooser.getSelectedFile());
        return new ChooserResult(true, files);
    }
}
