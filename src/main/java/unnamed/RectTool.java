package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that draws a rectangle: its button sends "tool.rect" to the main window. */
public class RectTool extends PaletteTool {

	public RectTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.rect");
	}
}
