package unnamed;

import java.util.List;

import javax.swing.AbstractButton;

/** The palette's tool that erases what is drawn: its button sends "tool.eraser" to the main window. */
public class EraserTool extends PaletteTool {

	public EraserTool(int iconSize, List<AbstractButton> row) {
		super(iconSize, row, "tool.eraser");
	}
}
