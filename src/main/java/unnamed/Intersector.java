package unnamed;

import geometry.Point3;
import geometry.Vector3;

/**
 * Finds where lines meet the handles of the scene.
 */
public final class Intersector {

	private Intersector() {
	}

	/**
	 * Finds where the line through a and b meets the ring round the centre in the plane perpendicular
	 * to the normal.
	 *
	 * @param radius    the ring's radius
	 * @param width     the ring's width
	 * @param segment   whether only the segment from a to b counts, rather than the whole line
	 * @param tolerance the slack beyond the ring's edges, as a fraction of its width
	 * @return the point where the line meets the ring's plane, or null when it runs parallel to the plane
	 *         or meets it farther from the ring than the tolerance
	 */
	public static Point3 intersectRing(Point3 center, Vector3 normal, double radius, double width, Point3 a,
			Point3 b, boolean segment, double tolerance) {
		Vector3 ab = Geometry2.difference(a, b);
		double along = Geometry2.dot(normal, ab);
		if (Math.abs(along) < 1e-12) {
			return null;
		}
		double t = Geometry2.dot(normal, Geometry2.difference(a, center)) / along;
		if (segment && (t < 0 || t > 1)) {
			return null;
		}
		Point3 hit = Geometry2.offset(a, ab, t);
		double off = Math.abs(Geometry2.distance(center, hit) - radius);
		return off <= width * (0.5 + tolerance) ? hit : null;
	}

	/**
	 * Gathers the points of the sources that lie inside every region of include (when it has any) and in none
	 * of exclude: a {@link Constraint} holds its shape's inside (an EXCLUDE one its outside), a criteria box the
	 * points its predicate accepts.
	 *
	 * @param sources the points (elements) searched
	 * @return the points gathered, in the order of the sources
	 */
	public static java.util.List<Element2> collectPoints(java.util.List<?> include, java.util.List<?> sources,
			java.util.List<?> exclude, Context context, int mode, boolean filtered, int level, Object region, int offset,
			java.util.function.Function<? super Point3, ?> factory, java.util.Map<?, ?> cache) {
		java.util.List<Element2> out = new java.util.ArrayList<>();
		if (sources == null)
			return out;
		for (Object source : sources) {
			if (!(source instanceof Element2))
				continue;
			Element2 e = (Element2) source;
			if (inAll(include, e) && !inAny(exclude, e)) {
				out.add(e);
			}
		}
		return out;
	}

	/**
	 * Gathers the points of the space's model when it is a point cloud, else of the context's model (the leaf cells
	 * of its octree that are faces) that lie inside every ISOLATE region of the space and in none of its EXCLUDE regions.
	 *
	 * @param factory makes what is returned of each point (in the world)
	 * @return what the factory made of the points gathered
	 */
	public static <T> java.util.List<T> intersect(CollisionSpace space, Context context, int mode, Object region,
			int offset, java.util.function.Function<? super Point3, T> factory, java.util.Map<?, ?> cache) {
		java.util.List<T> out = new java.util.ArrayList<>();
		BodyItem model = space.getModel() instanceof Model ? space.getModel() : context == null ? null : context.getModel();
		if (!(model instanceof Model) || ((Model) model).getRoot() == null)
			return out;
		java.util.List<BoundingBox> isolate = space.getRegions(CollisionMode.ISOLATE);
		java.util.List<BoundingBox> exclude = space.getRegions(CollisionMode.EXCLUDE);
		((Model) model).getRoot().traverse(node -> {
			if (node instanceof Face && node.getChildren().isEmpty()) {
				for (CandidateBase p : ((Face) node).getCandidates(c -> c)) {
					if (inBoxes(isolate, p, true) && !inBoxes(exclude, p, false))
						out.add(factory.apply(new Point3(p)));
				}
			}
			return true;
		});
		return out;
	}

	/** @return whether the point is in every box (all) or in any box (not all) */
	private static boolean inBoxes(java.util.List<BoundingBox> boxes, org.jogamp.vecmath.Tuple3d p, boolean all) {
		for (BoundingBox b : boxes) {
			boolean in = p.x >= b.getMin().x && p.x <= b.getMax().x && p.y >= b.getMin().y && p.y <= b.getMax().y
					&& p.z >= b.getMin().z && p.z <= b.getMax().z;
			if (in != all)
				return in;
		}
		return all;
	}

	private static boolean holds(Object region, Element2 e) {
		if (region instanceof Constraint) {
			Constraint c = (Constraint) region;
			boolean inside = c.contains(e.getX(), e.getY(), e.getZ());
			return c.getMode() == CollisionMode.EXCLUDE ? !inside : inside;
		}
		if (region instanceof AbstractSiteCriteria) {
			java.util.function.Predicate<Element2> p = ((AbstractSiteCriteria) region).asPredicate();
			return p != null && p.test(e);
		}
		return false;
	}

	private static boolean inAll(java.util.List<?> regions, Element2 e) {
		if (regions != null)
			for (Object r : regions)
				if (!holds(r, e))
					return false;
		return true;
	}

	private static boolean inAny(java.util.List<?> regions, Element2 e) {
		if (regions != null)
			for (Object r : regions)
				if (r instanceof Constraint && ((Constraint) r).getMode() == CollisionMode.EXCLUDE
						? !holds(r, e) : holds(r, e))
					return true;
		return false;
	}
}
