package unnamed;

import javax.swing.ImageIcon;

/**
 * The tabs of the settings dialog, in their order.
 */
public enum SettingsTab {
    GENERAL("General", "folder.png"),
    SHARING("Sharing", "open.png"),
    BINDINGS("Mouse", "edit.png"),
    INTERFACE("Interface", "app.png"),
    SYSTEM("System", "warning.png");

    private final String title;
    private final String iconPath;

    SettingsTab(String title, String iconPath) {
        this.title = title;
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return Messages.get(title);
    }

    /** @return the file name of the tab's icon, in the icons folder */
    public String getIconPath() {
        return iconPath;
    }

    public ImageIcon getIcon() {
        return IconLoader.loadIconFromParts("icons", iconPath, 24);
    }

    /** @return the tab at the index, or null */
    public static SettingsTab fromIndex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
