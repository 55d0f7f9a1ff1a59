package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets only folders through, when a {@link FileComboBox} scans a folder.
 */
class DirectoryFilter implements FileFilter {

    /**
     * @param owner the combo box that scans
     */
    DirectoryFilter(FileComboBox owner) {
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
