package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A model import as a background task. The import dialog makes one for the files the user chose
 * ({@link #getResults()}, imported one after the other by the importer of each file's type, {@link #execute()});
 * the importers make one for the group they read from a file, and {@link #run()} it at once: it puts the group into
 * the project's tree, writes the list of its items when asked and tells the caller.
 */
public class ImportTask extends SwingWorker<Void, String> {

	/** The group read from the file; null for the dialog's task. */
	private final BodyItem item;
	private final File file;
	private final ModelType type;
	/** Whether the group goes into the project's tree. */
	private final boolean place;
	/** The file the list of the group's items is written to; null for none. */
	private final File exportTarget;
	/** The run the group is imported in; null for the running program's. */
	private final Context context;
	/** The entry the group goes under; null for the top of the project's tree. */
	private final EntryData parent;
	/** The items written to the export file; null for all. */
	private final Predicate<ClassInfo> exportFilter;
	/** Whether the views are told of the new group. */
	private final boolean notify;
	/** Told of the group once it is in place. */
	private final Consumer<BodyItem> callback;

	private final ProgressDialog progressDialog;
	/** Told of the progress, in percent, and what is being done. */
	private final BiConsumer<Float, String> progress;
	/** Run when the task is cancelled. */
	private final Runnable onCancel;

	/** The files the dialog's task imports. */
	private final List<ImportDocument> results = new ArrayList<>();
	private Reporter reporter;

	/**
	 * The dialog's task: it imports the files added to {@link #getResults()}.
	 *
	 * @param item     the group the files go into, or null for the one each file names
	 * @param progress told of the progress in percent and the file being read
	 * @param onCancel run when the task is cancelled
	 */
	public ImportTask(BodyItem item, ProgressDialog progressDialog, BiConsumer<Float, String> progress, Runnable onCancel) {
		this(item, null, null, false, false, false, null, null, null, null, null, false, progressDialog, true,
				progress, onCancel, null);
	}

	/**
	 * An importer's task: it puts the group read from the file in place.
	 *
	 * @param processLevelSets  whether the file's groups became groups of the project (already applied by the importer)
	 * @param processDirectReps whether their names were kept as full paths (already applied by the importer)
	 * @param place             whether the group goes into the project's tree
	 * @param exportTarget      the file the list of the group's items is written to, or null
	 * @param context           the run the group is imported in, or null for the running program's
	 * @param parent            the entry the group goes under, or null for the top of the tree
	 * @param config            the configuration the group's entry is shown with, or null for the view's own
	 * @param exportFilter      the items written to the export file, or null for all
	 * @param skipMetaObjects   whether the file's meta objects were left out (already applied by the importer)
	 * @param notify            whether the views are told
	 * @param callback          told of the group once it is in place, or null
	 */
	public ImportTask(BodyItem item, File file, ModelType type, boolean processLevelSets, boolean processDirectReps,
			boolean place, File exportTarget, Context context, EntryData parent, Object config,
			Predicate<ClassInfo> exportFilter, boolean skipMetaObjects, ProgressDialog progressDialog, boolean notify,
			BiConsumer<Float, String> progress, Runnable onCancel, Consumer<BodyItem> callback) {
		this.item = item;
		this.file = file;
		this.type = type;
		this.place = place;
		this.exportTarget = exportTarget;
		this.context = context;
		this.parent = parent;
		this.exportFilter = exportFilter;
		this.notify = notify;
		this.callback = callback;
		this.progressDialog = progressDialog;
		this.progress = progress;
		this.onCancel = onCancel;
	}

	/** @return the files the task imports; the dialog adds them before {@link #execute()} */
	public List<ImportDocument> getResults() {
		return results;
	}

	public Reporter getReporter() {
		return reporter;
	}

	public void setReporter(Reporter reporter) {
		this.reporter = reporter;
	}

	@Override
	protected Void doInBackground() throws Exception {
		if (item != null) {
			finish();
		}
		for (int i = 0; i < results.size() && !isCancelled(); i++) {
			ImportDocument document = results.get(i);
			String name = document.getFile().getName();
			if (progress != null) {
				float done = 100f * i / results.size();
				SwingUtilities.invokeLater(() -> progress.accept(done, name));
			}
			publish(name);
			BodyItem imported = importDocument(document);
			if (imported == null) {
				// the last error the importer logged, e.g. that files of the type are not supported
				List<?> errors = document.getLog().valuesOf(LogLevel.ERROR.getName());
				String failure = CollectionUtils.isEmpty(errors) ? "Import failed: " + document.getFile()
						: String.valueOf(errors.get(errors.size() - 1));
				if (reporter != null)
					reporter.error(failure);
				else
					Log.logger.error(failure);
			} else {
				SwingUtilities.invokeLater(imported::refreshDisplay);
				if (reporter != null)
					reporter.info("Imported " + name);
			}
		}
		if (progress != null && !results.isEmpty()) {
			SwingUtilities.invokeLater(() -> progress.accept(100f, ""));
		}
		return null;
	}

	/** Reads the file with the importer of its type; the importer puts what it read in place. */
	private BodyItem importDocument(ImportDocument document) {
		String name = document.getFile().getName().toLowerCase(Locale.ROOT);
		if (name.endsWith(ModelType.RVM.getPrefix())) {
			return MetaFileImporter.execute(document);
		}
		if (name.endsWith(ModelType.ATT.getPrefix())) {
			return AttachmentImporter.importFile(document);
		}
		if (name.endsWith(ModelType.DATAL.getPrefix())) {
			return DataLayerImporter.importFile(document);
		}
		if (name.endsWith(ModelType.OBJ.getPrefix())) {
			// the program's model reader (DataNode's), into a group of the file below the target entry
			EntryData target = document.getTarget();
			if (document.isOverwrite() && target != null && target.getBody() != null) {
				List<BodyItem> old = new ArrayList<>();
				target.getBody().forEachChild(g -> { if (g.getName().equals(document.getFile().getName())) old.add(g); });
				old.forEach(g -> drop(target, g));
			}
			BodyItem group = target != null && target.getModel() != null
					? BodyItem.create(target, document.getFile().toPath()) : null;
			ModelDocument reader = document.getReader();
			reader.setTarget(group == null ? null : group.getEntryData());
			try {
				group = reader.read();
			} catch (BaseException e) {
				document.getLog().add(LogLevel.ERROR.getName(), Log.describe(e));
				if (group != null && target != null && target.getBody() != null)
					drop(target, group);
				return null;
			}
			if (target == null || target.getModel() == null) {
				BodyItem top = App2.getContext() == null ? null : App2.getContext().getModel();
				if (top != null)
					top.add(group);
			}
			List<ClassInfo> items = BodyItem.collectItems(group);
			for (ClassInfo info : items) {
				if (document.getTransform() != null && info instanceof Polygon polygon) {
					List<org.jogamp.vecmath.Point3f> points = polygon.getPoints(false);
					points.forEach(document.getTransform()::transform);
					polygon.setPoints(points, polygon.getHalfWidth(false));
				}
			}
			document.reportProgress(items.size(), items.size());
			document.getLog().add(LogLevel.INFO.getName(), items.size() + " shapes read from " + document.getFile());
			return group;
		}
		if (name.endsWith(ModelType.MSZ.getPrefix())) {
			return loadPackage(document.getFile(), document.getTarget(), document.getSink())
					? document.getTarget().getBody() : null;
		}
		document.getLog().add(LogLevel.ERROR.getName(), new FileLoadException(document.getFile()).getMessage());
		return null;
	}

	/** Takes the group, and its entry, out of the target entry's group. */
	private static void drop(EntryData target, BodyItem group) {
		target.getBody().remove(group);
		target.remove(group.getEntryData());
	}

	/** Reads the model package into the target entry's group, for the project in use; @return whether it was read */
	static boolean loadPackage(File file, EntryData target, Reporter reporter) {
		Project3 project = App2.getContext() == null ? null : App2.getContext().getProject();
		PackageLoader loader = new PackageLoader(null, App2.getContext(), project == null ? "" : project.getName(), reporter);
		LoadSettings settings = new LoadSettings();
		settings.entry = target;
		settings.path = file.toPath();
		settings.flags = new Flags3(false, false, false);
		loader.setSettings(settings);
		try {
			return loader.loadBytes(dataOf(file)) != null && target != null;
		} catch (java.io.IOException e) {
			reporter.error(Log.describe(e));
			return false;
		}
	}

	/**
	 * @return the package's data: the file itself, or for a package the export wrote (a zip), its data entry, in a
	 *         file of the package's name
	 */
	private static File dataOf(File file) throws java.io.IOException {
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
			for (java.util.zip.ZipEntry entry : java.util.Collections.list(zip.entries()))
				if (entry.getName().endsWith(ReportExport.DATA_EXTENSION.getDottedExtension())) {
					File data = new File(java.nio.file.Files.createTempDirectory("package").toFile(), file.getName());
					data.deleteOnExit();
					java.nio.file.Files.copy(zip.getInputStream(entry), data.toPath());
					return data;
				}
		} catch (java.util.zip.ZipException e) {
			// a bare data stream
		}
		return file;
	}

	/**
	 * Puts the importer's group into the project's tree (when it holds anything: an importer that placed what it read
	 * under the entry itself gives an empty one), writes its list and tells the caller.
	 */
	private void finish() {
		if (file != null) {
			item.setFile(file.toPath());
		}
		if (place && item.getParent() == null && item.isActive()) {
			BodyItem target = parent != null ? parent.getBody() : null;
			if (target == null) {
				target = (context != null ? context : App2.getContext()).getModel();
			}
			if (target != null && target != item) {
				target.add(item);
			}
		}
		if (exportTarget != null) {
			List<String> lines = new ArrayList<>();
			lines.add(item.getName() + "\t" + (type == null ? "" : type.name()));
			item.forEachItem(info -> {
				if (exportFilter == null || exportFilter.test(info)) {
					lines.add(info.getTitle() + "\t" + info.getClassName());
				}
			});
			try {
				Files.write(exportTarget.toPath(), lines);
			} catch (IOException e) {
				Log.logger.error(exportTarget + ": " + Log.describe(e));
			}
		}
		if (notify) {
			item.refreshDisplay();
		}
		if (callback != null) {
			callback.accept(item);
		}
	}

	@Override
	protected void process(List<String> names) {
		if (progressDialog != null && !names.isEmpty()) {
			progressDialog.setMessage(names.get(names.size() - 1));
		}
	}

	@Override
	protected void done() {
		if (progressDialog != null) {
			progressDialog.dispose();
		}
		if (isCancelled() && onCancel != null) {
			onCancel.run();
		}
	}
}
