package unnamed;

import geometry.Bounds;
import geometry.Transform;

import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * A row of the 4D plan: a named record with a start and an end date, placed in a group
 * (its parent record) and linked to the records before and after it. Drawn as a row of the
 * Gantt chart; saved to and loaded from the plan file.
 */
public class BaseRecord implements PlayerEventListener {

	/** Obfuscator predicate: null on the normal path. */
	private static String[] guard = null;

	public static Object[] getGuard() {
		return guard;
	}

	public static void setGuard(String[] value) {
		guard = value;
	}

	protected String id = "";
	protected String name = "";
	protected String description = "";
	/** The top of the record's row in the chart, in pixels. */
	protected int y = 0;
	/** Whether the record changed since it was last saved. */
	protected boolean dirty = false;
	/** Whether the record takes part in the plan's run. */
	protected boolean active = true;
	protected Calendar startDate = Calendar.getInstance();
	protected Calendar endDate = Calendar.getInstance();
	protected Calendar dueDate = Calendar.getInstance();
	/** The group (parent record) the record is in; null at the top. */
	protected BaseRecord group;
	/** The plan controller the record belongs to. */
	protected Preferences3 owner;
	protected Transform localTransform = identity();
	protected Transform combinedTransform = identity();
	protected ArrayList<BaseRecord> predecessors = new ArrayList<>();
	protected ArrayList<BaseRecord> successors = new ArrayList<>();
	/** The records this one moves with (a linked group). */
	protected ArrayList<BaseRecord> linked = new ArrayList<>();
	/** The conflicts found by the last check of the dates. */
	protected LogBuffer messages = new LogBuffer();
	private final RowLayout layout = new RowLayout();
	private Document3 document;

	public BaseRecord(BaseRecord group, Preferences3 owner) {
		this.group = group;
		this.owner = owner;
	}

	private static Transform identity() {
		Transform transform = new Transform();
		transform.setIdentity();
		return transform;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		dirty = true;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Preferences3 getOwner() {
		return owner;
	}

	public BaseRecord getParentRecord() {
		return group;
	}

	/** @return the record this one is entered under: its group */
	public BaseRecord getRecord() {
		return group;
	}

	public BaseRecord getGroup() {
		return group;
	}

	public void setGroup(BaseRecord group) {
		this.group = group;
	}

	/** @return the group at the top of the record's chain of groups: its handle when moved */
	public BaseRecord getHandle() {
		BaseRecord top = this;
		while (top.group != null)
			top = top.group;
		return top;
	}

	/** @return the plan the record is in, found up its chain of groups */
	public Project findProject() {
		return group != null ? group.findProject() : null;
	}

	/** @return 0 when the record is checked against its plan's dates */
	public int getStatus() {
		return 0;
	}

	public Document3 getDocument() {
		return document;
	}

	public void setDocument(Document3 document) {
		this.document = document;
	}

	public Transform getTransform() {
		return combinedTransform;
	}

	public void setTransform(Transform transform) {
		combinedTransform = transform;
	}

	/** @return the move of the record from its group's placement to its own */
	public Transform getDisplacementTransform() {
		return localTransform;
	}

	public RowLayout getLayout() {
		return layout;
	}

	public int getTop() {
		return y;
	}

	public boolean setY(int y) {
		boolean changed = this.y != y;
		this.y = y;
		return changed;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	/** @return when the record is due: its end */
	public Calendar getDueDate() {
		dueDate.setTimeInMillis(getEndDate().getTimeInMillis());
		return dueDate;
	}

	/** @return the date the record's times count from: its start */
	public Calendar getCalendar() {
		return getStartDate();
	}

	/** @return the start of the record's time axis, as the chart and the viewer use it */
	public Calendar getStartTime() {
		return getStartDate();
	}

	public Calendar getEndTime() {
		return getEndDate();
	}

	/** @return the length of the record in milliseconds */
	public long getDuration() {
		return getEndDate().getTimeInMillis() - getStartDate().getTimeInMillis();
	}

	/**
	 * @return the earliest the record may start: the latest end of its predecessors, or the
	 *         start of its plan when it has none
	 */
	public Calendar getEarliestStart() {
		Calendar earliest = Calendar.getInstance();
		Project project = findProject();
		earliest.setTimeInMillis(project != null ? project.getStart().getTimeInMillis() : startDate.getTimeInMillis());
		if (predecessors.isEmpty())
			return earliest;
		earliest.setTimeInMillis(Long.MIN_VALUE);
		for (BaseRecord predecessor : predecessors)
			if (predecessor.getEndDate().after(earliest))
				earliest.setTimeInMillis(predecessor.getEndDate().getTimeInMillis());
		return earliest;
	}

	/** Works out the record's dates again; a plain record keeps its own. */
	public void updateDates() {
	}

	public void applyStartDate(Calendar date) {
		startDate.setTimeInMillis(date.getTimeInMillis());
	}

	/** Sets the end and moves the records that follow this one. */
	public void applyEndDate(Calendar date) {
		endDate.setTimeInMillis(date.getTimeInMillis());
		for (BaseRecord successor : successors)
			successor.updateDates();
	}

	public void applyDueDate(Calendar date) {
		dueDate.setTimeInMillis(date.getTimeInMillis());
	}

	public String formatStart(String format) {
		return DateUtils.format2(getStartDate().getTime(), format);
	}

	public String formatEnd(String format) {
		return DateUtils.format2(getEndDate().getTime(), format);
	}

	/** @return the record's dates and length in one line */
	public String getSummary() {
		return formatStart("yyyy-MM-dd HH:mm") + " - " + formatEnd("yyyy-MM-dd HH:mm") + " ("
				+ FormatUtil.formatDuration(getDuration()) + ")";
	}

	/** @return how far the plan's run has got through the record, in percent */
	public String getProgressText() {
		long now = System.currentTimeMillis();
		long length = getDuration();
		if (length <= 0 || now <= getStartDate().getTimeInMillis())
			return "0%";
		return Math.min(100L, (now - getStartDate().getTimeInMillis()) * 100L / length) + "%";
	}

	public String getPositionText() {
		return "";
	}

	public String getKindName() {
		return getClass().getSimpleName();
	}

	public String describe() {
		return getName() + ": " + getSummary();
	}

	public ArrayList<BaseRecord> getPredecessors() {
		return predecessors;
	}

	public ArrayList<BaseRecord> getSuccessors() {
		return successors;
	}

	public ArrayList<BaseRecord> getLinked() {
		return linked;
	}

	public ArrayList<BaseRecord> getLinkedRecords() {
		return linked;
	}

	public void addLinkedRecord(BaseRecord record) {
		if (!linked.contains(record))
			linked.add(record);
	}

	public void removeLinkedRecord(BaseRecord record) {
		linked.remove(record);
	}

	/** Adds the task to the records linked to this one. */
	public void link(Task task) {
		addLinkedRecord(task);
	}

	public void unlink(Task task) {
		removeLinkedRecord(task);
	}

	public boolean hasConflict() {
		return !messages.isEmpty();
	}

	public LogBuffer getConflicts() {
		return messages;
	}

	/** Marks the record to be drawn and saved again. */
	public void refresh() {
		dirty = true;
	}

	public boolean draw(boolean paint, Bounds bounds, Graphics2D graphics2D, Calendar calendar, Schedule timeline,
			PreviewSelection selection, int width) {
		return false;
	}

	public boolean drawOverlay(boolean paint, Bounds bounds, Graphics2D graphics2D, Calendar calendar,
			Schedule timeline, PreviewSelection selection, int width) {
		return false;
	}

	/** Writes the record's changes as text; a plain record has none. */
	public boolean writeData(DataOutputStream out) {
		return false;
	}

	/** Writes the fields every record has, in the plan file's format. */
	public void save(DataOutputStream out, String format, boolean taskListMode, Path path) {
		try {
			out.writeUTF(id);
			out.writeUTF(name);
			out.writeUTF(description);
			out.writeLong(startDate.getTimeInMillis());
			out.writeLong(endDate.getTimeInMillis());
			out.writeBoolean(active);
			dirty = false;
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the record as the older plan files hold it. */
	public void saveLegacy(DataOutputStream out, String format, boolean taskListMode, Path path) {
		save(out, format, taskListMode, path);
	}

	public void load(DataInputStream in, String format) {
		if (in == null)
			return;
		try {
			String newId = in.readUTF();
			String newName = in.readUTF();
			String newDescription = in.readUTF();
			long newStart = in.readLong();
			long newEnd = in.readLong();
			boolean newActive = in.readBoolean();
			id = newId;
			name = newName;
			description = newDescription;
			startDate.setTimeInMillis(newStart);
			endDate.setTimeInMillis(newEnd);
			active = newActive;
			dirty = false;
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}

	/** @return the entries of the record's popup menu */
	public List<MenuItem> buildMenu(PopupEvent event) {
		return new ArrayList<>();
	}

	@Override
	public Collection<MenuItem> getItems(PopupEvent event) {
		return buildMenu(event);
	}

	@Override
	public String toString() {
		return name;
	}
}
