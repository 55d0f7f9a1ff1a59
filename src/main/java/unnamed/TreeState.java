package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The planner's clock: run at a fixed rate, it moves the current time of the plan forward by its step while
 * it runs, within the plan's time range, and has the views that show the plan show it from that time.
 */
public class TreeState implements Runnable {

	/** The time between two ticks, in milliseconds. */
	private final long tickMillis;
	private Calendar start = Calendar.getInstance();
	private Calendar end = Calendar.getInstance();
	private Date viewStart = new Date();
	private Date currentTime = new Date();
	private volatile boolean running = false;
	private int value = 1;
	private Unit2 unit = Unit2.SECONDS;
	private final List<Object> views = new CopyOnWriteArrayList<Object>();
	private final List<Group2> entries = new ArrayList<Group2>();

	/** @param tickMillis the time between two ticks, in milliseconds */
	public TreeState(long tickMillis) {
		this.tickMillis = tickMillis;
	}

	/** One tick: moves the current time forward by the step, stopping at the end of the range. */
	@Override
	public void run() {
		if (!running) {
			return;
		}
		long next = currentTime.getTime() + (long) Unit2.convert(value, unit) * tickMillis / 1000L;
		if (next >= end.getTimeInMillis()) {
			next = end.getTimeInMillis();
			running = false;
		}
		currentTime = new Date(next);
		show(currentTime);
	}

	/** Has the views show the time. */
	private void show(Date time) {
		for (Object view : views) {
			if (view instanceof PreviewPanel chart) {
				SwingUtilities.invokeLater(() -> chart.getCalendar().setTime(time));
			}
			if (view instanceof Component) {
				((Component) view).repaint();
			}
		}
	}

	/** @return the time now */
	public Calendar getNow() {
		return Calendar.getInstance();
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	/** Sets the first time the views show, and has them show it. */
	public void setViewStart(Date viewStart) {
		this.viewStart = viewStart;
		show(viewStart);
	}

	/** Sets the time the plan is at. */
	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts or pauses the clock. */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/** Sets how many units a second of the clock moves the plan forward. */
	public void setValue(int value) {
		this.value = value;
	}

	/** Sets the unit of the step. */
	public void setUnit(Unit2 unit) {
		this.unit = unit;
	}

	/** Adds a view repainted at each tick. */
	public void addView(Object view) {
		views.add(view);
	}

	/** Adds the entry whose tasks the clock runs. */
	public void attach(Group2 entry) {
		if (!entries.contains(entry)) {
			entries.add(entry);
		}
	}

	/** Removes the entry whose tasks the clock runs. */
	public void detach(Group2 entry) {
		entries.remove(entry);
	}
}
