package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that draws an ellipse: its button sends "tool.ellipse" to the main window. */
public class EllipseTool extends PaletteTool {

	public EllipseTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.ellipse");
	}
}
