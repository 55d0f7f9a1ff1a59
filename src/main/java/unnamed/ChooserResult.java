package unnamed;

import java.io.File;
import java.util.List;

/**
 * What the user did in a file chooser: whether they approved, and the files they chose.
 */
public class ChooserResult {

    private final boolean approved;

    private final List<File> files;

    public ChooserResult(boolean approved, List<File> files) {
        this.approved = approved;
        this.files = files;
    }

    public boolean isApproved() {
        return approved;
    }

    /** @return the first file chosen, or null when none was */
    public File getFile() {
        return files.isEmpty() ? null : files.get(0);
    }

    /** @return the files chosen, none when the user gave up */
    public List<File> getSelectedFiles() {
        return files;
    }
}
