package unnamed;

import geometry.Transform;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A group of tasks of the 4D plan (a sequence): the tasks it holds, its placement in the scene
 * and its kind. Its end is the latest end of its tasks.
 */
public class Group2 extends BaseRecord {

	private final ArrayList<Task> items = new ArrayList<>();
	private SequenceType sequenceType = SequenceType.Groupe;
	private boolean childrenShown = false;

	public Group2(Preferences3 owner) {
		super(null, owner);
	}

	/**
	 * @param start the start of the group in milliseconds; 0 for the start of its plan
	 */
	public Group2(Preferences3 owner, String id, String name, long start, Transform transform) {
		super(null, owner);
		this.id = id;
		this.name = name;
		if (start != 0L)
			startDate.setTimeInMillis(start);
		combinedTransform = transform;
	}

	public ArrayList<Task> getItems() {
		return items;
	}

	/** @return the group's task of the id, null when it holds none */
	public Task findLink(String id) {
		for (Task task : items)
			if (id.equals(task.getId()))
				return task;
		return null;
	}

	public void addTask(Task task) {
		if (!items.contains(task))
			items.add(task);
	}

	public void addItems(ArrayList<Task> tasks) {
		for (Task task : tasks)
			addTask(task);
	}

	/** @return the tasks of the group, as records */
	public ArrayList<BaseRecord> getRecords() {
		return new ArrayList<>(items);
	}

	public ArrayList<BaseRecord> getChildren() {
		return getRecords();
	}

	public SequenceType getSequenceType() {
		return sequenceType;
	}

	public void setSequenceType(SequenceType sequenceType) {
		this.sequenceType = sequenceType;
	}

	/** @return whether the group is inside another group */
	public boolean isNested() {
		return group instanceof Group2;
	}

	/** @return whether the group is a template: one that only serves to make others */
	public boolean isTemplate() {
		return false;
	}

	public String getTitle() {
		return name;
	}

	public void setChildrenShown(boolean shown) {
		childrenShown = shown;
	}

	@Override
	public Project findProject() {
		if (group != null)
			return group.findProject();
		Group2 root = owner != null ? owner.getRootGroup() : null;
		return root instanceof Project ? (Project) root : null;
	}

	@Override
	public Calendar getEndDate() {
		if (items.isEmpty())
			return endDate;
		endDate.setTimeInMillis(items.get(0).getEndDate().getTimeInMillis());
		for (Task task : items)
			if (task.getEndDate().after(endDate))
				endDate.setTimeInMillis(task.getEndDate().getTimeInMillis());
		return endDate;
	}

	/**
	 * Writes the group and its tasks as one entry of an archive, and ends the archive.
	 *
	 * @param version   the plan format the tasks are written in
	 * @param entryName the name of the archive's entry
	 */
	public void writeArchive(ArchiveWriter archive, String version, String entryName, Path path,
			boolean taskListMode, ArrayList<Document3> documents) throws IOException {
		DataOutputStream out = archive.putEntry(entryName);
		save(out, version, taskListMode, path);
		out.writeInt(items.size());
		for (Task task : items)
			task.save(out, version, taskListMode, path);
		archive.finish();
	}
}
