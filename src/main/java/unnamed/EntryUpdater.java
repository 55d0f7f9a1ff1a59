package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * Keeps the groups of the project in step with the shared files they were loaded from: a group records the path
 * of its shared file in its property {@link #SOURCE_KEY}; fetching a file copies it into the models folder and
 * puts a group for it below the project's subscriptions.
 */
public class EntryUpdater {

    /** the property of a group that holds the path of the shared file it was loaded from */
    public static final String SOURCE_KEY = "shareSource";

    /** @return the path of the shared file the entry's group was loaded from, or null */
    public static String findSource(EntryData entry) {
        BodyItem body = entry.getBody();
        Object source = body == null ? null : body.getProperty(SOURCE_KEY);
        return source == null ? null : source.toString();
    }

    /**
     * Records the shared file in the group it was loaded into: its path while the file is there, none once it is
     * gone.
     *
     * @param notify whether the views draw the group again
     */
    public static void update(ShareItem item, Path path, boolean notify) {
        BodyItem body = item.getBodyItem(true);
        if (body != null)
            body.setProperty(SOURCE_KEY, Files.exists(path) ? path.toString() : null, notify);
    }

    /** @return the file the newer version of the shared file is fetched from */
    public static Path getUpdateSource(ShareItem item) {
        return item.getPath();
    }

    /**
     * Copies the shared file into the models folder, in the background, and gives it a group below the project's
     * subscriptions (the one it has, when it was fetched before) that the package is read into; the list of the
     * owner shows it after.
     *
     * @return whether the file was fetched (an ignored one is not)
     */
    public static CompletableFuture<Boolean> downloadAsync(Path source, ShareItem item, Application owner) {
        if (item.isSkipped())
            return CompletableFuture.completedFuture(false);
        return CompletableFuture.supplyAsync(() -> {
            try {
                Path folder = AppContext.getInstance().getModelPath().resolve(item.getLabel());
                Files.createDirectories(folder);
                Path copy = folder.resolve(source.getFileName());
                Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                if (item.getBodyItem(true) == null && App2.getContext() != null) {
                    BodyItem body = BodyItem.create(App2.getContext().getStore().getEntry(EntryLocation.Subscriptions), copy);
                    body.setProperty(SOURCE_KEY, item.getPath().toString(), false);
                    item.resolveEntry(true);
                    ImportTask.loadPackage(copy.toFile(), body.getEntryData(), new MessageSink(new LogBuffer()));
                    body.refreshDisplay();
                }
                item.setStatus(EntryStatus.UP_TO_DATE);
                return true;
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
                item.setStatus(EntryStatus.ERROR);
                return false;
            } finally {
                if (owner != null)
                    SwingUtilities.invokeLater(() -> owner.getImportModel().refreshModel());
            }
        });
    }

    private final BodyItem body;

    /** @param body the group whose entries it updates */
    public EntryUpdater(BodyItem body) {
        this.body = body;
    }

    /**
     * Tells the views of the project's tree that an entry of the group changed.
     *
     * @param root the entry of the tree the change is told from
     * @param deep whether the entries below it are told too
     */
    public void apply(EntryData entry, EntryData root, boolean deep) {
        if (root.getModel() != null)
            root.getModel().notifyChange(ChangeKind.GROUP_MODIFIED, entry != null ? entry : root, deep);
        body.refreshDisplay();
    }
}
