package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A campaign: a folder of the workspace. Its items are the files below it, of a kind read from the
 * extension; the files of its "exports" folder are exports.
 */
public class Campaign {

	static final String PHOTO = "photo", VIDEO = "video", AUDIO = "audio", DOCUMENT = "document", EXPORT = "export";

	/** The folder below the campaign the exports are written to. */
	static final String EXPORT_FOLDER = "exports";

	private static Campaign current;

	private final File folder;
	private final ContentNode root;

	/** The items read so far, by file: an item keeps its state (selection, marks) while the window runs. */
	private final java.util.Map<File, Session> known = new java.util.HashMap<>();

	public Campaign(File folder) {
		this.folder = folder;
		this.root = new ContentNode(this, folder);
	}

	/** Makes the campaign of the folder the current one. */
	public static Campaign open(String folder) {
		current = new Campaign(new File(folder));
		return current;
	}

	/** @return the current campaign: the one last opened, else the user's own folder */
	public static synchronized Campaign current() {
		if (current == null) {
			current = new Campaign(DirUtils.DEFAULT_PATH.toFile());
		}
		return current;
	}

	/** Told when files were added to the campaign (e.g. an archive was imported). */
	private final List<Runnable> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	/** Tells the listeners that files were added to the campaign. */
	public void fireChanged() {
		for (Runnable listener : listeners) {
			listener.run();
		}
	}

	public File getFolder() {
		return folder;
	}

	public ContentNode getRootNode() {
		return root;
	}

	/** @return the name of the campaign's export file: the folder's name */
	public String getFileName() {
		return folder.getName();
	}

	public Path getExportPath() {
		return folder.toPath().resolve(EXPORT_FOLDER);
	}

	/** @return the kind of a file from its extension; null for a file of no known kind */
	static String categoryOf(String fileName) {
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		switch (fileName.substring(dot + 1).toLowerCase(Locale.ROOT)) {
		case "jpg": case "jpeg": case "png": case "tif": case "tiff": case "bmp":
			return PHOTO;
		case "mp4": case "avi": case "mov": case "mkv":
			return VIDEO;
		case "wav": case "mp3": case "ogg": case "flac":
			return AUDIO;
		case "pdf": case "txt": case "doc": case "docx": case "odt": case "xlsx":
			return DOCUMENT;
		case "csv":
			return EXPORT;
		default:
			return null;
		}
	}

	/** @return the items of the campaign: every file of a known kind below its folder, but the deleted ones */
	public List<Session> getItems() {
		List<Session> items = new ArrayList<>();
		collect(folder, folder, items);
		return items;
	}

	private synchronized void collect(File dir, File groupDir, List<Session> out) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		java.util.Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f, dir == folder ? f : groupDir, out);
				continue;
			}
			String category = categoryOf(f.getName());
			if (category == null) {
				continue;
			}
			String group = groupDir == folder ? category : groupDir.getName();
			if (EXPORT_FOLDER.equals(group)) {
				category = EXPORT;
			}
			String kind = category;
			Session item = known.computeIfAbsent(f, file -> new Session(this, file, kind, group));
			if (!item.isDeleted() && !"true".equals(item.getProperty(Session.DELETED))) {
				out.add(item);
			}
		}
	}
}
