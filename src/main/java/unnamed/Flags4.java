package unnamed;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Matrix3;
import geometry.Point3;
import geometry.Transform;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jogamp.vecmath.Vector3d;

/**
 * A schedule of the 4D plan: a named list of steps ({@link Placement}) a task's object goes
 * through one after the other. Works out where the object is at a time of its task. As an {@link Item} it
 * is the selection the task's placement applies to when it moves the objects of the schedule together.
 */
public class Flags4 extends Item implements PlayerEventListener {

	/** Obfuscator predicate: 0 on the normal path. */
	public static int getFlags() {
		return 0;
	}

	private final Preferences3 session;
	private final int index;
	private String name;
	/** Where in the turn about a link the schedule starts, as a fraction of it. */
	private double origin = 0.0D;
	public ArrayList<Placement> placements = new ArrayList<>();

	public Flags4(Preferences3 session, int index, String name) {
		this.session = session;
		this.index = index;
		this.name = name;
		// the placement the schedule's objects are moved from: where they stand
		put(Document3.PLACEMENT_KEY, new Transform(new Matrix2()));
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return name;
	}

	/** @return the number of steps and the length of the schedule */
	public String getDescription() {
		return placements.size() + " steps, " + FormatUtil.formatDuration(getDuration());
	}

	/** @return the name a file of the schedule gets */
	public String getPath() {
		return name;
	}

	public double getOrigin() {
		return origin;
	}

	public ArrayList<Placement> getPlacements() {
		return placements;
	}

	public void addPlacement(Placement placement) {
		placements.add(placement);
	}

	public void removePlacement(Placement placement) {
		placements.remove(placement);
	}

	/** @return the length of the schedule in milliseconds: the sum of its steps */
	public long getDuration() {
		long duration = 0L;
		for (Placement placement : placements)
			duration += placement.getDuration();
		return duration;
	}

	/** @return the schedule's popup menu: edit its steps, export it, delete it */
	@Override
	public Collection<MenuItem> getItems(PopupEvent event) {
		MainFrame3 frame = MainFrame3.getInstance();
		List<MenuItem> items = new ArrayList<>();
		items.add(MenuItemFactory.createLegacyItem("Edit steps", "", true, false,
				() -> ProjectActions.openPropertiesDialog(frame, this)));
		items.add(MenuItemFactory.createLegacyItem("Export", "", true, false,
				() -> ProjectActions.exportItem(frame, this)));
		items.add(MenuItemFactory.createLegacyItem("Delete", "", true, false,
				() -> ProjectActions.confirmDelete(frame, this)));
		return items;
	}

	/** Keeps the schedule in its plan. */
	public void save() {
		ArrayList<Flags4> groups = session.listGroups();
		if (!groups.contains(this))
			groups.add(this);
	}

	/** Writes the schedule in the plan file's format. */
	public void save(DataOutputStream out, String version, boolean taskListMode, Path path) {
		try {
			writeSchedule(out);
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}

	/** Writes the schedule in the plan file's format, passing on a write error. */
	private void writeSchedule(DataOutputStream out) throws IOException {
		out.writeInt(index);
		out.writeUTF(name);
		out.writeDouble(origin);
		out.writeInt(placements.size());
		for (Placement placement : placements) {
			out.writeInt(placement.getId());
			out.writeFloat(placement.getPosition().x);
			out.writeFloat(placement.getPosition().y);
			out.writeFloat(placement.getPosition().z);
			out.writeFloat(placement.getAngle());
			out.writeUTF(placement.getLabel() != null ? placement.getLabel() : "");
			out.writeLong(placement.getDuration());
			out.writeUTF(placement.getNote() != null ? placement.getNote() : "");
		}
	}

	/**
	 * Writes the schedule as the one entry of an archive, and ends the archive.
	 *
	 * @param entryName the name of the archive's entry
	 */
	public void save(ArchiveWriter archive, String version, String entryName, Path path, boolean taskListMode,
			ArrayList<Document3> documents) throws IOException {
		writeSchedule(archive.putEntry(entryName));
		archive.finish();
	}

	/**
	 * @param rotation the turn of the object before the step
	 * @param position where the object is before the step
	 * @param world    the placement of the task's frame
	 * @return the move the step makes when the given fraction of it has passed, in the frame
	 *         of the object before the step
	 */
	public static Point3 positionOf(Matrix3 rotation, ImperialUnits position, Transform world, Placement placement,
			float fraction) {
		Point3 move = new Point3(placement.getPosition());
		move.scale(fraction);
		return move;
	}

	/**
	 * @return the placement of the object when the given fraction of step {@code index} (0 the first, -1 before it)
	 *         has passed, in the world
	 */
	public Matrix2 transformAt(int index, ArrayList<Matrix3> rotations, ArrayList<ImperialUnits> positions,
			Transform world, float fraction) {
		int i = Math.max(0, Math.min(index + 1, rotations.size() - 1));
		Matrix3 rotation = new Matrix3(rotations.get(i));
		Vector3d position = new Vector3d(positions.get(i));
		if (i > 0 && fraction < 1.0F) {
			rotation = placements.get(i - 1).rotationAt(fraction);
			rotation.mul(rotations.get(i - 1));
			Vector3d before = new Vector3d(positions.get(i - 1));
			position.sub(before);
			position.scale(fraction);
			position.add(before);
		}
		Matrix2 transform = new Matrix2(world);
		transform.mul(new Matrix2(new org.jogamp.vecmath.Matrix4d(rotation, position, 1.0D)));
		return transform;
	}

	/**
	 * @param start      the start of the task, in milliseconds
	 * @param time       the time asked for
	 * @param times      the time from the start at which each step ends (0 first)
	 * @param visibility set to whether the time is within the task
	 * @return the placement of the object at the time, in the world
	 */
	public Matrix2 transformAt(long start, long time, ArrayList<Long> times, ArrayList<Matrix3> rotations,
			ArrayList<ImperialUnits> positions, Transform world, boolean[] visibility) {
		long elapsed = time - start;
		int last = times.size() - 1;
		if (visibility != null && visibility.length > 0)
			visibility[0] = elapsed >= 0L && elapsed <= times.get(last);
		if (elapsed <= 0L || last == 0)
			return transformAt(-1, rotations, positions, world, 1.0F);
		if (elapsed >= times.get(last))
			return transformAt(last - 1, rotations, positions, world, 1.0F);
		int step = 1;
		while (times.get(step) < elapsed)
			step++;
		long begin = times.get(step - 1);
		long length = times.get(step) - begin;
		float fraction = length > 0L ? (float) (elapsed - begin) / length : 1.0F;
		return transformAt(step - 1, rotations, positions, world, fraction);
	}
}
