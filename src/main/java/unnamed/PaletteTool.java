package unnamed;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/**
 * A tool of the palette: a toggle button whose command the main window carries out
 * ({@link Project2#handleCommand(String)}) when it is pressed. The command is also the key of the button's label
 * in the messages and the base name of its icon.
 */
public class PaletteTool {

	public static final String TEXT = "tool.text";
	public static final String ARROW = "tool.arrow";

	protected final JToggleButton button;

	/** Adds the tool's button to the palette's row. */
	public PaletteTool(int iconSize, List<AbstractButton> row, String command) {
		Messages2 label = new Messages2(command);
		button = ButtonFactory.createToggleButton(label, ButtonFactory.loadIcons(command), iconSize, command,
				e -> run(command), label, null);
		row.add(button);
	}

	/** Carries the command out in the running project's main window. */
	private static void run(String command) {
		Project2 project = App2.getProject();
		if (project != null) {
			project.handleCommand(command);
		} else {
			Log.logger.warn("No project for " + command);
		}
	}
}
