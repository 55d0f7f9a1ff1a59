package unnamed;

/**
 * Geometry helpers of the scene, whose lengths are in metres.
 */
public final class Geometry2 {

	private Geometry2() {
	}

	/** @return the length in millimetres as scene units (metres) */
	public static double toSceneUnits(double millimetres) {
		return millimetres * LengthUnit.MILLIMETER.getFactor();
	}
}
