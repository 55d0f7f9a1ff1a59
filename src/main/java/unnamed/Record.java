package unnamed;

import java.util.Date;
import java.util.List;

import org.jogamp.vecmath.Point3f;

/**
 * A point of the project read from a point list ({@link TextImporter}): its place, label, description, notes,
 * link and dates are properties of the item, written with it.
 */
public class Record extends Item2 {

	/** The properties a record keeps its values in (its place in "x", "y" and "z", as {@link Item2#getOrigin()} reads it). */
	static final String CREATED = "created", MODIFIED = "modified", DESCRIPTION = "description", NOTES = "notes",
			LINK = "link";

	public Record() {
		this(null, null);
	}

	/** A record is an item of the class "Point", which a model package keeps it as. */
	public Record(Application app, Context context) {
		super("Point", app, context);
	}

	/** Sets when the record was made. */
	public void setCreated(Date date) {
		setProperty(CREATED, date, false);
	}

	/** Sets when the record was last changed. */
	public void setModified(Date date) {
		setProperty(MODIFIED, date, false);
	}

	/**
	 * Places the record.
	 *
	 * @param context the context whose project's coordinates the position is given in; null for the scene's
	 * @param notify  whether the views are told
	 */
	public void setPosition(geometry.Position2 position, Context context, boolean notify) {
		geometry.Position2 p = context == null ? position : context.toPosition(position.x, position.y, position.z, true);
		setProperty("x", p.x, false);
		setProperty("y", p.y, false);
		setProperty("z", p.z, false);
		if (notify)
			fireChange(ChangeKind.STRUCTURE_MODIFIED, false);
	}

	/** @return the record's place: its one point */
	@Override
	public List<Point3f> getPoints(boolean world) {
		return List.of(new Point3f(getOrigin()));
	}

	/**
	 * Sets the description.
	 *
	 * @param column whether the description is one of the record's report columns
	 * @param notify whether the views are told
	 */
	public void setDescription(String description, boolean column, boolean notify) {
		setProperty(DESCRIPTION, (Object) description, column);
		if (notify)
			fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
	}

	/**
	 * Sets the notes ({@link Item2#getNotes()} reads them).
	 *
	 * @param column whether the notes are one of the record's report columns
	 * @param notify whether the views are told
	 */
	public void setNotes(String notes, boolean column, boolean notify) {
		setProperty(NOTES, (Object) notes, column);
		if (notify)
			fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
	}

	/** Links the record to a file or an address; the views are told when notify. */
	public void setLink(FileHandle link, boolean notify) {
		setProperty(LINK, (Object) link.toString(), false);
		if (notify)
			fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
	}

	/**
	 * Puts the record into a group of the project tree; none for a null group.
	 *
	 * @param name the name the record takes there; null to keep its own
	 */
	public void setParent(BodyItem group, String name) {
		if (name != null)
			setName(name, false);
		if (group != null)
			group.add(this);
	}
}
