package unnamed;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds the plugin tab's contents from what the loaded plugins offer for the options dialog.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    /** @return a panel with one control for each entry the plugins give for the wrapper, or null when they give none */
    public static JComponent create(ComponentWrapper wrapper) {
        List<MenuItem> items = wrapper.getApp().getPlugins().collect(wrapper);
        if (items.isEmpty())
            return null;
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (MenuItem item : items)
            panel.add(item.createComponent());
        return panel;
    }
}
