package unnamed;

/**
 * The program's own model file formats, known by their extensions.
 */
public enum ModelType implements ExportFormat {
	/** a model archive */
	MSZ("msz"),
	/** a view archive */
	VSZ("vsz"),
	/** a Wavefront OBJ model */
	OBJ("obj"),
	/** an AVEVA RVM plant model */
	RVM("rvm"),
	/** an AVEVA attribute file: objects attached to a model's groups */
	ATT("att"),
	/** a data layer: objects bound to a folder structure, in the attribute file's text */
	DATAL("datal");

	private final String extension;

	ModelType(String extension) {
		this.extension = extension;
	}

	@Override
	public String getName() {
		return name();
	}

	/** The program's own archives are in the project's axes and units already; the other formats are not. */
	private boolean isForeign() {
		return !ReportExport.isSupportedType(this);
	}

	@Override
	public boolean supportsKeepOriginals() {
		return isForeign();
	}

	@Override
	public boolean supportsUnits(java.io.File file) {
		return isForeign();
	}

	@Override
	public boolean supportsDuration() {
		return isForeign();
	}

	@Override
	public boolean supportsOverwrite() {
		return this == OBJ;
	}

	/** @return the format whose extension the file type has, or null for none; a view archive is not imported */
	public static ExportFormat findFormat(AppConstants type) {
		for (ModelType format : values())
			if (format != VSZ && format.matches(type))
				return format;
		return null;
	}

	/**
	 * @param allFiles whether a filter for all files comes first
	 * @param allSupported whether a filter for all the formats together comes first
	 * @return the file chooser's filters of the formats the import reads, one a format
	 */
	public static java.util.List<javafx.stage.FileChooser.ExtensionFilter> createFilters(boolean allFiles, boolean allSupported) {
		java.util.List<javafx.stage.FileChooser.ExtensionFilter> filters = new java.util.ArrayList<>();
		java.util.List<String> patterns = new java.util.ArrayList<>();
		for (ModelType format : values())
			if (format != VSZ) {
				patterns.add("*" + format.getPrefix());
				filters.add(new javafx.stage.FileChooser.ExtensionFilter(format.name() + " (*" + format.getPrefix() + ")", "*" + format.getPrefix()));
			}
		if (allSupported)
			filters.add(0, new javafx.stage.FileChooser.ExtensionFilter("Models", patterns));
		if (allFiles)
			filters.add(0, new javafx.stage.FileChooser.ExtensionFilter("All files", "*.*"));
		return filters;
	}

	/** @return the end of the names of the files of the format: a dot and the extension */
	public String getPrefix() {
		return "." + extension;
	}

	/** @return whether the file type has this format's extension */
	public boolean matches(AppConstants type) {
		return type != null && extension.equalsIgnoreCase(type.getExtension());
	}
}
