package unnamed;

import java.util.Iterator;
import java.util.stream.Stream;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;

/**
 * The points of a point cloud made into a Java3D point geometry: the elements' positions, then the points of
 * a face.
 */
public class GeometryData {

	/** the point geometry; null when there are no points */
	public final Geometry geometry;

	/** the number of points in the geometry */
	public final int pointCount;

	/** whether the points are placed in the registered (world) frame */
	public final boolean registrationState;

	/** the fewest points the data needs to be shown */
	private final int minPoints;

	/**
	 * @param elements   the points, as many as {@code count} (fewer when the stream ends early)
	 * @param count      the number of elements
	 * @param face       more points to show after the elements
	 * @param byReference whether the geometry keeps the coordinate array by reference rather than a copy
	 * @param registered whether the points are in the registered (world) frame
	 * @param minPoints  the fewest points the data needs to be valid
	 */
	public GeometryData(Stream<Element2> elements, int count, Face face, boolean byReference, boolean registered,
			int minPoints) {
		int faceCount = face != null ? face.faceCount() : 0;
		float[] coords = new float[3 * (count + faceCount)];
		int n = 0;
		Iterator<Element2> it = elements.iterator();
		while (n < count && it.hasNext()) {
			Element2 e = it.next();
			coords[3 * n] = (float) e.getX();
			coords[3 * n + 1] = (float) e.getY();
			coords[3 * n + 2] = (float) e.getZ();
			n++;
		}
		if (face != null) {
			for (Iterator<Face.Vertex> vs = face.stream(1).iterator(); vs.hasNext(); n++) {
				Face.Vertex v = vs.next();
				coords[3 * n] = v.getX();
				coords[3 * n + 1] = v.getY();
				coords[3 * n + 2] = v.getZ();
			}
		}
		this.pointCount = n;
		this.registrationState = registered;
		this.minPoints = minPoints;
		if (n == 0) {
			this.geometry = null;
			return;
		}
		int format = GeometryArray.COORDINATES | (byReference ? GeometryArray.BY_REFERENCE : 0);
		PointArray points = new PointArray(n, format);
		if (byReference) {
			points.setCoordRefFloat(n == coords.length / 3 ? coords : java.util.Arrays.copyOf(coords, 3 * n));
		} else {
			points.setCoordinates(0, coords, 0, n);
		}
		this.geometry = points;
	}

	/** @return whether there are enough points to show */
	public boolean isValid() {
		return geometry != null && pointCount >= minPoints;
	}

	/** @return a short name of the data: the number of its points */
	public String getLabel() {
		return pointCount + " points";
	}
}
