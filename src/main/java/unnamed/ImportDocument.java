package unnamed;

import java.io.File;

/**
 * A file being imported into the project (a model, attribute or data-layer file): the file, the program it is
 * imported into and the log of the import. The import dialog makes one a file; the importers
 * ({@link ReportBuilder} and its kinds) read it.
 */
public class ImportDocument {

	private final Application application;

	private File file;

	private final LogBuffer log = new LogBuffer();

	public ImportDocument(Application application, File file) {
		this.application = application;
		this.file = file;
	}

	/** @return the program the file is imported into */
	public Application getApplication() {
		return application;
	}

	/** @return the file read by the import */
	public File getFile() {
		return file;
	}

	/** Sets the file the import reads, e.g. the attribute file next to a model file. */
	public void setFile(File file) {
		this.file = file;
	}

	/** Objects the import read in all, and those it placed. */
	private int total, done;

	/** Whether the model's groups become groups of the project, and whether their names are kept as full paths. */
	private boolean processLevelSets = true, processDirectReps = true;

	/** Whether the model's meta objects (attribute-only nodes) are left out. */
	private boolean skipMetaObjects;

	/** The colour of the imported objects that have none. */
	private java.awt.Color template;

	/** How the imported objects are added (selected, expanded...). */
	private Flags3 reportOptions = new Flags3(false, false, false);

	/** Keeps how many objects the import read and placed. */
	public void reportProgress(int total, int done) {
		this.total = total;
		this.done = done;
	}

	public boolean isProcessLevelSets() {
		return processLevelSets;
	}

	public boolean isProcessDirectReps() {
		return processDirectReps;
	}

	public boolean isSkipMetaObjects() {
		return skipMetaObjects;
	}

	public java.awt.Color getTemplate() {
		return template;
	}

	public Flags3 getReportOptions() {
		return reportOptions;
	}

	/** @return the messages of the import, by level */
	public LogBuffer getLog() {
		return log;
	}

	/** Takes the import's messages into its log. */
	private final MessageSink sink = new MessageSink(log);

	/** The task that shows the import's progress; null for none. */
	private AbstractProgressTask progressTask;

	/** The options the import's readers are given. */
	private Object importOptions;

	/** @return where the import's messages go: its log */
	public MessageSink getSink() {
		return sink;
	}

	/** @return the context of the run the file is imported into */
	public Context getContext() {
		return App2.getContext();
	}

	/** @return the task that shows the import's progress, or null */
	public AbstractProgressTask getProgressTask() {
		return progressTask;
	}

	/** The file the list of the imported items is written to; null for none. */
	private File exportTarget;

	/** The imported items written to that list; null for all. */
	private java.util.function.Predicate<ClassInfo> exportFilter;

	/** Told of the imported group once it is in place; null for none. */
	private java.util.function.Consumer<BodyItem> exportCallback;

	public File getExportTarget() {
		return exportTarget;
	}

	public java.util.function.Predicate<ClassInfo> getExportFilter() {
		return exportFilter;
	}

	public java.util.function.Consumer<BodyItem> getExportCallback() {
		return exportCallback;
	}

	public void setExportCallback(java.util.function.Consumer<BodyItem> exportCallback) {
		this.exportCallback = exportCallback;
	}

	/** @return the options the import's readers are given, or null */
	public Object getImportOptions() {
		return importOptions;
	}

	// The read of a model file, as the import dialog sets it up: the options go to the model reader that DataNode
	// uses too (ModelDocument); the import task reads OBJ files with it.

	/** The reader of the model file, with the options of the read; made on first use. */
	private ModelDocument reader;

	/** The entry whose group the imported model goes below; null for the top of the run's tree. */
	private EntryData target;

	/** Whether a group of the same name below the target is replaced by the imported one. */
	private boolean overwrite;

	/** The placement of the imported model in the project (unit scale, axes); null for none. */
	private geometry.Transform transform;

	/** @return the reader of the file, with the options set so far */
	public ModelDocument getReader() {
		if (reader == null)
			reader = new ModelDocument(AppHost.getInstance(), file);
		return reader;
	}

	public void setInteractive(boolean interactive) { getReader().setInteractive(interactive); }
	public void setShowWarnings(boolean showWarnings) { getReader().setShowWarnings(showWarnings); }
	public void setFlipAxes(boolean x, boolean y, boolean z) { getReader().setFlipAxes(x, y, z); }
	public void setCenter(boolean center) { getReader().setCenter(center); }
	public void setMerge(boolean merge) { getReader().setMerge(merge); }
	public void setSmooth(boolean smooth) { getReader().setSmooth(smooth); }
	public void setTriangulate(boolean triangulate) { getReader().setTriangulate(triangulate); }
	public void setVerbose(boolean verbose) { getReader().setVerbose(verbose); }
	public void setNormalize(boolean normalize) { getReader().setNormalize(normalize); }
	public void setUseCache(boolean useCache) { getReader().setUseCache(useCache); }
	public void setCaseSensitive(boolean caseSensitive) { getReader().setCaseSensitive(caseSensitive); }

	public void setTarget(EntryData target) { this.target = target; }
	public EntryData getTarget() { return target; }
	public void setOverwrite(boolean overwrite) { this.overwrite = overwrite; }
	public boolean isOverwrite() { return overwrite; }
	public void setTransform(geometry.Transform transform) { this.transform = transform; }
	public geometry.Transform getTransform() { return transform; }

	/** @return the format of the file, known by its extension; {@link NoFileType} for none the import reads */
	public ExportFormat getFormat() {
		ExportFormat format = ModelType.findFormat(new FileExtension(file));
		return format != null ? format : new NoFileType();
	}

	/** @return whether the import reads files of this kind */
	public static boolean isSupportedFile(File file) {
		return ModelType.findFormat(new FileExtension(file)) != null;
	}

	/** @return the number of objects the import placed */
	public int getAddedCount() {
		return done;
	}

	/** @return the number of objects the import read but did not place */
	public int getSkippedCount() {
		return Math.max(0, total - done);
	}
}
