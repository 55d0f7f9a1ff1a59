package unnamed;

import geometry.AngleRange;
import geometry.Point3;
import geometry.Position2;

import java.util.ArrayList;
import java.util.List;

/**
 * What a pick in a view found: the picks along the ray, the best of them (its target and position), the
 * first item and the first leaf hit, and how the view's current layer was hit. Its position and span are
 * the region picked (a click's neighbourhood).
 */
public class PickOutcome {

	/** Whether the pick ignores depth: any hit counts, not only the nearest. */
	public boolean ignoreDepth;
	/** How the owner of the pick (the current layer) was hit. */
	public final OwnerHits ownerHits = new OwnerHits();
	/** Whether the pick hit something. */
	public boolean hit;
	/** Where the pick hit, in world coordinates. */
	public Position2 position;
	/** What the pick hit. */
	public Object target;
	/** What was hit within the target (the scene node's user data). */
	public Object subInfo;
	/** The canvas the pick was made on. */
	public Condition condition;
	/** Whether the target is picked as a point. */
	public boolean pointPick;
	/** Whether the position is final (not to be replaced by a nearer scene hit). */
	public boolean resolved;
	/** The best target found. */
	public Object bestTarget;
	/** Whether the position was snapped to the target. */
	public boolean snapped;
	/** Detail of the hit of the best target. */
	public Object hitDetail;
	/** The first item hit. */
	public Object primaryTarget;
	public Position2 primaryPosition;
	/** The first leaf hit. */
	public PickableLeaf leafTarget;
	public Position2 leafPosition;
	public Object leafSubInfo;
	/** Where the pick was asked for, before snapping. */
	public Position2 requestPosition;
	/** Where the target snapped the pick to, or null. */
	public Position2 snapPosition;
	/** The radius of the picked region around the position. */
	public double span;
	/** The start of the pick ray. */
	public Position2 origin;
	/** The directions the pick covers (a pick on a panorama). */
	public AngleRange angle;

	private final List<ItemNode> picks = new ArrayList<>();
	private ItemNode mainPick;
	private ItemNode bestPick;
	private PickMode mode;

	public PickOutcome() {
	}

	/** A pick that found the given place. */
	public PickOutcome(Candidate candidate) {
		this.position = candidate.getPosition();
		this.hit = position != null;
	}

	/** Sets what was hit and how (a station's panorama, an item). */
	public void setSource(Object source, PickMode mode) {
		this.target = source;
		this.mode = mode;
	}

	/** @return where the pick hit */
	public Position2 getPoint() {
		return position;
	}

	/** @return the picks along the ray */
	public List<ItemNode> getPicks() {
		return picks;
	}

	/** @return the items the picks hit, in the order of the picks */
	public List<ClassInfo> getCandidates() {
		List<ClassInfo> items = new ArrayList<>();
		for (ItemNode pick : picks)
			if (pick.getTarget() instanceof ClassInfo item && !items.contains(item))
				items.add(item);
		return items;
	}

	/** Sets the closest scene pick. */
	public void setMainPick(ItemNode pick) {
		this.mainPick = pick;
	}

	/** Sets the pick whose target is the best. */
	public void setBestPick(ItemNode pick) {
		this.bestPick = pick;
	}

	/** @return whether the scene point lies in the picked region */
	public boolean contains(Point3 point) {
		return position != null && position.distance(point) <= span;
	}

	/** How the owner of a pick was hit near the picked pixel. */
	public static class OwnerHits {
		private int pointHits;
		private int indexHits;
		private int pixelHits;
		private int cloudHits;
		private Condition condition;
		private final List<Object> subPicks = new ArrayList<>();

		public void setPointHits(int n) {
			pointHits = n;
		}

		public void setIndexHits(int n) {
			indexHits = n;
		}

		public void setPixelHits(int n) {
			pixelHits = n;
		}

		public void setCloudHits(int n) {
			cloudHits = n;
		}

		public void setCondition(Condition condition) {
			this.condition = condition;
		}

		/** Adds a part of the owner that the pick hit. */
		public void addSubPick(Object part) {
			subPicks.add(part);
		}

		@Override
		public String toString() {
			return "points " + pointHits + ", shapes " + indexHits + ", pixels " + pixelHits + ", cloud " + cloudHits
					+ ", parts " + subPicks.size() + (condition == null ? "" : ", on " + condition.getName());
		}
	}
}
