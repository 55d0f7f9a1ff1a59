package unnamed;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

    public static JToggleButton createToggleButton(Messages2 text, List<ImageIcon> icons, int iconSize, String command,
            ActionListener listener, Messages2 tooltip, Insets insets) {
        JToggleButton button = new JToggleButton();
        setUp(button, text, icons, iconSize, command, listener, tooltip, insets);
        if (icons.size() > 1)
            button.setSelectedIcon(scaled(icons.get(1), iconSize));
        if (icons.size() > 2)
            button.setRolloverIcon(scaled(icons.get(2), iconSize));
        if (icons.size() > 3)
            button.setPressedIcon(scaled(icons.get(3), iconSize));
        return button;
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
