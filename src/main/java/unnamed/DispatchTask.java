package unnamed;

/** Tells the user what a {@link Report} says; run on the event dispatch thread by {@link Dispatcher}. */
public class DispatchTask implements Runnable {

	private final Report report;

	public DispatchTask(Report report) {
		this.report = report;
	}

	@Override
	public void run() {
		String text = report.describe();
		if (text != null) {
			Log.logger.info(text);
		}
	}
}
