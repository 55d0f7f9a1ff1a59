package unnamed;

import geometry.ImperialUnits;
import geometry.Matrix3;

/**
 * One step of a schedule (a {@link Flags4}): a move of the object by a vector and a turn about
 * an axis (the step's label: X, Y, or Z, the vertical one, as the placement editor names it), done over a duration.
 */
public class Placement {

	private int id;
	private final Flags4 group;
	private final ImperialUnits position;
	/** The turn about the step's axis, in radians. */
	private final float angle;
	private final String label;
	private long duration;
	private final String note;

	public Placement(int id, Flags4 group, float x, float y, float z, float angle, String label, long duration,
			String note) {
		this.id = id;
		this.group = group;
		this.position = new ImperialUnits(x, y, z);
		this.angle = angle;
		this.label = label;
		this.duration = duration;
		this.note = note;
	}

	public int getId() {
		return id;
	}

	/** Renumbers the step, as its place in the schedule changes. */
	public void setIndex(int index) {
		this.id = index;
	}

	public ImperialUnits getPosition() {
		return position;
	}

	public float getAngle() {
		return angle;
	}

	public String getLabel() {
		return label;
	}

	public String getNote() {
		return note;
	}

	/** @return the length of the step in milliseconds */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** @return the turn done when the given fraction of the step has passed, about the step's axis (its label) */
	public Matrix3 rotationAt(float fraction) {
		Matrix3 rotation = new Matrix3();
		if ("X".equalsIgnoreCase(label))
			rotation.rotX(angle * fraction);
		else if ("Y".equalsIgnoreCase(label))
			rotation.rotY(angle * fraction);
		else
			rotation.rotZ(angle * fraction);
		return rotation;
	}
}
