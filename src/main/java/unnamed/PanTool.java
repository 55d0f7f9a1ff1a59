package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that moves the view: its button sends "tool.pan" to the main window. */
public class PanTool extends PaletteTool {

	public PanTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.pan");
	}
}
