/*
 * Draws each list entry as a new JLabel showing the item's label text.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class LabelRenderer implements ListCellRenderer<ListItem> { @Override
	public Component getListCellRendererComponent(JList<? extends ListItem> list, ListItem val, int index, boolean b1, boolean b2) {
		String text = val.getLabel();
		// A fresh label is built per call, and the selection and focus flags go unused, so chosen
		// rows look unchanged.
		return new JLabel(text);
	}
}
