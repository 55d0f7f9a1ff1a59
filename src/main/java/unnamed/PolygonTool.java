package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that draws a polygon: its button sends "tool.polygon" to the main window. */
public class PolygonTool extends PaletteTool {

	public PolygonTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.polygon");
	}
}
