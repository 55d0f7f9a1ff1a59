package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import javax.swing.Icon;

/**
 * A menu entry that runs an action when chosen.
 * <p>
 * The enabled flag marks the menu's default entry: it is shown bold, and
 * {@link PopupMenuBuilder#invokeActions()} runs the first entry that is enabled and checked.
 * The checked flag says whether the entry can be chosen; an entry is checked until
 * {@link #withChecked(boolean)} says otherwise.
 */
public class MenuItemAction implements MenuItem {

    @Nullable2
    private Messages2 label;
    private boolean enabled;
    private boolean checked = true;
    @Nullable2
    private Icon icon;
    @Nullable2
    private Runnable action;
    @Nullable2
    private SourceFactory owner;

    /** An entry whose text is shown as it is, not looked up. */
    public MenuItemAction(String text, boolean enabled, @Nullable2 Icon icon, @Nullable2 Runnable action) {
        this(new Message(text), enabled, icon, action);
    }

    public MenuItemAction(@Nullable2 Messages2 label, boolean enabled, @Nullable2 Icon icon, @Nullable2 Runnable action) {
        this.label = label;
        this.enabled = enabled;
        this.icon = icon;
        this.action = action;
    }

    /** An entry with the icon of that resource path ({@link MenuItemFactory#createItemWithIconPath}), none for null or empty. */
    public MenuItemAction(@Nullable2 Messages2 label, @Nullable2 String iconPath, @Nullable2 Runnable action) {
        this(label, false, iconPath == null || iconPath.isEmpty() ? null : IconLoader.loadIconFromParts("", iconPath, 16), action);
    }

    /** Sets the object the entry belongs to. */
    public void setOwner(@Nullable2 SourceFactory owner) {
        this.owner = owner;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public MenuItem withIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public MenuItem withChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem withLabel(Messages2 label) {
        this.label = label;
        return this;
    }

    @NotNull
    @Override
    public String getText() {
        String text = label == null ? null : label.toString();
        return text == null ? "" : text;
    }

    /** @return the action, or {@link CollectionUtils#NO_OP} when the entry has none */
    @NotNull
    @Override
    public Runnable getAction() {
        return action != null ? action : CollectionUtils.NO_OP;
    }

    @Override
    public SourceFactory getSubmenu() {
        return owner;
    }

    @Override
    public MenuItem withSubmenu(@Nullable2 SourceFactory submenu) {
        setOwner(submenu);
        return this;
    }

    @Override
    public String toString() {
        return getText();
    }
}
