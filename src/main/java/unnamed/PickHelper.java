package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import app.render.PickSpace;

import geometry.Point2;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.jogamp.java3d.utils.picking.PickCanvas;
import org.jogamp.java3d.utils.picking.PickResult;

/**
 * Picks objects from the Java3D scene graph and turns the hits into {@link PickOutcome} results. Also converts points
 * into world coordinates and merges octree/point-cloud picks with canvas picks.
 */
public class PickHelper {

	public static final boolean enabled = true;
	private static boolean pickReady = false;

	public static final double MAX_PICK_DISTANCE = 10000;
	public static final double PICK_TOLERANCE = 0.1;

	public static final float MIN_PICK_SIZE = .02f;

	public static final double LARGE_TOLERANCE = .2;
	public static final double SMALL_TOLERANCE = .1;

	public static final double MIN_SEGMENT = .005;
	public static double scaleFactor;
	public static final int SAMPLE_COUNT = 2;
	public static final double RADIUS_STEP = 0.05;
	public static final int PRIORITY_LOW = 1, PRIORITY_HIGH = 2;

	public static final int MAX_RESULTS = 5;
	private static final boolean DEBUG_PICK = false;

	private static final ObjectPool opaquePool;
	private static final ObjectPool translucentPool;

	private static final String[] messages;

	/**
	 * Picks canvas-backed results for the given screen position and logs the time taken.
	 */
	public static PickResult[] pickCanvasResults(int mouseX, int mouseY, PickCanvas observer) {
		long startTime = System.currentTimeMillis();
		observer.setShapeLocation(mouseX, mouseY);
		PickResult results[] = null;
		try {
			results = observer.pickAllSorted();
		} catch (Exception e) {
		}
		if (CommandSource.debug)
			Log.logger.debug(PickHelper.messages[5] + (System.currentTimeMillis() - startTime));

		long endTime = System.currentTimeMillis();

		return results;
	}

	/**
	 * Runs the full scene-graph pick pipeline and returns the collected pick outcome for this interaction.
	 */
	@NotNull
	public static PickOutcome pickTarget(int x, int y,
			Condition condition,
			@Nullable2 Layer currentOwner, boolean isResized, boolean includeSelf,
			boolean reuseCurrent, double previousSpan, double speed,
			PickOptions options, boolean isFrameReady) {
		long start = System.currentTimeMillis();
		boolean z_order = false;
		int z_order_picks = 0;

		Site[] site = ItemNode.getSites();
		PickOutcome info = new PickOutcome();

		CommandSource server = condition.getOwnerView();

		SceneState m_ibid = server != null ? SceneState.current : null;
		info.ignoreDepth = m_ibid == null ? false : m_ibid.settings.ignoreDepth;

		Position2 origin = condition.getCameraPosition();
		Vector3 direction = new Vector3();
		condition.getCameraVectors(direction, new Position2(), new Vector3(),null);
		Vector3 kd_direction = new Vector3(direction);

		SceneView view = condition.getSceneView();
		if (currentOwner != null) {
			double expandedSpan = speed * 1.5;
			int current_pixel = currentOwner.countPixelHits(x, y, condition, origin, expandedSpan);
			int current_index = currentOwner.countIndexHits(x, y, condition, origin, speed);
			int current_point = currentOwner.countPointHits(x, y, condition, origin, speed);
			int current_cpoint = currentOwner.countCloudHits(x, y, view, condition, origin, kd_direction, expandedSpan);
			info.ownerHits.setPointHits(current_point);
			info.ownerHits.setIndexHits(current_index);
			info.ownerHits.setPixelHits(current_pixel);
			info.ownerHits.setCloudHits(current_cpoint);

			info.ownerHits.setCondition(condition);
			if (CommandSource.debug)
				Log.logger.debug(PickHelper.messages[1] + info.ownerHits.toString());
		}
		ItemNode minPick = null;
		if (server != null) {
			long startSelectionTime = System.currentTimeMillis();
			try (PoolLease ignored = opaquePool.acquire()) {
				minPick = server.pickClosest(x, y, options, isFrameReady,
					z_order, z_order_picks, true);
			}

			long time = System.currentTimeMillis() - startSelectionTime;
			if (time > 200)
				Log.logger.error(
					server.getLabel() + PickHelper.messages[2] + DateUtils.formatElapsed(System.currentTimeMillis() - startSelectionTime));

		}
		info.setMainPick(minPick);
		Position2 gdintersection = minPick != null && minPick.getIntersection() != null ? minPick.getIntersection().getPoint() : null;

		double intersect_distance = Double.POSITIVE_INFINITY;
		if (gdintersection != null)
			intersect_distance = Geometry2.distance(origin, gdintersection);
		if (minPick != null && minPick.getMode() == PickMode.PIXEL_SELECT
				&& minPick.getTarget() instanceof Point2)
			info.hit = true;
		List zlist = info.getPicks();
		// an octree context pick also counts as a pick of its item
		if (minPick != null && minPick.getMode() == PickMode.OCTREE_CONTEXT
				&& minPick.userData instanceof OctreeNode) {
			ItemNode oinfo = new ItemNode(minPick);
			oinfo.setTarget(minPick.userData, PickMode.ITEM);
			oinfo.userData = minPick.getTarget();

			zlist.add(oinfo);
		}
		Position2 d_best_pos = null;
		boolean pick_point = false, best_flag = false, best_resolved = false;
		boolean have_primary = false, have_leaf = false;
		Object best_info = null, current_info = null;
		boolean is_point = false;

		double best_primary_dist = Double.POSITIVE_INFINITY, epsilon = PICK_TOLERANCE,
				best_dist = Double.POSITIVE_INFINITY;

		List sub_info_list = collectPicks(x, y, condition,
				new PickFilter(server), speed);
		if (!CollectionUtils.isEmpty(sub_info_list))
			zlist.addAll(sub_info_list);
		ItemNode.sortByDistance(zlist, origin);

		long loopStart = System.currentTimeMillis();
		for (ItemNode pick_info : (List<ItemNode>) zlist) {
			Position2 d_pos = pick_info.getCandidate().getPosition();
			Object n = pick_info.getTarget();

			Object n_sr = pick_info.userData;

			// exclude the current owner unless allowed
			if (!includeSelf && isSameTarget(currentOwner, n)) {
				if (site != null)
					continue;
			}
			PickOutcome new_info = buildPickInfo(n, d_pos, origin,
					currentOwner, includeSelf, reuseCurrent, previousSpan);
			if (new_info != null) {
				new_info.subInfo = n_sr;
				new_info.condition = condition;
			}
			if (new_info.hit && !info.hit) {
				info.hit = true;
				info.position = new_info.position;
			}
			if (new_info.target != null && new_info.target == currentOwner
					&& new_info.subInfo != new_info.target)
				info.ownerHits.addSubPick(new_info.subInfo);
			current_info = new_info.target;
			is_point = new_info.pointPick && new_info.hit && current_info != null;
			if (!includeSelf && is_point)
				is_point = current_info != currentOwner;
			boolean is_primary = !new_info.pointPick && new_info.hit
					&& current_info != null && current_info instanceof ClassInfo
					&& !(current_info instanceof PickableLeaf);

			PickableLeaf jj_cloud = (current_info instanceof PickableLeaf)
					? (PickableLeaf) current_info
					: null;

			boolean maybe_point = !new_info.pointPick && new_info.hit && jj_cloud != null;

			epsilon = ((current_info instanceof ClassInfo) ? ((ClassInfo) current_info)
					.getPickTolerance(PICK_TOLERANCE)
					: PICK_TOLERANCE);
			double current_dist =
					new_info.position != null ? Geometry2.distance(origin, new_info.position)
							: Double.POSITIVE_INFINITY;

			boolean use_flag =
					info.ignoreDepth || (current_dist < intersect_distance + epsilon)
							|| (server != null
									&& server.getViewMode() == ViewMode.TOP_VIEW)
							|| (server != null
									&& server.getViewMode() == ViewMode.POV
									&& maybe_point)
							|| new_info.snapPosition != null;

			if (!use_flag && site != null)
				continue;

			if (!best_resolved) {

				boolean use_name = is_point
						&& (!pick_point || current_dist < 5 * Math.max(best_dist, 1));

				if (use_name && (new_info.resolved || !pick_point)) {
					d_best_pos = new_info.position;

					best_info = new_info.target;
					info.hit = true;

					if (new_info.snapPosition != null)
						best_flag = true;
					info.position = d_best_pos;
					info.bestTarget = best_info;
					info.snapped = best_flag;
					info.hitDetail = new_info.hitDetail;

					info.resolved = new_info.resolved;

					best_resolved = new_info.resolved;

					pick_point = true;

					if (best_dist == Double.POSITIVE_INFINITY)
						best_dist = current_dist;

					info.setBestPick(pick_info);
				}
			}
			if (!have_primary && is_primary) {
				info.primaryTarget = new_info.target;
				info.primaryPosition = new_info.position;
				have_primary = true;
			}
			if (!have_leaf && maybe_point) {
				info.leafTarget = jj_cloud;
				info.leafPosition = new_info.position;
				info.leafSubInfo = new_info.subInfo;
				have_leaf = true;
			}
		}
		if (System.currentTimeMillis() - loopStart > 100)
			Log.logger.error(PickHelper.messages[3] + DateUtils.formatElapsed(System.currentTimeMillis() - loopStart));
		if (d_best_pos == null)
			info.resolved = true;
		long total = System.currentTimeMillis() - start;
		if (total > 1000)
			Log.logger.error(PickHelper.messages[0] + DateUtils.formatElapsed(System.currentTimeMillis() - start));

		if (!isResized)
			return info;

		if (d_best_pos != null && best_info == currentOwner) {
			if (CommandSource.debug)
				Log.logger.debug(PickHelper.messages[7] + currentOwner.getDescription()
						+ PickHelper.messages[6]);

			info.setMainPick((ItemNode) null);
			return info;
		}
		if (gdintersection == null)
			return info;

		PickOutcome fa_info = null;
		Position2 ad_pos;
		if (d_best_pos == null) {
			ad_pos = gdintersection;
			info.resolved = true;
		} else if (best_flag) {
			ad_pos = d_best_pos;
			info.setMainPick((ItemNode) null);
		} else {

			ad_pos = d_best_pos;
			double best_distance = Geometry2.distance(origin, d_best_pos);
			// the scene intersection is clearly nearer than the best pick: use it instead
			if (!info.ignoreDepth && intersect_distance < best_distance - epsilon
					&& server != null
					&& server.getViewMode() != ViewMode.TOP_VIEW) {
				ad_pos.set(gdintersection);
				info.bestTarget = null;
				info.resolved = true;
				info.setBestPick(null);
				if (site == null) {
					info.setMainPick((ItemNode) null);
				}

			} else {
				info.setMainPick(
						(ItemNode) null);
			}
		}

		info.hit = true;
		info.position = ad_pos;
		if (CommandSource.debug)
			Log.logger.debug(PickHelper.messages[9]);
		return info;
	}

	/**
	 * Check if a candidate target represents the same node as the current owner.
	 * Returns true if they are the same object, or if the owner is a file node and
	 * the target equals that file node's node.
	 */
	public static boolean isSameTarget(Layer owner,
			Object target) {
		if (Objects.equals(owner, target))
			return true;
		if (target == null)
			return false;

		if (owner instanceof FileNode) {
			FileNode p = (FileNode) owner;

			return target.equals(p.getFileNode());
		}
		return false;
	}

	/**
	 * Selects the primary ClassInfo of a pick outcome: its leaf target, unless that
	 * belongs to the scene view's primary class, otherwise the first candidate.
	 *
	 * @param pickInfo the PickOutcome containing the leaf target and candidates
	 * @param condition the Condition providing the scene view
	 * @return the selected ClassInfo, or null if none found
	 */
	public static ClassInfo selectPrimary(PickOutcome pickInfo,
			Condition condition) {
		if (pickInfo.leafTarget != null) {
			// Without a scene view, use the leaf target directly
			if (condition.getSceneView() == null)
				return pickInfo.leafTarget;

			if (condition.getSceneView().getPrimaryClass() != null
					&& pickInfo.leafTarget.getOwnerClass().getTypeId()
							!= condition.getSceneView().getPrimaryClass().getTypeId())
				return pickInfo.leafTarget; // Different class, use the leaf target
		}
		// Fall back to the first candidate
		List candidates = pickInfo.getCandidates();
		return (!CollectionUtils.isEmpty(candidates) && candidates.size() > 0) ? (ClassInfo) candidates.get(0) : null;
	}

	/**
	 * Builds (and populates) PickOutcome from picker
	 */
	private static PickOutcome buildPickInfo(Object n, Position2 d_pos,
			Position2 origin, Layer currentOwner, boolean isSelf, boolean isResize,
			double RENDER_CONST) {

		Site[] site = ItemNode.getSites();
		boolean maybe_ra = false;

		boolean is_self = n != null && n == currentOwner;
		if (n != null && (!(n instanceof PickableLeaf) || site == null)
				&& n instanceof ClassInfo)
			maybe_ra = ((ClassInfo) n).isPointPickable();
		PickOutcome new_info = new PickOutcome();
		if (!maybe_ra && !(n instanceof ClassInfo))
			return new_info;

		if (!isSelf && is_self)
			return new_info;

		new_info.position = d_pos != null ? new Position2(d_pos) : null;

		if (maybe_ra && isResize && n instanceof ClassInfo && n != currentOwner) {
			new_info.requestPosition = new Position2(new_info.position);
			new_info.span = RENDER_CONST;
			new_info.origin = origin;
			if (((ClassInfo) n).refinePick(new_info))
				if (new_info.snapPosition != null)
					new_info.position = new_info.snapPosition;
		}

		new_info.target = n;
		new_info.hit = true;
		new_info.pointPick = maybe_ra;
		new_info.resolved = true;

		return new_info;
	}

	/**
	 * Tells whether a pick result hit a node of the given owner.
	 */
	public static boolean hitsNode(PickResult pp,
			Layer target) {
		if (pp == null || target == null)
			return false;

		if (pp.numIntersections() == 0)
			return false;

		org.jogamp.java3d.Node node = pp.getObject();
		return target == NodeLookup.findOwner(node);
	}

	/**
	 * Converts a point of the entity into a world point.
	 */
	@Nullable2
	public static Point3 worldPoint(Entity t,
			Vector3 point,
			PickOptions options) {
		if (t == null)
			return null;

		return new Point3(t.toWorld(options, point, false));
	}

	/**
	 * Creates a world point in the given space.
	 */
	public static Point3 worldPointInSpace(Entity t, Vector3 point, Project3 subject,
			PickSpace project3) {
		Context context = t.getContext();
		Vector3 point_in_subject = point;

		if (context != subject) {
			Transform dacl = App2.getInstance().getTransform(subject, context);
			if (dacl != null) {
				Position2 placed = new Position2(point);
				dacl.transform(placed);
				point_in_subject = new Vector3(placed);
			}
		}
		return worldPoint(t, point_in_subject, project3);
	}

	private static List<ItemNode> collectPicks(int x, int y,
			@NotNull Condition condition,
			@Nullable2 Predicate<Targetable> filter,
			double radius) {
		Site[] site = ItemNode.getSites();
		List<ItemNode> zlist = new ArrayList<>();
		CommandSource dsource = condition.getOwnerView();

		long start = System.currentTimeMillis();
		if (pickReady) {
			List picks = condition.getPointPicker(null)
					.pick(x, y, dsource, filter, radius, false);
			if (!CollectionUtils.isEmpty(picks))
				zlist.addAll(picks);
		}
		long end = System.currentTimeMillis();
		PickResult results[] = null;

		start = System.currentTimeMillis();

		try (PoolLease ignored = translucentPool.acquire()) {
			PickCanvas pick = condition.getPickCanvas();
			pick.setTolerance((float) radius);
			results = pickCanvasResults(x, y, pick);
		}
		end = System.currentTimeMillis();

		if (null != results) {
			for (PickResult pr : results) {
				if (pr == null)
					continue;

				if (pr.numIntersections() == 0 && site != null)
					continue;
				org.jogamp.java3d.Node node = pr.getObject();
				Layer renderableinfo = NodeLookup.findOwner(node);
				Object sub_info = NodeLookup.findUserData(node);
				if (sub_info == null)
					continue;

				if (sub_info instanceof String
						&& ((String) sub_info).equals(Face.NO_PICK)
						&& site != null)
					continue;

				Position2 rpos = condition.getIntersection(pr);

				if (rpos == null && site != null)
					continue;

				ItemNode rinfo = new ItemNode(new Candidate(rpos));
				if (renderableinfo != null)
					rinfo.setTarget((Layer) renderableinfo, PickMode.ITEM);
				rinfo.userData = sub_info;

				zlist.add(rinfo);

			}
		}

		return zlist;
	}

	static {
		// the messages are stored as two packed blocks of length-prefixed, XOR-encoded chunks
		String[] decoded = new String[10];
		int count = 0;
		String[] packedBlocks = { "\u0003s*B\u0004\u001B\u0018sn&F\u0006U\u000B<uiE\u0002\u001B\u0018i:\u001B\u001Bs=ZM\u001A\u0019sn!LM\u0016\n!h,G\u0019U\u00132c,[WU%sn&F\u0006U\u0013<t.\t\u0019\u001A_#s*BM\u001C\u000B :*E\u0002\u0006\u001A ni@\u0019\u0010\u0012i:!\u0000u;]\u0004\u001B\u0018sn!LM\u0005\u00160q:\t\u0019\u001A\u00108:=F\u0002U\u0013<t.\u0013M\u000B y,G\u0008U\u000F:y\"Z", "i\u0002^&u\u007F&Z\nS;4xiE\u0008\u0010xy\u007F/\u0010C\u0015\u0010CD8q,vC\u0000[p}\u007F&N\u0011_ dib#~\u000BUpviu^C@9wg&C\u0010\u0010$|i&I\u0016B\"qbr\n\u000FQ)q~&\u000CI\u0002^&u\u007F&Z\nS;g(~\u000BUpdeeAC]?bib\n\u0017_p`dc\n\u0010S5zi!YC^5u~cXCX9`" };
		char[] firstLengths = { '\u0017', '\u0017' };
		int[] blockKeys = { 13, 116 };
		int[] mask = { 94, 23, 68, 36, 96, 120, 114 };
		for (int block = 0; block < packedBlocks.length; block++) {
			String packed = packedBlocks[block];
			int length = packed.length();
			int chunkLength = firstLengths[block];
			int key = blockKeys[block];
			int index = -1;
			while (true) {
				char[] chars = packed.substring(++index, index + chunkLength).toCharArray();
				int pos = 0;
				do {
					chars[pos] = (char) (chars[pos] ^ (key ^ mask[pos % 7]));
					pos++;
				} while (pos < chars.length);
				decoded[count++] = new String(chars).intern();
				if ((index += chunkLength) < length) {
					chunkLength = packed.charAt(index);
				} else {
					break;
				}
			}
		}
		messages = decoded;

		pickReady = true;
		scaleFactor = RADIUS_STEP;
		opaquePool = ObjectPool.create(PickHelper.messages[4], 1000,
				false);
		translucentPool = ObjectPool.create(PickHelper.messages[8], 1000,
				false);

	}

}
