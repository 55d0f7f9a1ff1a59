package unnamed;

import java.util.HashMap;

/**
 * An event of the plan controller: its properties by name; the controller under {@link #PREFERENCES} and its
 * tasks under {@link #TASKS}, the task concerned under {@link #TASK}.
 */
public class DockEvent extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static final String PREFERENCES = "preferences";
	public static final String TASKS = "tasks";
	public static final String TASK = "task";

	/** An event of the controller, with the controller and its tasks. */
	public DockEvent(Preferences3 source) {
		put(PREFERENCES, source);
		put(TASKS, source.getTasks());
	}

	/** @return the property of that name, or null */
	public Object getProperty(String name) {
		return get(name);
	}
}
