package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that draws a curve: its button sends "tool.curve" to the main window. */
public class CurveTool extends PaletteTool {

	public CurveTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.curve");
	}
}
