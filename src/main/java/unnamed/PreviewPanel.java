package unnamed;

import geometry.AngleRange;
import geometry.Bounds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The overview of the plan, or of one entry's tasks: the tasks one row each from the shown time, at the
 * schedule's period, with the selection layer of the chart. Each row is drawn by its record (its name, then
 * its bar on the timeline); the mouse goes through the same drawing calls without painting, which set the
 * row under the mouse and the row clicked in the selection layer. A right click on a row shows its menu.
 */
public class PreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected final MainFrame3 frame;
	/** The entry whose tasks are shown, null for the whole plan. */
	private final Group2 entry;
	/** The first time shown. */
	private final Calendar calendar = Calendar.getInstance();
	private final Schedule schedule;
	private final PreviewSelection selectionLayer = new PreviewSelection();
	/** The record the overview was last moved to and selected. */
	private BaseRecord movedTo;
	private JScrollPane scrollPane;

	public PreviewPanel(MainFrame3 frame, Group2 entry) {
		this.frame = frame;
		this.entry = entry;
		this.schedule = new Schedule(this instanceof Layout layout ? layout : frame.getContentPanel(), Period.MONTHLY);
		setBackground(Color.WHITE);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				hitTest(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				selectionLayer.hovered = null;
				repaint();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				hitTest(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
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

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/** @return the records shown, one a row: the entry's tasks, or all tasks of the plan */
	protected List<? extends BaseRecord> getRows() {
		if (entry != null)
			return entry.getChildren();
		Checks controller = frame.getController();
		return controller != null ? controller.getTasks() : new ArrayList<BaseRecord>();
	}

	/** @return the height the rows need: the header and one row per record shown */
	public int getContentHeight() {
		int height = Options.topOffset;
		for (BaseRecord record : getRows())
			height += record.getLayout().rowHeight;
		return height;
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

	/**
	 * One pass over the rows: places each record's row, and has it draw (or, without painting, test the
	 * bounds against) its name and its bar.
	 *
	 * @return whether a row was hit
	 */
	protected boolean drawRows(boolean paint, Bounds bounds, Graphics2D g, int width) {
		if (selectionLayer.selectedRecord != movedTo) {
			movedTo = selectionLayer.selectedRecord;
			selectionLayer.selected = movedTo;
		}
		boolean hit = false;
		int y = Options.topOffset;
		for (BaseRecord record : getRows()) {
			record.setY(y);
			hit |= record.draw(paint, bounds, g, calendar, schedule, selectionLayer, width);
			if (record instanceof Task task && task.getProject() == null) {
				// drawOverlay only draws the tasks of a Project; a task of a plain group gets its bar the same way
				if (task.drawBar(paint, bounds, g, selectionLayer, calendar, schedule, width - task.getLayout().labelWidth)) {
					hit = true;
					selectionLayer.hovered = task;
					if (selectionLayer.eventId == MouseEvent.MOUSE_CLICKED && selectionLayer.clickCount == 1)
						selectionLayer.selected = task;
				}
			} else {
				hit |= record.drawOverlay(paint, bounds, g, calendar, schedule, selectionLayer, width);
			}
			y += record.getLayout().rowHeight;
		}
		return hit;
	}

	/** Runs the mouse event through the drawing calls without painting; @return the record under the mouse */
	protected BaseRecord hitTest(MouseEvent e) {
		selectionLayer.eventId = e.getID();
		selectionLayer.clickCount = e.getClickCount();
		selectionLayer.hovered = null;
		drawRows(false, new Bounds(new AngleRange(e.getX(), e.getY())), null, getWidth());
		selectionLayer.eventId = 0;
		selectionLayer.clickCount = 0;
		repaint();
		return selectionLayer.hovered;
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		BaseRecord record = hitTest(e);
		if (record != null)
			new PopupMenuBuilder(new PopupEvent(e.getComponent(), record, e.getX(), e.getY())).show();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int labelWidth = new RowLayout().labelWidth;
		// the header: the time at the left of the timeline and the span shown across it
		g.setColor(new Color(235, 235, 235));
		g.fillRect(0, 0, getWidth(), Options.topOffset);
		g.setColor(Color.DARK_GRAY);
		g.drawLine(labelWidth, 0, labelWidth, getHeight());
		g.drawString(DateUtils.format2(calendar.getTime(), "yyyy-MM-dd HH:mm") + "  (" + schedule.getPeriod() + ")",
				labelWidth + 5, Options.topOffset - 10);
		drawRows(true, null, g, getWidth());
		g.dispose();
	}
}
