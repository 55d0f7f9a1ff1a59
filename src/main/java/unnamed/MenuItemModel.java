package unnamed;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JComponent;

/**
 * A menu entry that is switched on and off: it reads its state, and tells its handler of the new
 * state when chosen; the menu stays open.
 */
public class MenuItemModel extends MenuItemAction {

    private final Messages2 selectedLabel;
    private final Predicate<MenuItemModel> state;
    /** Told of the new state when the entry is chosen; may be null. */
    final Consumer<Boolean> toggleHandler;
    private MenuStyle style = MenuStyle.DEFAULT;

    private MenuItemModel(Messages2 label, Messages2 selectedLabel, Predicate<MenuItemModel> state, Consumer<Boolean> toggleHandler) {
        super(label, false, (javax.swing.Icon) null, null);
        this.selectedLabel = selectedLabel;
        this.state = state;
        this.toggleHandler = toggleHandler;
    }

    /**
     * @param label         the text while off
     * @param selectedLabel the text while on
     * @param state         reads whether the entry is on
     */
    public static MenuItemModel create(Messages2 label, Messages2 selectedLabel, Predicate<MenuItemModel> state, Consumer<Boolean> toggleHandler) {
        return new MenuItemModel(label, selectedLabel, state, toggleHandler);
    }

    public MenuItemModel withStyle(MenuStyle style) {
        this.style = style;
        return this;
    }

    /** @return whether the entry is on */
    public boolean isSelected() {
        return state.test(this);
    }

    @Override
    public String getText() {
        if (isSelected() && selectedLabel != null) {
            String text = selectedLabel.toString();
            return text == null ? "" : text;
        }
        return super.getText();
    }

    @Override
    public JComponent createComponent() {
        JComponent component = switch (style) {
            case ICON -> new IconToggleMenuItem(this);
            case PLAIN -> new SimpleToggleMenuItem(this);
            default -> new ModelCheckBoxMenuItem(this);
        };
        component.setEnabled(isChecked());
        return component;
    }
}
