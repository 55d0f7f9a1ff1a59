package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that selects items: its button sends "tool.select" to the main window. */
public class SelectTool extends PaletteTool {

	public SelectTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.select");
	}
}
