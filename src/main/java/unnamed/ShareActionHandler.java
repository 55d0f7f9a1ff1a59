package unnamed;

import java.nio.file.Files;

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
}
