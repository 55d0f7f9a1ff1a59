package unnamed;

import java.awt.Color;

import geometry.Matrix2;
import geometry.Point3;
import org.jogamp.java3d.Appearance;

/**
 * A view the scene objects are drawn in: its camera as seen from an object, its scale and picking.
 */
public interface Holder {

	/** @return the camera's position in the frame of an object placed by the matrix (null: the scene) */
	Point3 measure(Matrix2 placement);

	/** @return what the view offers the objects drawn in it */
	PickEnvironment getTarget();

	/** @return the pixels per scene unit at the point (in the frame the matrix places, null: the scene) */
	double scaleAt(Point3 point, Matrix2 placement);

	/** @return the colour an object of the given key and state is drawn in, in the given view */
	static Color resolveColor(SelectionState state, String key, Color color, Appearance appearance, Holder holder) {
		return AppearanceStyles.resolveColor(state, key, color, appearance);
	}
}
