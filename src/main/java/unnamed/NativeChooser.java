package unnamed;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The program's file chooser: JavaFX's (the desktop's own) for files and folders, with the program's filters, shown
 * over the Swing windows by {@link DialogBlockingTask}.
 */
public final class NativeChooser {

    private NativeChooser() {
    }

    /** @return the folder chosen, or null when the user gave up */
    public static File chooseFile(Directory mode, File start, Messages2 title) {
        return show(() -> {
            DirectoryChooser chooser = new DirectoryChooser();
            chooser.setTitle(title.toString());
            File folder = start != null && !start.isDirectory() ? start.getParentFile() : start;
            if (folder != null && folder.isDirectory())
                chooser.setInitialDirectory(folder);
            File chosen = chooser.showDialog(null);
            return new ChooserResult(chosen != null, chosen == null ? List.of() : List.of(chosen));
        }).getFile();
    }

    /**
     * Lets the user choose files.
     *
     * @param fileName the name proposed, empty for none
     * @param filters  the filters offered, by their {@code *.ext} patterns
     * @param selected the filter selected at first, null for the first one
     */
    public static ChooserResult chooseWithFilters(Directory mode, File start, String fileName,
            List<ExtensionFilter> filters, ExtensionFilter selected, Messages2 title) {
        return show(() -> {
            FileChooser chooser = new FileChooser();
            chooser.setTitle(title.toString());
            File folder = start != null && !start.isDirectory() ? start.getParentFile() : start;
            if (folder != null && folder.isDirectory())
                chooser.setInitialDirectory(folder);
            if (!CollectionUtils.isEmpty(fileName))
                chooser.setInitialFileName(fileName);
            chooser.getExtensionFilters().addAll(filters);
            if (selected != null)
                chooser.setSelectedExtensionFilter(selected);
            List<File> files = switch (mode) {
            case OPEN_MULTIPLE -> chooser.showOpenMultipleDialog(null);
            case SAVE_ONE -> single(chooser.showSaveDialog(null));
            default -> single(chooser.showOpenDialog(null));
            };
            return new ChooserResult(files != null && !files.isEmpty(), files == null ? List.of() : files);
        });
    }

    private static List<File> single(File file) {
        return file == null ? null : List.of(file);
    }

    /** Shows the dialog on the JavaFX thread, the Swing windows blocked meanwhile; @return what it gives */
    private static ChooserResult show(Callable<ChooserResult> dialog) {
        FxAppHost.initFx();
        try {
            return new DialogBlockingTask<ChooserResult>(null, dialog).getWithTimeout(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
            return new ChooserResult(false, List.of());
        }
    }
}
