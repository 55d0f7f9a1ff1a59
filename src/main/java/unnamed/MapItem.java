package unnamed;

import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

import geometry.Point3;

/**
 * An item drawn on the map: the outline of its footprint, a closed polygon of world points.
 */
public class MapItem {

	private final List<Point3d> outline = new ArrayList<>();

	public MapItem(List<? extends Tuple3d> outline) {
		for (Tuple3d p : outline) {
			this.outline.add(new Point3d(p));
		}
	}

	/** @return the points of the outline, in world coordinates */
	public List<Point3d> getOutline() {
		return outline;
	}

	/**
	 * @param frame     the frame whose x-y plane the footprints are laid in
	 * @param tolerance points nearer than this to the previous point of an outline are left out
	 * @return the union of the items' footprints, in the frame's coordinates (x, y)
	 */
	public static Area merge(List<MapItem> items, Bounds frame, float tolerance) {
		Area area = new Area();
		for (MapItem item : items) {
			Path2D.Double path = new Path2D.Double();
			Point3 last = null;
			for (Point3d p : item.outline) {
				Point3 local = frame.toLocal(p);
				if (last == null) {
					path.moveTo(local.x, local.y);
				} else if (Math.hypot(local.x - last.x, local.y - last.y) >= tolerance) {
					path.lineTo(local.x, local.y);
				} else {
					continue;
				}
				last = local;
			}
			if (last != null) {
				path.closePath();
				area.add(new Area(path));
			}
		}
		return area;
	}
}
