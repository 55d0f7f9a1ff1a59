package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that fills a shape with the colour: its button sends "tool.fill" to the main window. */
public class FillTool extends PaletteTool {

	public FillTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.fill");
	}
}
