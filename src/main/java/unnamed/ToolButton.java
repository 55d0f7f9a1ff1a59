package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * A button of the {@link AnnotationDialog} that chooses a drawing tool; pressed again, it puts the tool down.
 */
public class ToolButton extends JToggleButton {
	private static final long serialVersionUID = 1L;

	public ToolButton(String text, AnnotationDialog owner, ButtonGroup group, ToolType type) {
		super(text);
		setFocusable(false);
		addActionListener(e -> {
			// a drawing chosen for editing is not the tool chosen: the button then starts a new drawing
			boolean wasChosen = owner.currentToolType() == type && !owner.reselectPending;
			// a drawing left unfinished by the last tool is dropped
			owner.clearDoneTools();
			if (wasChosen)
				group.clearSelection();
			else
				owner.selectTool(type);
		});
	}
}
