package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Fetches shared files from the shared folder into the project.
 */
public class EntryDownloader {

    private final ShareActionHandler checker;

    /** @param checker what decides which files may be fetched */
    public EntryDownloader(ShareActionHandler checker) {
        this.checker = checker;
    }

    /** @return what decides which files may be fetched */
    public ShareActionHandler getChecker() {
        return checker;
    }

    /** @return how submissions are handed over: offered for validation while the sharing validates, else directly */
    public ValidationMode getValidationMode() {
        return checker.isValidationMode() ? ValidationMode.VALIDATION : ValidationMode.DEFAULT;
    }

    /**
     * Fetches the file into the project, in the background.
     *
     * @param wait whether the call returns only once the file was fetched
     */
    public void download(ShareItem item, boolean wait) {
        if (!checker.isAllowed(item))
            return;
        CompletableFuture<Boolean> done = EntryUpdater.downloadAsync(EntryUpdater.getUpdateSource(item), item,
                Application.current());
        if (wait)
            done.join();
    }
}
