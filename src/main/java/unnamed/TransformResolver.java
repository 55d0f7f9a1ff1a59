package unnamed;

import geometry.Transform;

import java.nio.file.Path;

/**
 * Works out where an imported model is placed in the project: the scale from the file's length unit to metres.
 */
public final class TransformResolver {

	private TransformResolver() {
	}

	/**
	 * @param format the format of the file
	 * @param file the file imported
	 * @param unit the unit choice of the import dialog (the file's own unit, or a preset of the program)
	 * @param unitFactor metres per unit of the file's lengths
	 * @param project the project the model goes into
	 * @return the placement: a scale by the factor where the format's lengths take the chosen unit, else none
	 */
	public static Transform resolve(ExportFormat format, Path file, Option unit, double unitFactor, Project3 project) {
		Transform transform = new Transform();
		transform.setIdentity();
		if (format != null && format.supportsUnits(file.toFile()))
			transform.setScale((float) unitFactor);
		return transform;
	}
}
