package unnamed;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import Jama.Matrix;

/**
 * The circles found in a slice of points: the points within a thin slab of a frame's xy plane are grouped into
 * touching clusters and a circle is fitted to each; those that fit well are the hits (the sections of pipes and
 * columns that cross the slice).
 */
public class Outline {

	/** The least points a cluster needs for a circle to be fitted to it. */
	private static final int MIN_POINTS = 6;

	/** The circles found, as fragments in world coordinates. */
	public final List<Fragment> hits = new ArrayList<>();

	/**
	 * Finds the circles in a slice.
	 *
	 * @param frame           the slice's frame: the slice lies in its xy plane, centred on its origin
	 * @param width           the slice's size along the frame's x
	 * @param height          the slice's size along the frame's y
	 * @param context         the context of the points' frame
	 * @param points          the points searched ({@link Element2})
	 * @param inlierTolerance how far from a circle a point may lie and count as on it
	 * @param minRadius       the least radius of a circle; 0 for no limit
	 * @param maxRadius       the greatest radius of a circle; 0 for no limit
	 * @param output          where the circles found are written, one file per slice; null for nowhere
	 * @param name            the name of the slice (of its file)
	 * @param write           whether the circles are written
	 * @param filter          not used by the search
	 * @param spacing         the spacing of the points: points nearer than three spacings touch
	 * @param thickness       the thickness of the slice
	 * @param maxRms          the greatest root mean square distance of the points of a cluster from its circle
	 * @param minInlierShare  the least share of a cluster's points that must lie on its circle
	 * @param mode            0 for the algebraic circle fit only; otherwise it is refined by geometric least squares
	 * @return the circles found; empty when there are none
	 */
	public static Outline scan(Bounds frame, double width, double height, Context context, List<?> points,
			double inlierTolerance, double minRadius, double maxRadius, Path output, String name, boolean write,
			Object filter, double spacing, double thickness, double maxRms, double minInlierShare, int mode) {
		Outline outline = new Outline();
		if (points == null || points.isEmpty()) {
			return outline;
		}
		// the points of the slab, in the frame's plane
		List<double[]> local = new ArrayList<>();
		List<Integer> indices = new ArrayList<>();
		for (int k = 0; k < points.size(); k++) {
			Element2 p = (Element2) points.get(k);
			Point3 q = frame.toLocal(new Position2(p.getX(), p.getY(), p.getZ()));
			if (Math.abs(q.z) <= 0.5 * thickness && Math.abs(q.x) <= 0.5 * width && Math.abs(q.y) <= 0.5 * height) {
				local.add(new double[] { q.x, q.y });
				indices.add(k);
			}
		}
		Vector3 normal = frame.getAxisVectorZ();
		for (List<Integer> cluster : clusters(local, 3.0 * spacing)) {
			if (cluster.size() < MIN_POINTS) {
				continue;
			}
			double[] circle = fitCircle(local, cluster, mode != 0);
			if (circle == null) {
				continue;
			}
			double radius = circle[2];
			if (minRadius > 0.0 && radius < minRadius || maxRadius > 0.0 && radius > maxRadius) {
				continue;
			}
			double sum = 0.0;
			int inliers = 0;
			for (int k : cluster) {
				double r = Math.hypot(local.get(k)[0] - circle[0], local.get(k)[1] - circle[1]) - radius;
				sum += r * r;
				if (Math.abs(r) <= inlierTolerance) {
					inliers++;
				}
			}
			double rms = Math.sqrt(sum / cluster.size());
			if (rms > maxRms || inliers < minInlierShare * cluster.size()) {
				continue;
			}
			List<Integer> pointIndices = new ArrayList<>();
			for (int k : cluster) {
				pointIndices.add(indices.get(k));
			}
			Position2 centre = new Position2(frame.toWorld(circle[0], circle[1], 0.0));
			outline.hits.add(new Fragment(centre, radius, normal, pointIndices));
		}
		if (write && output != null && name != null) {
			outline.write(output.resolve(name + ".txt"));
		}
		return outline;
	}

	/** Writes the circles, one a line: the centre's x, y and z and the radius. */
	private void write(Path file) {
		StringBuilder text = new StringBuilder();
		for (Fragment hit : hits) {
			text.append(String.format(Locale.ROOT, "%.6f %.6f %.6f %.6f%n", hit.getX(), hit.getY(), hit.getZ(),
					hit.radius));
		}
		try {
			Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.logger.warn(Log.describe(e));
		}
	}

	/** @return the groups of the points (indices) that touch, each point within the distance of another of its group */
	private static List<List<Integer>> clusters(List<double[]> points, double distance) {
		Map<Long, List<Integer>> grid = new HashMap<>();
		for (int k = 0; k < points.size(); k++) {
			grid.computeIfAbsent(cell(points.get(k), distance, 0, 0), c -> new ArrayList<>()).add(k);
		}
		int[] group = new int[points.size()];
		java.util.Arrays.fill(group, -1);
		List<List<Integer>> result = new ArrayList<>();
		double limit = distance * distance;
		for (int start = 0; start < points.size(); start++) {
			if (group[start] >= 0) {
				continue;
			}
			List<Integer> members = new ArrayList<>();
			group[start] = result.size();
			members.add(start);
			for (int m = 0; m < members.size(); m++) {
				double[] p = points.get(members.get(m));
				for (int di = -1; di <= 1; di++) {
					for (int dj = -1; dj <= 1; dj++) {
						List<Integer> near = grid.get(cell(p, distance, di, dj));
						if (near == null) {
							continue;
						}
						for (int n : near) {
							if (group[n] < 0) {
								double dx = points.get(n)[0] - p[0], dy = points.get(n)[1] - p[1];
								if (dx * dx + dy * dy <= limit) {
									group[n] = result.size();
									members.add(n);
								}
							}
						}
					}
				}
			}
			result.add(members);
		}
		return result;
	}

	private static long cell(double[] p, double size, int di, int dj) {
		long i = (long) Math.floor(p[0] / size) + di;
		long j = (long) Math.floor(p[1] / size) + dj;
		return (i << 32) ^ (j & 0xFFFFFFFFL);
	}

	/**
	 * Fits a circle to the points of the cluster: x^2 + y^2 + D x + E y + F = 0 by least squares (Kasa), then, when
	 * asked, by Gauss-Newton steps on the points' distances from the circle.
	 *
	 * @return {centre x, centre y, radius}; null when the points lie on a line
	 */
	private static double[] fitCircle(List<double[]> points, List<Integer> cluster, boolean refine) {
		int n = cluster.size();
		// centred on the mean, for a well conditioned system
		double mx = 0.0, my = 0.0;
		for (int k : cluster) {
			mx += points.get(k)[0];
			my += points.get(k)[1];
		}
		mx /= n;
		my /= n;
		Matrix a = new Matrix(n, 3);
		Matrix b = new Matrix(n, 1);
		for (int r = 0; r < n; r++) {
			double x = points.get(cluster.get(r))[0] - mx;
			double y = points.get(cluster.get(r))[1] - my;
			a.set(r, 0, x);
			a.set(r, 1, y);
			a.set(r, 2, 1.0);
			b.set(r, 0, -(x * x + y * y));
		}
		Matrix normal = a.transpose().times(a);
		if (Math.abs(normal.det()) < 1e-30) {
			return null;
		}
		Matrix s = normal.solve(a.transpose().times(b));
		double cx = -0.5 * s.get(0, 0);
		double cy = -0.5 * s.get(1, 0);
		double rr = cx * cx + cy * cy - s.get(2, 0);
		if (!(rr > 0.0)) {
			return null;
		}
		double radius = Math.sqrt(rr);
		for (int step = 0; refine && step < 20; step++) {
			Matrix j = new Matrix(n, 3);
			Matrix f = new Matrix(n, 1);
			for (int r = 0; r < n; r++) {
				double dx = points.get(cluster.get(r))[0] - mx - cx;
				double dy = points.get(cluster.get(r))[1] - my - cy;
				double d = Math.max(Math.hypot(dx, dy), 1e-12);
				j.set(r, 0, -dx / d);
				j.set(r, 1, -dy / d);
				j.set(r, 2, -1.0);
				f.set(r, 0, -(d - radius));
			}
			Matrix jtj = j.transpose().times(j);
			if (Math.abs(jtj.det()) < 1e-30) {
				break;
			}
			Matrix delta = jtj.solve(j.transpose().times(f));
			cx += delta.get(0, 0);
			cy += delta.get(1, 0);
			radius += delta.get(2, 0);
			if (Math.abs(delta.get(0, 0)) + Math.abs(delta.get(1, 0)) + Math.abs(delta.get(2, 0)) < 1e-10) {
				break;
			}
		}
		return radius > 0.0 ? new double[] { cx + mx, cy + my, radius } : null;
	}

	/**
	 * Links the circles of successive slices into strands: a circle continues the strand whose last circle lies
	 * nearest it within the link distance.
	 *
	 * @param slices       the circles of each slice, in the order of the slices
	 * @param minLength    the least distance between the first and last circle of a strand kept
	 * @param linkDistance how far apart the centres of two linked circles may lie
	 * @param allowGaps    whether a strand may skip one slice in which it has no circle
	 * @param matchRadius  whether the radii of linked circles must also differ by no more than the link distance
	 * @return the strands, each the list of its circles
	 */
	public static List<List<Fragment>> linkStrands(List<List<Fragment>> slices, double minLength, double linkDistance,
			boolean allowGaps, boolean matchRadius) {
		List<List<Fragment>> open = new ArrayList<>();
		List<Integer> lastSlice = new ArrayList<>();
		List<List<Fragment>> done = new ArrayList<>();
		for (int s = 0; s < slices.size(); s++) {
			List<Fragment> slice = slices.get(s);
			boolean[] taken = new boolean[open.size()];
			for (Fragment hit : slice) {
				int best = -1;
				double bestDistance = linkDistance;
				for (int t = 0; t < open.size(); t++) {
					List<Fragment> strand = open.get(t);
					Fragment last = strand.get(strand.size() - 1);
					int gap = s - lastSlice.get(t);
					if (taken[t] || gap < 1 || gap > (allowGaps ? 2 : 1)
							|| matchRadius && Math.abs(last.radius - hit.radius) > linkDistance) {
						continue;
					}
					double d = distance(last, hit);
					if (d <= bestDistance) {
						bestDistance = d;
						best = t;
					}
				}
				if (best >= 0) {
					taken[best] = true;
					open.get(best).add(hit);
					lastSlice.set(best, s);
				} else {
					List<Fragment> strand = new ArrayList<>();
					strand.add(hit);
					open.add(strand);
					lastSlice.add(s);
					taken = java.util.Arrays.copyOf(taken, open.size());
					taken[open.size() - 1] = true;
				}
			}
		}
		for (List<Fragment> strand : open) {
			if (distance(strand.get(0), strand.get(strand.size() - 1)) >= minLength) {
				done.add(strand);
			}
		}
		return done;
	}

	private static double distance(Fragment a, Fragment b) {
		double dx = a.getX() - b.getX(), dy = a.getY() - b.getY(), dz = a.getZ() - b.getZ();
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** @return the indices of the longest run of successive probes that all found a circle; empty for none */
	public static List<Integer> longestRun(Fragment[] hits) {
		List<Integer> best = new ArrayList<>();
		List<Integer> run = new ArrayList<>();
		for (int k = 0; k <= hits.length; k++) {
			if (k < hits.length && hits[k] != null) {
				run.add(k);
				continue;
			}
			if (run.size() > best.size()) {
				best = run;
			}
			run = new ArrayList<>();
		}
		return best;
	}

	/** @return the centres of the first and the last circle of the strand */
	public static Position2[] toPoints(List<Fragment> strand) {
		Fragment first = strand.get(0);
		Fragment last = strand.get(strand.size() - 1);
		return new Position2[] { new Position2(first.getX(), first.getY(), first.getZ()),
				new Position2(last.getX(), last.getY(), last.getZ()) };
	}
}
