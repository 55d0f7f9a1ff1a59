package unnamed;

import geometry.AngleRange;
import geometry.Bounds;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

/**
 * An entry of the plan's timesheet that appointments are booked on: an activity of a business, or a business
 * (no owner). The plan file names the entries of each appointment ({@link Checks}); the appointments' rows of the
 * Gantt chart are drawn by their entries.
 */
public class TimesheetEntry implements ColumnEntity {

	private final Preferences3 plan;
	private final String name;
	private final TimesheetEntry owner;
	private boolean checked;

	public TimesheetEntry(Preferences3 plan, String name, TimesheetEntry owner) {
		this.plan = plan;
		this.name = name;
		this.owner = owner;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ColumnEntity getOwner() {
		return owner;
	}

	@Override
	public String getText() {
		return owner == null ? name : owner.getName() + " / " + name;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Draws the period as a bar on the appointment's row (the row after the tasks' rows that the index gives), and
	 * the entry's text in the names' column, one line for each entry of the appointment.
	 */
	@Override
	public boolean drawEntry(boolean paint, Bounds bounds, Graphics2D graphics, Appointment appointment,
			DrawContext context, Calendar date, Schedule schedule, int index, Calendar start, Calendar end) {
		RowLayout layout = new RowLayout();
		int width = schedule.N_owner.getWidth() - layout.labelWidth;
		double startX = Math.max(0, Options.toPixels(start, date, schedule.VALUES_period, width));
		double endX = Math.min(width, Options.toPixels(end, date, schedule.VALUES_period, width));
		if (endX < startX)
			return false;
		int y = Options.topOffset + index * layout.rowHeight;
		if (paint) {
			Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
			int line = appointment.getEntries().indexOf(this) + 1;
			ThreadGuard.drawText(graphics, getText(), new AngleRange(10, y + line * 13), font, false, Color.darkGray,
					Color.darkGray, 1.0F, 1.0F, new AffineTransform());
		}
		return ThreadGuard.drawShape(paint, bounds, graphics, new AngleRange(layout.labelWidth + startX, y + 8),
				(int) Math.max(1, endX - startX), layout.rowHeight - 16, FillMode.FILLED_AND_HEDGE, new Color(0, 150, 0),
				new Color(0, 90, 0), null, null, AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5F), null);
	}

	/** Joins the plan's item group of the metadata, made when it has none. */
	@Override
	public ItemGroup joinGroup(ClassInfo metadata, boolean notify) {
		ItemGroup group = findGroup(metadata);
		if (group == null) {
			group = new ItemGroup(plan, metadata);
			plan.addGroup(group);
		}
		checked = true;
		group.addItem(this, notify);
		return group;
	}

	@Override
	public void leaveGroup(ClassInfo metadata, boolean notify) {
		ItemGroup group = findGroup(metadata);
		checked = false;
		if (group != null)
			group.removeItem(this, notify);
	}

	private ItemGroup findGroup(ClassInfo metadata) {
		for (ItemGroup group : plan.itemGroups)
			if (group.getMetadata() == metadata)
				return group;
		return null;
	}

	@Override
	public Collection<MenuItem> getItems(PopupEvent event) {
		return Collections.emptyList();
	}
}
