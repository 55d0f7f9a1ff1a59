package unnamed;

import java.util.List;

/**
 * A layer that stands for a file of the project; the file's content is another node.
 */
public interface FileNode extends Layer {

	/** @return the node of the file's content, the one the views draw */
	Object getFileNode();

	/** @return the settings kept with the file, by name; each value is a {@link Setting3} */
	Item getSettings();

	/** @return the program the file is open in */
	Application getApplication();

	/** @return the site tree of the file's project entry, or null */
	ContextData getContextData();

	/** @return the stations the file belongs to */
	List<Entity> getEntities();

	/** @return the names of the stations the file is shown for */
	List<String> getNameList();

	/** @return the name of the station the file belongs under, empty for none */
	String getParentName();

	/** @return the name of the thread (the group of stations) the file is shown in */
	String getThreadName();

	void setThreadName(String name);

	/** @return whether the file is available in the given resolution (a {@link Resolution} ordinal) */
	boolean isAvailable(byte resolution);

	/** Sets the file's value, e.g. its reset value 0. */
	void setValue(int value);

	/** @return the text the file is searched by */
	String getText();

	/**
	 * Sets the text the file is searched by.
	 *
	 * @param select whether the matching row is selected
	 * @param notify whether the listeners are told
	 */
	void setText(String text, boolean select, boolean notify);

	/** @return the scale the files are shown at, 1 to 10 */
	static double getScale() {
		return Display.scale;
	}

	static void setScale(double scale) {
		Display.scale = scale;
	}

	/** @return the ratio the files are shown with, 1 to 20 */
	static double getRatio() {
		return Display.ratio;
	}

	static void setRatio(double ratio) {
		Display.ratio = ratio;
	}

	/** The scale and ratio of the files, the same for all. */
	final class Display {
		static volatile double scale = 1;
		static volatile double ratio = 1;

		private Display() {
		}
	}
}
