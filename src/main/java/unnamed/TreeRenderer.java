package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the tree column of the picker: the row's value of the column, cut to a length, and for the kinds
 * named the node's image as icon, scaled to the row height.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private final List<String> iconKinds;
	private final String column;
	private final int maxLength;
	private final int iconHeight;

	/**
	 * @param iconKinds  the kinds ({@link ProjectNode#getKind()}) shown with their image
	 * @param column     the property of the row's object shown as text
	 * @param maxLength  the longest text shown; longer ones are cut, and shown whole as tool tip
	 * @param iconHeight the largest icon height
	 */
	public TreeRenderer(List<String> iconKinds, String column, int maxLength, int iconHeight) {
		this.iconKinds = iconKinds;
		this.column = column;
		this.maxLength = maxLength;
		this.iconHeight = iconHeight;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Object payload = value instanceof RowNode ? ((RowNode) value).getPayload() : value;
		Object text = payload == null ? null : Evaluator.evaluate(column, payload);
		String shown = text == null ? "" : text.toString();
		String full = shown;
		if (shown.length() > maxLength) {
			shown = shown.substring(0, maxLength);
		}
		super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
		setToolTipText(full.length() > maxLength ? full : null);
		if (payload instanceof ProjectNode && iconKinds.contains(((ProjectNode) payload).getKind())) {
			setIcon(((ProjectNode) payload).getScaledIcon(iconHeight));
		}
		return this;
	}
}
