/*
 * Builds menu entries from a label, an icon, checked and enabled flags, and an action. The
 * icon-path variants load a 16-pixel icon through IconLoader only when the path is neither null
 * nor empty, and otherwise leave the entry without an icon. They then hand off to the icon
 * variants, which construct the MenuItemAction and set its checked flag. The legacy pair takes
 * plain text instead of a Messages2 label.
 */
package unnamed;

import annotations.NotNull;

import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

public class MenuItemFactory {
   @NotNull
   private Application owner;

   @NotNull
   protected Application getOwner() {
      return this.owner;
   }

   /**
    * A null owner fails here with a NullPointerException, so getOwner never returns null.
    */
   public MenuItemFactory(@NotNull Application owner) {
      this.owner = Objects.requireNonNull(owner);
   }

   /** @deprecated */
   @Deprecated
   public static MenuItemAction createLegacyItem(String text, String iconPath, boolean checked, boolean enabled, Runnable action) {
      ImageIcon loadedIcon = null;

      if (!(iconPath == null || iconPath.equals(""))) {
         loadedIcon = IconLoader.loadIconFromParts("", iconPath, 16);
      }

      return MenuItemFactory.createLegacyItemWithIcon(text, loadedIcon, checked,enabled,action);
   }

   public static MenuItemAction createItemWithIconPath(Messages2 label, String iconPath, boolean checked, boolean enabled, Runnable action) {
      ImageIcon loadedIcon = null;

      if (!(iconPath == null || iconPath.equals(""))) {
         loadedIcon = IconLoader.loadIconFromParts("", iconPath, 16);
      }

      return MenuItemFactory.createItemWithIcon(label, loadedIcon, checked,enabled,action);
   }

   /** @deprecated */
   @Deprecated
   public static MenuItemAction createLegacyItemWithIcon(String text, ImageIcon icon, boolean checked, boolean enabled, Runnable action) {
      MenuItemAction menuItemAction = new MenuItemAction(text,enabled,icon,action);
      menuItemAction.withChecked(checked);
      return menuItemAction;
   }

   public static MenuItemAction createItemWithIcon(Messages2 label, ImageIcon icon, boolean checked, boolean enabled, Runnable action) {
      MenuItemAction menuItemAction = new MenuItemAction(label, enabled, icon, action);
      menuItemAction.withChecked(checked);
      return menuItemAction;
   }

   /**
    * Returns the same list it was given, so calls can be chained while a menu is built.
    */
   public static List<MenuItem> appendSeparator(List<MenuItem> list) {
      list.add(new MenuSeparator());
      return list;
   }
}
