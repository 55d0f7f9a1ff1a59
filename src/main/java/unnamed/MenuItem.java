/*
 * Describes one popup-menu entry: its label, icon, enabled and checked flags, action and optional
 * submenu. Its with-methods return an entry so calls can be chained. The default methods build the
 * Swing component through MenuItemComponents and make it non-opaque, fix the height at 20, and
 * report an entry as neither a separator nor pinned, so only implementations that override them
 * change this.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface MenuItem {
   int ITEM_HEIGHT = 20;
   int PADDING = 4;

   MenuItem setEnabled(boolean enabled);

   /**
    * PopupMenuBuilder.runFirstAction runs the action of the first entry that is both enabled and
    * checked.
    */
   default MenuItem checked() {
      return this.withChecked(true);
   }

   default MenuItem unchecked() {
      return this.withChecked(false);
   }

   MenuItem withIcon(Icon icon);

   // isEnabled
   boolean isEnabled();

   // getIcon
   Icon getIcon();

   MenuItem withChecked(boolean checked);

   MenuItem withLabel(Messages2 label);

   // isChecked
   boolean isChecked();

   default MenuItem withLabelFormat(String pattern, Object... args) {
      return this.withLabel(new Messages2(pattern, args));
   }

   @NotNull
   String getText();

   default JComponent createComponent() {
      return MenuItemComponents.create(this);
   }

   @NotNull
   Runnable getAction();

   @Nullable2
   default Runnable getOptionalAction() {
      return null;
   }

   @NotNull
   default JComponent renderComponent(MenuPanel panel) {
      JComponent component;
      (component = this.createComponent()).setOpaque(false);
      return component;
   }

   default int getHeight() {
      return 20;
   }

   @Nullable2
   SourceFactory getSubmenu();

   MenuItem withSubmenu(@Nullable2 SourceFactory submenu);

   default boolean isSeparator() {
      return false;
   }

   default boolean isPinned() {
      return false;
   }

   default void setIndent(int indent) {
   }
}
