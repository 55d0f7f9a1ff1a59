package unnamed;

import geometry.Bounds;

import java.awt.Graphics2D;
import java.util.Calendar;

/**
 * An entry of the timesheet: a row of the period chart that appointments are booked on, and that can be
 * a member of item groups.
 */
public interface ColumnEntity extends PlayerEventListener {

	String getName();

	/** @return the entry this one is part of (an activity's business), null for a top entry */
	ColumnEntity getOwner();

	/** @return the text shown for the entry */
	String getText();

	/** @return whether the entry is ticked in its tree table */
	boolean isChecked();

	/**
	 * Draws the appointment's period from start to end on the entry's row.
	 *
	 * @return whether the bar is under the pointer (hit)
	 */
	boolean drawEntry(boolean paint, Bounds bounds, Graphics2D graphics, Appointment appointment, DrawContext context,
			Calendar date, Schedule schedule, int index, Calendar start, Calendar end);

	/** Makes the entry a member of the group of the metadata; @return that group */
	ItemGroup joinGroup(ClassInfo metadata, boolean notify);

	/** Takes the entry out of the group of the metadata. */
	void leaveGroup(ClassInfo metadata, boolean notify);
}
