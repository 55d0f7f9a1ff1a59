package unnamed;

/**
 * A file format a layer can be exported to.
 */
public interface ExportFormat {

	/** The format exports are written in unless another is chosen. */
	ExportFormat DEFAULT = ModelType.MSZ;

	/** @return the name of the format, as the import logs it */
	String getName();

	/** @return whether the import may keep the file's own axes rather than turning them into the project's */
	boolean supportsKeepOriginals();

	/** @return whether the lengths of the file are in a unit the user chooses on import */
	boolean supportsUnits(java.io.File file);

	/** @return whether the model can be scaled and placed on import */
	boolean supportsDuration();

	/** @return whether an import may replace the model imported before from a file of the same name */
	boolean supportsOverwrite();
}
