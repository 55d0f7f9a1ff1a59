package unnamed;

/** The program-wide context of the planner: the controller of the planner window open, null when none is. */
public final class AppContext6 {

	private static final AppContext6 instance = new AppContext6();

	private Preferences3 controller;

	private AppContext6() {
	}

	public static AppContext6 getInstance() {
		return instance;
	}

	/** Keeps the controller of the planner window open. */
	public void attachController(Preferences3 controller) {
		this.controller = controller;
	}
}
