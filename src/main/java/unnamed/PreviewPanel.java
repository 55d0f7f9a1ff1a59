package unnamed;

import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The overview of the plan, or of one entry's tasks: the tasks one row each from the shown time, at the
 * schedule's period, with the selection layer of the chart.
 */
public class PreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final MainFrame3 frame;
	/** The entry whose tasks are shown, null for the whole plan. */
	private final Group2 entry;
	/** The first time shown. */
	private final Calendar calendar = Calendar.getInstance();
	private final Schedule schedule;
	private final PreviewSelection selectionLayer = new PreviewSelection();
	private JScrollPane scrollPane;

	public PreviewPanel(MainFrame3 frame, Group2 entry) {
		this.frame = frame;
		this.entry = entry;
		this.schedule = new Schedule(frame.getContentPanel(), Period.MONTHLY);
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public PreviewSelection getSelectionLayer() {
		return selectionLayer;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/** @return the height the rows need: a header row and one row per task shown */
	public int getContentHeight() {
		int rows = entry != null ? entry.getChildren().size() : frame.getController().getRoutes().size();
		return Layout.ROW_HEIGHT * (1 + rows);
	}

	/** Shows the period from the start moved by the offset in days, and scrolls back to the first column. */
	public void zoomTo(Calendar start, Period period, int offsetDays) {
		calendar.setTime(start.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
		schedule.VALUES_period = period;
		if (scrollPane != null) {
			scrollPane.getHorizontalScrollBar().setValue(0);
		}
		repaint();
	}
}
