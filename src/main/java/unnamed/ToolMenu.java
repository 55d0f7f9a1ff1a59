package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu button of the palette: a menu of all the palette's tools, by their labels, for when their buttons
 * show only icons.
 */
public class ToolMenu {

	private final JButton button;

	/** Adds the menu button to the palette. */
	public ToolMenu(Container palette, int iconSize) {
		button = new JButton(Messages2.getMessage("tool.menu"));
		button.addActionListener(e -> {
			JPopupMenu menu = new JPopupMenu();
			for (AbstractButton tool : buttonsOf(palette)) {
				JMenuItem item = new JMenuItem(tool.getToolTipText() != null ? tool.getToolTipText() : tool.getActionCommand());
				item.addActionListener(ev -> tool.doClick());
				menu.add(item);
			}
			menu.show(button, 0, button.getHeight());
		});
		palette.add(button);
	}

	private List<AbstractButton> buttonsOf(Container container) {
		List<AbstractButton> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && c != button) {
				found.add((AbstractButton) c);
			} else if (c instanceof Container) {
				found.addAll(buttonsOf((Container) c));
			}
		}
		return found;
	}
}
