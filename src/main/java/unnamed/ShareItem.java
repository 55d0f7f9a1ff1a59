package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

/**
 * A file of the shared folder as the list of shared files ({@link ImportTable}) knows it: where it is, its state
 * against the project, whether the user chose it, and the entry of the project it was loaded into.
 */
public class ShareItem {

    /** the field separator of {@link #formatLine(String)} when {@link #parse} reads a line */
    private static final String SEPARATOR = ";";

    private Path path;
    private String name;
    private LoadOptions source;
    private Date modified;
    private EntryStatus status = EntryStatus.UNDEFINED;
    private FetchStatus fetchStatus;
    private boolean active;
    private boolean skipped;
    private boolean hidden;
    private Project3 project;
    private EntryData entry;

    private ShareItem(Path path, EntryLocation location) {
        this.path = path.toAbsolutePath();
        this.name = this.path.getFileName().toString();
        this.source = new LoadOptions(location);
        refresh();
    }

    /** @return the shared file at the path, kept in the place, with its date read from the file */
    public static ShareItem create(Path path, EntryLocation location) {
        return new ShareItem(path, location == null ? EntryLocation.NULL : location);
    }

    /**
     * @return the shared file of the path in the running program's list of shared files, when it is kept in the
     *         place; null otherwise
     */
    public static ShareItem find(Path path, EntryLocation location) {
        Application app = Application.current();
        ShareItem item = app == null ? null : app.getImportModel().findByPath(path.toAbsolutePath());
        return item != null && item.getSource().getLocation() == location ? item : null;
    }

    /**
     * Reads a line of the list file that {@link #formatLine(String)} wrote.
     *
     * @param project the project the file goes with
     * @return the shared file, or null when the line is not one
     */
    public static ShareItem parse(String line, Project3 project) {
        String[] fields = line.split(SEPARATOR, -1);
        if (fields.length < 7)
            return null;
        try {
            ShareItem item = new ShareItem(Paths.get(fields[0]), EntryLocation.valueOf(fields[2]));
            item.name = fields[1];
            item.status = EntryStatus.valueOf(fields[3]);
            item.fetchStatus = fields[4].isEmpty() ? null : FetchStatus.valueOf(fields[4]);
            item.active = Boolean.parseBoolean(fields[5]);
            item.skipped = Boolean.parseBoolean(fields[6]);
            item.project = project;
            return item;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** @return the file as a line of the list file: path, name, place, state, fetching, chosen, ignored */
    public String formatLine(String separator) {
        return String.join(separator, path.toString(), name, source.getLocation().name(), status.name(),
                fetchStatus == null ? "" : fetchStatus.name(), String.valueOf(active), String.valueOf(skipped));
    }

    public Path getPath() {
        return path;
    }

    /** @return the path of the file as text */
    public String getFilePath() {
        return path.toString();
    }

    /** @return the name the file was shared under */
    public String getName() {
        return name;
    }

    /**
     * @return where the file comes from: the folder of the shared folder it is in (each user shares into a folder
     *         of his name), or the folder of the file when it is not in the shared folder
     */
    public String getLabel() {
        Path root = AppEnvironment.getInstance().getSubscriptionsDir();
        if (root != null && path.startsWith(root) && root.relativize(path).getNameCount() > 1)
            return root.relativize(path).getName(0).toString();
        Path parent = path.getParent();
        return parent == null || parent.getFileName() == null ? "" : parent.getFileName().toString();
    }

    /** @return the user that owns the file, empty when the system does not tell */
    public String getOwnerName() {
        try {
            return Files.getOwner(path).getName();
        } catch (IOException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** @return where the file is kept */
    public LoadOptions getSource() {
        return source;
    }

    /** @param reread whether the date is read from the file again rather than the one last read */
    public Date getModifiedDate(boolean reread) {
        if (reread)
            refresh();
        return modified;
    }

    /** Reads the date of the file again; a file that is gone has the date 0. */
    public void refresh() {
        Date date = AppEnvironment.getModified(path);
        modified = date == null ? new Date(0L) : date;
    }

    public EntryStatus getStatus() {
        return status;
    }

    public void setStatus(EntryStatus status) {
        this.status = status;
    }

    /** Sets the state, and takes the file out of the choice: a file gone or unreadable is not loaded. */
    public void markStatus(EntryStatus status) {
        this.status = status;
        this.active = false;
    }

    /** Sets the state after the file changed, with the date of the file read again. */
    public void updateStatus(EntryStatus status) {
        this.status = status;
        refresh();
    }

    /** @return whether the file is new to the project */
    public boolean isNew() {
        return status == EntryStatus.NEW;
    }

    /** @return the fetching of the file; null when it has been fetched */
    public FetchStatus getFetchStatus() {
        return fetchStatus;
    }

    /** @return whether the user chose the file to be loaded */
    public boolean isAssigned() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** @return whether the user chose to ignore the file */
    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /** @return whether the filters of the list hide the file */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** @return the project the file goes with, or null */
    public Project3 getProject() {
        return project;
    }

    public void setOwner(Project3 project) {
        this.project = project;
    }

    /** @return whether the file is gone from its folder */
    public boolean isExpired() {
        return !Files.exists(path);
    }

    /** @return whether the list keeps the file: one that is there, or one the project has loaded */
    public boolean shouldKeep() {
        return !isExpired() || entry != null;
    }

    /** Takes the name, place, date and fetching of another reading of the same file. */
    public void copyFrom(ShareItem other) {
        path = other.path;
        name = other.name;
        source = other.source;
        modified = other.modified;
        fetchStatus = other.fetchStatus;
    }

    /**
     * @param search whether the project's tree is searched when no entry is known yet
     * @return the entry of the project the file was loaded into, or null
     */
    public EntryData resolveEntry(boolean search) {
        if (entry == null && search && App2.getContext() != null)
            entry = findEntry(App2.getContext().getTree().getRoot());
        return entry;
    }

    private EntryData findEntry(EntryData parent) {
        for (EntryData child : parent.getChildren()) {
            BodyItem body = child.getBody();
            if (body != null && (path.equals(body.getFile())
                    || path.toString().equals(body.getProperty(EntryUpdater.SOURCE_KEY))))
                return child;
            EntryData found = findEntry(child);
            if (found != null)
                return found;
        }
        return null;
    }

    /** @return whether the file was loaded into the project */
    public boolean isLoaded(boolean search) {
        return resolveEntry(search) != null;
    }

    /** @return the group of the project the file was loaded into, or null */
    public BodyItem getBodyItem(boolean search) {
        EntryData data = resolveEntry(search);
        return data == null ? null : data.getBody();
    }

    /**
     * What a submission records of the file ({@link SubmissionDialog}): comment, version (hash), who made and changed
     * it, the place and program version it was shared from, and when the item was changed. The sharing writes it
     * beside the file ({@link ShareActionHandler#editFile(ShareItem)}).
     */
    private final java.util.Properties info = new java.util.Properties();

    /** @return the file as the submission of an item of the context's project, kept in the place */
    public static ShareItem create(Path path, EntryLocation location, Context context) {
        ShareItem item = create(path, location);
        item.setOwner(context == null ? null : context.getProject());
        return item;
    }

    /** @return what the submission records of the file */
    public java.util.Properties getInfo() {
        return info;
    }

    public String getComment() {
        return info.getProperty("comment", "");
    }

    public void setComment(String comment) {
        info.setProperty("comment", comment);
    }

    /** @return the version the item was shared with */
    public String getHash() {
        return info.getProperty("hash", "");
    }

    public void setHash(String hash) {
        info.setProperty("hash", hash);
    }

    public void setName(String name) {
        this.name = name;
        info.setProperty("name", name);
    }

    /** @param timestamp when the shared item was last changed; null when it was not recorded */
    public void setTimestamp(Date timestamp) {
        if (timestamp == null)
            info.remove("timestamp");
        else
            info.setProperty("timestamp", DateUtils.dateTimeFormatter().format(timestamp));
    }

    public void setCreatedBy(String user) {
        info.setProperty("createdBy", user);
    }

    public void setModifiedBy(String user) {
        info.setProperty("modifiedBy", user);
    }

    /** @param id the place the file was shared from ({@link EntryLocation#getId()}) */
    public void setLocationId(int id) {
        info.setProperty("locationId", String.valueOf(id));
    }

    /** @param version the version of the program that shared the file */
    public void setVersion(String version) {
        info.setProperty("version", version);
    }

    /**
     * Sets the fetching of the file.
     *
     * @param notify whether those who watch the file in the list of shared files are told
     */
    public void setFetchStatus(FetchStatus fetchStatus, boolean notify) {
        this.fetchStatus = fetchStatus;
        Application app = Application.current();
        if (notify && app != null)
            app.getImportModel().notifyListeners(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
