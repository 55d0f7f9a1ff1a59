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
	RVM("rvm");

	private final String extension;

	ModelType(String extension) {
		this.extension = extension;
	}

	/** @return whether the file type has this format's extension */
	public boolean matches(AppConstants type) {
		return type != null && extension.equalsIgnoreCase(type.getExtension());
	}
}
