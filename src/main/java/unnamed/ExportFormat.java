package unnamed;

/**
 * A file format a layer can be exported to.
 */
public interface ExportFormat {

	/** The format exports are written in unless another is chosen. */
	ExportFormat DEFAULT = ModelType.MSZ;
}
