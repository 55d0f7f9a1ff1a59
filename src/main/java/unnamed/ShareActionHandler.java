package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Decides which shared files may be fetched from the shared folder.
 */
public class ShareActionHandler {

    private final boolean validationMode;

    /** @param validationMode whether files waiting in the shared folder are offered to be fetched */
    public ShareActionHandler(boolean validationMode) {
        this.validationMode = validationMode;
    }

    /** @return whether the file may be fetched: it is there and can be read */
    public boolean isAllowed(ShareItem item) {
        return Files.isReadable(item.getPath());
    }

    /** @return whether files waiting in the shared folder are offered to be fetched */
    public boolean isValidationMode() {
        return validationMode;
    }

    /** Writes what the submission records of the file ({@link ShareItem#getInfo()}) beside it, in "name.ext.properties". */
    public void editFile(ShareItem item) {
        Path info = item.getPath().resolveSibling(item.getPath().getFileName() + ".properties");
        try (java.io.Writer out = Files.newBufferedWriter(info, java.nio.charset.StandardCharsets.UTF_8)) {
            item.getInfo().store(out, item.getName());
        } catch (IOException e) {
            Log.logger.error(info + ": " + Log.describe(e));
        }
    }

    /**
     * Copies the file from the shared folder into the folder of its project (the user's folder when it has none),
     * after which it no longer waits to be fetched.
     */
    public void copyFile(ShareItem item) {
        Path folder = AppEnvironment.getInstance().getProjectRoot(item.getProject(), true);
        try {
            Files.copy(item.getPath(), folder.resolve(item.getPath().getFileName()), StandardCopyOption.REPLACE_EXISTING);
            item.setFetchStatus(null, true);
        } catch (IOException e) {
            Log.logger.error(item.getPath() + ": " + Log.describe(e));
        }
    }
}
