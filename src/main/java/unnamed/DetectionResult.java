package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;

import geometry.ImperialUnits;

/**
 * What a route detection found: the outlines (world points), the first being the route's outer outline, and
 * the properties the item made from it gets.
 */
public class DetectionResult extends Candidate {

	public List<Polyline> items = new ArrayList<>();
	public ConfigProperties attributes = new ConfigProperties();

	/** @param position the place the detection started from; null for none */
	public DetectionResult(Tuple3d position) {
		super(position);
	}

	/** @return the length of the outer outline, closed back to its start when asked; 0 without one */
	public double getLength(boolean closed) {
		return items == null || items.isEmpty() ? 0.0 : items.get(0).getLength(closed);
	}

	/**
	 * @return the item of the outer outline: a closed line through its points; null without an outline
	 */
	public ClassInfo build(boolean visible, Application app, Context context, boolean select, boolean withAttributes) {
		if (items == null || items.isEmpty())
			return null;
		Polyline outline = items.get(0);
		List<Point3f> points = new ArrayList<>();
		for (int k = 0; k < outline.size(); k++) {
			ImperialUnits p = outline.pointAt(k);
			points.add(new Point3f(p));
		}
		Polygon polygon = new Polygon(ClassInfo.defaultName(points.size()), points, true, 0f);
		polygon.setEnabled(visible);
		if (withAttributes && attributes != null)
			for (java.util.Map.Entry<Object, Object> e : attributes.entries())
				polygon.setProperty(String.valueOf(e.getKey()), e.getValue(), false);
		return polygon;
	}
}
