package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that zooms the view: its button sends "tool.zoom" to the main window. */
public class ZoomTool extends PaletteTool {

	public ZoomTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.zoom");
	}
}
