package unnamed;

import geometry.Bounds;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ToolTipManager;

/**
 * The Gantt chart of the planner window: every task of the plan a row (its name, and its bar on the
 * timeline from the shown time), then the appointments of its timesheet, one row each, as they draw
 * themselves; the tooltip sums the appointments up.
 */
public class Layout extends PreviewPanel {

	private static final long serialVersionUID = 1L;

	/** The kinds of rows shown (the view filters the controller applies); all shown at first. */
	public static boolean firstFilter = true;
	public static boolean secondFilter = true;
	public static boolean thirdFilter = true;
	public static boolean fourthFilter = true;
	public static boolean fifthFilter = true;
	public static boolean sixthFilter = true;

	/** The timesheet: the appointments shown. */
	final AppointmentSet calendar = new AppointmentSet(Application.current());

	public Layout(MainFrame3 frame) {
		super(frame, null);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/** Takes the appointments of the window's plan into the timesheet. */
	void update() {
		if (frame != null && frame.getController() != null) {
			calendar.setAppointments(new ArrayList<Appointment>(frame.getController().getAppointments()));
		}
	}

	/** @return the summary of the shown appointments (see {@link ItemSummary}), as the chart's tooltip */
	@Override
	public String getToolTipText(MouseEvent event) {
		update();
		if (calendar.getAppointments().isEmpty()) {
			return null;
		}
		String summary = new ItemSummary(this).describe();
		return "<html>" + summary.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
	}

	/** @return the height the rows need: the header, the tasks' rows and one row per appointment */
	@Override
	public int getContentHeight() {
		update();
		return super.getContentHeight() + new RowLayout().rowHeight * calendar.getAppointments().size();
	}

	/** Draws the tasks' rows, then each appointment, on the row below them that its index gives. */
	@Override
	protected boolean drawRows(boolean paint, Bounds bounds, Graphics2D g, int width) {
		boolean hit = super.drawRows(paint, bounds, g, width);
		update();
		DrawContext context = new DrawContext();
		int index = getRows().size();
		for (Appointment appointment : calendar.getAppointments())
			hit |= appointment.draw(paint, bounds, g, getCalendar(), getSchedule(), context, index++);
		return hit;
	}
}
