package unnamed;

import geometry.ImperialUnits;
import geometry.Transform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

/**
 * A link of a task to another task over a span of time: while it is active the task's object
 * moves with the linked task's object, turning about the link's points by its angle, optionally
 * about a pivot.
 */
public class CacheRecord {

	private String key = "";
	/** The task the object moves with. */
	public Task linkedTask;
	/** The id of the linked task, as the plan file holds it, for the plan to find it. */
	public String linkedTaskId = "";
	private long startTime;
	private long endTime;
	private ImperialUnits eye = new ImperialUnits();
	private ImperialUnits center = new ImperialUnits();
	/** The turn about the link, in degrees. */
	private double origin;
	private boolean fixed;
	private boolean lookAt;
	private Transform pivotStart;
	private Transform pivotEnd;
	private boolean active = true;

	/** A link read from a plan file. */
	public CacheRecord() {
	}

	/**
	 * @param key        the link's name
	 * @param linkedTask the task the object moves with
	 * @param startTime  when the link starts, in milliseconds
	 * @param endTime    when it ends
	 */
	public CacheRecord(String key, Task linkedTask, long startTime, long endTime) {
		this.key = key;
		this.linkedTask = linkedTask;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Task getTask() {
		return linkedTask;
	}

	/** @return the name of the link */
	public String getSource() {
		return key;
	}

	/** @return the name of the linked task */
	public String getTarget() {
		return linkedTask != null ? linkedTask.getName() : linkedTaskId;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return endTime - startTime;
	}

	public ImperialUnits getEye() {
		return eye;
	}

	public ImperialUnits getCenter() {
		return center;
	}

	public double getOrigin() {
		return origin;
	}

	/** @return whether the object turns back by the link's angle rather than on with it */
	public boolean isFixed() {
		return fixed;
	}

	/** @return whether the object keeps looking from the eye at the centre */
	public boolean isLookAt() {
		return lookAt;
	}

	public boolean hasPivot() {
		return pivotStart != null && pivotEnd != null;
	}

	public Transform getPivotStart() {
		return pivotStart;
	}

	public Transform getPivotEnd() {
		return pivotEnd;
	}

	/** @return whether the link is switched on */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** @return whether the link is on and holds at the time */
	public boolean isActive(long time) {
		return active && linkedTask != null && time >= startTime && time < endTime;
	}

	public void save(DataOutputStream out, String version, boolean taskListMode, Path path) {
		try {
			out.writeUTF(key);
			out.writeUTF(linkedTask != null ? linkedTask.getId() : linkedTaskId);
			out.writeLong(startTime);
			out.writeLong(endTime);
			writePoint(out, eye);
			writePoint(out, center);
			out.writeDouble(origin);
			out.writeBoolean(fixed);
			out.writeBoolean(lookAt);
			out.writeBoolean(active);
			out.writeBoolean(hasPivot());
			if (hasPivot()) {
				writeMatrix(out, pivotStart);
				writeMatrix(out, pivotEnd);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the link as the older plan files hold it: the same fields. */
	public void saveLegacy(DataOutputStream out, String version, boolean taskListMode, Path path) {
		save(out, version, taskListMode, path);
	}

	public void load(DataInputStream in, String version) {
		try {
			key = in.readUTF();
			linkedTaskId = in.readUTF();
			startTime = in.readLong();
			endTime = in.readLong();
			eye = readPoint(in);
			center = readPoint(in);
			origin = in.readDouble();
			fixed = in.readBoolean();
			lookAt = in.readBoolean();
			active = in.readBoolean();
			if (in.readBoolean()) {
				pivotStart = readMatrix(in);
				pivotEnd = readMatrix(in);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}

	private static void writePoint(DataOutputStream out, ImperialUnits point) throws IOException {
		out.writeFloat(point.x);
		out.writeFloat(point.y);
		out.writeFloat(point.z);
	}

	private static ImperialUnits readPoint(DataInputStream in) throws IOException {
		return new ImperialUnits(in.readFloat(), in.readFloat(), in.readFloat());
	}

	private static void writeMatrix(DataOutputStream out, Transform matrix) throws IOException {
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				out.writeFloat(matrix.getElement(row, column));
	}

	private static Transform readMatrix(DataInputStream in) throws IOException {
		Transform matrix = new Transform();
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				matrix.setElement(row, column, in.readFloat());
		return matrix;
	}
}
