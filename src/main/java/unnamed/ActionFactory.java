package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * Makes the buttons of the docks' title bars.
 */
public final class ActionFactory {

    private ActionFactory() {
    }

    /**
     * Adds a button to the dock's actions.
     *
     * @param source the actions of the dock
     * @param text the button's text, a key of {@link Messages}
     * @param icon the icon's resource path, e.g. {@code icons/open}
     * @param size the icon's size
     * @param listener what the button does
     * @return the button
     */
    public static SimpleButtonAction addButton(DefaultDockActionSource source, String text, String icon, int size,
            ActionListener listener) {
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Messages.get(text));
        action.setIcon(IconLoader.loadIconFromFile(icon, size));
        action.addActionListener(listener);
        source.add(action);
        return action;
    }
}
