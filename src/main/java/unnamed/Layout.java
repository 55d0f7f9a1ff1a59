package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

/**
 * The chart panel of the planner window: the appointments of its timesheet, one row each below a header
 * row, at the shown time.
 */
public class Layout extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Height in pixels of one row of the chart. */
	public static final int ROW_HEIGHT = 20;

	/** The kinds of rows shown (the view filters the controller applies); all shown at first. */
	public static boolean firstFilter = true;
	public static boolean secondFilter = true;
	public static boolean thirdFilter = true;
	public static boolean fourthFilter = true;
	public static boolean fifthFilter = true;
	public static boolean sixthFilter = true;

	final MainFrame3 frame;

	/** The timesheet: the appointments shown. */
	final AppointmentSet calendar = new AppointmentSet(Application.current());

	/** The shown time. */
	private final Calendar time = Calendar.getInstance();

	private JScrollPane scrollPane;

	public Layout(MainFrame3 frame) {
		this.frame = frame;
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

	public Calendar getCalendar() {
		return time;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/** @return the height the rows need: the header and one row per appointment */
	public int getContentHeight() {
		update();
		return ROW_HEIGHT * (1 + calendar.getAppointments().size());
	}
}
