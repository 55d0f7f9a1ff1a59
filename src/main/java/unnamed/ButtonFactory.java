package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Makes the toolbar buttons: a toggle takes its icons in the order normal, selected,
 * rollover, pressed; a button normal, rollover, pressed.
 */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    /** @return the icons of the resources, scaled later to the button size; null for one not found */
    public static List<ImageIcon> createIcons(String... names) {
        List<ImageIcon> icons = new ArrayList<>();
        for (String name : names) {
            URL url = ResourceLocator.findBaseResource(name);
            icons.add(url == null ? null : new ImageIcon(url));
        }
        return icons;
    }

    /** @return the icons of the PNG resources with the given base names; null for one not found */
    public static List<ImageIcon> loadIcons(String... baseNames) {
        String[] names = new String[baseNames.length];
        for (int i = 0; i < names.length; i++)
            names[i] = baseNames[i] + ".png";
        return createIcons(names);
    }

    public static JToggleButton createToggleButton(Messages2 text, List<ImageIcon> icons, int iconSize, String command,
            ActionListener listener, Messages2 tooltip, Insets insets) {
        return setUpToggle(new JToggleButton(), text, icons, iconSize, command, listener, tooltip, insets);
    }

    public static JButton createButton(Messages2 text, List<ImageIcon> icons, int iconSize, String command,
            ActionListener listener, Messages2 tooltip, Insets insets) {
        JButton button = new JButton();
        setUp(button, text, icons, iconSize, command, listener, tooltip, insets);
        if (icons.size() > 1)
            button.setRolloverIcon(scaled(icons.get(1), iconSize));
        if (icons.size() > 2)
            button.setPressedIcon(scaled(icons.get(2), iconSize));
        return button;
    }

    /** A radio button whose command is {@code command} and whose name is {@code name}. */
    public static JRadioButton createRadioButton(Messages2 text, List<ImageIcon> icons, String command, String name,
            ActionListener listener, Messages2 tooltip, int iconSize) {
        JRadioButton button = createRadioButton(text, icons, iconSize, command, listener, tooltip, null);
        button.setName(name);
        return button;
    }

    /** A toggle of the given size whose command is {@code command}, selected or not. */
    public static JToggleButton createToggleButton(Messages2 text, List<ImageIcon> icons, String command, Messages2 tooltip,
            int iconSize, boolean selected) {
        JToggleButton button = createToggleButton(text, icons, iconSize, command, null, tooltip, null);
        button.setSelected(selected);
        return button;
    }

    /** A radio button with the toggle's icons. */
    public static JRadioButton createRadioButton(Messages2 text, List<ImageIcon> icons, int iconSize, String command,
            ActionListener listener, Messages2 tooltip, Insets insets) {
        return setUpToggle(new JRadioButton(), text, icons, iconSize, command, listener, tooltip, insets);
    }

    /** A radio button of the group. */
    public static JRadioButton createRadioButton(Messages2 text, List<ImageIcon> icons, ButtonGroup group, String command,
            ActionListener listener, Messages2 tooltip, int iconSize) {
        JRadioButton button = createRadioButton(text, icons, iconSize, command, listener, tooltip, null);
        group.add(button);
        return button;
    }

    /** @return an action that runs the task */
    /** @return a button running the action, showing the text and the icon whose resource the icon message names */
    public static JButton createButton(Messages2 text, Messages2 icon, Action action) {
        JButton button = new JButton(action);
        button.setText(text.toString());
        if (icon != null) {
            URL url = ResourceLocator.findBaseResource(icon.toString());
            if (url != null)
                button.setIcon(new ImageIcon(url));
        }
        return button;
    }

    public static Action toAction(Runnable task) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                task.run();
            }
        };
    }

    /**
     * A button running the action, with the icons of the group folder in the order normal, rollover, pressed;
     * with no group, the names are full resource names, or names in {@code folder} where they are not found so.
     */
    public static JButton createButton(String group, String normal, String rollover, String pressed, String selected,
            String folder, String command, Action action, Messages2 tooltip, int iconSize) {
        return createButton(null, named(group, folder, normal, rollover, pressed), iconSize, command, action, tooltip, null);
    }

    /** A radio button like {@link #createButton(String, String, String, String, String, String, String, Action, Messages2, int)}, its icons in the order normal, selected, rollover, pressed. */
    public static JRadioButton createRadioButton(String group, String normal, String selected, String rollover,
            String pressed, String folder, String command, Action action, Messages2 tooltip, int iconSize) {
        return createRadioButton(null, named(group, folder, normal, selected, rollover, pressed), iconSize, command,
                action, tooltip, null);
    }

    private static List<ImageIcon> named(String group, String folder, String... names) {
        String[] full = new String[names.length];
        for (int i = 0; i < names.length; i++)
            full[i] = group != null ? group + names[i]
                    : folder == null || ResourceLocator.findBaseResource(names[i]) != null ? names[i] : folder + names[i];
        return createIcons(full);
    }

    /** A button whose command is {@code command} and whose name is {@code name}. */
    public static JButton createButton(Messages2 text, List<ImageIcon> icons, String command, String name,
            ActionListener listener, Messages2 tooltip, int iconSize) {
        JButton button = createButton(text, icons, iconSize, command, listener, tooltip, null);
        button.setName(name);
        return button;
    }

    /** A toggle whose command is {@code command} and whose name is {@code name}. */
    public static JToggleButton createToggleButton(Messages2 text, List<ImageIcon> icons, String command, String name,
            ActionListener listener, Messages2 tooltip, int iconSize) {
        JToggleButton button = createToggleButton(text, icons, iconSize, command, listener, tooltip, null);
        button.setName(name);
        return button;
    }

    private static <B extends JToggleButton> B setUpToggle(B button, Messages2 text, List<ImageIcon> icons, int iconSize,
            String command, ActionListener listener, Messages2 tooltip, Insets insets) {
        setUp(button, text, icons, iconSize, command, listener, tooltip, insets);
        if (icons.size() > 1)
            button.setSelectedIcon(scaled(icons.get(1), iconSize));
        if (icons.size() > 2)
            button.setRolloverIcon(scaled(icons.get(2), iconSize));
        if (icons.size() > 3)
            button.setPressedIcon(scaled(icons.get(3), iconSize));
        return button;
    }

    private static void setUp(AbstractButton button, Messages2 text, List<ImageIcon> icons, int iconSize,
            String command, ActionListener listener, Messages2 tooltip, Insets insets) {
        if (text != null)
            button.setText(text.toString());
        if (!icons.isEmpty())
            button.setIcon(scaled(icons.get(0), iconSize));
        if (!CollectionUtils.isEmpty(command))
            button.setActionCommand(command);
        if (listener != null)
            button.addActionListener(listener);
        if (tooltip != null)
            button.setToolTipText(tooltip.toString());
        button.setMargin(insets);
        button.setRolloverEnabled(true);
        button.setFocusable(false);
    }

    private static ImageIcon scaled(ImageIcon icon, int size) {
        if (icon == null || icon.getIconWidth() == size)
            return icon;
        return new ImageIcon(icon.getImage().getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH));
    }
}
