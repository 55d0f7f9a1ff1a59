package unnamed;

import java.util.ArrayList;

/**
 * A stop of the 4D plan: a span between two tasks (the one arriving and the one leaving),
 * drawn as a bar between them in the chart.
 */
public class Environment {

	/** Obfuscator predicate: null on the normal path. */
	private static String flag = null;

	public static String getFlag() {
		return flag;
	}

	public static void setFlag(String value) {
		flag = value;
	}

	private final ArrayList<Task> tasks = new ArrayList<>();

	/** @return the tasks of the stop: the one arriving first, then the one leaving */
	public ArrayList<Task> getTasks() {
		return tasks;
	}
}
