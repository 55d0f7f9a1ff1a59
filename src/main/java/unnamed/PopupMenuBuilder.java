package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Component;
import java.awt.Point;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class PopupMenuBuilder {
   private static int state;
   private static final String warningFormat;
   @NotNull
   private PopupEvent menuModel;

   public PopupMenuBuilder(@NotNull PopupEvent menuModelData) {
      this.menuModel = Objects.requireNonNull(menuModelData);
   }

   public PopupMenuBuilder(@Nullable2 Component invoker, @NotNull Collection<MenuItem> menuItems, @NotNull Point location) {
      this(new PopupEvent(invoker, PlayerEventListener.of(menuItems), location));
   }

   public JPopupMenu showAt(@Nullable2 Component invoker, int x, int y) {
      this.menuModel.invoker = invoker;
      return MenuPanel.createPopupMenu(this.getItems(), invoker, x, y);
   }

   public JPopupMenu show() {
      return MenuPanel.createPopupMenu(this.getItems(), this.menuModel.invoker, this.menuModel.location.x, this.menuModel.location.y);
   }

   @NotNull
   protected PlayerEventListener getProvider() {
      return this.menuModel.provider;
   }

   public void setInvoker(@Nullable2 Component invoker) {
      this.menuModel.invoker = invoker;
   }

   public void invokeActions() {
      this.runFirstAction(this.menuModel);
   }

   private EntryGroup buildItems(@NotNull PopupEvent menuModelData) {
      int currentState = computeState();
      EntryGroup group = new EntryGroup();
      group.setEnabled(false);
      Collection<MenuItem> items = this.getProvider().getItems(menuModelData);
      if (!CollectionUtils.isEmpty(items)) {
         Iterator<MenuItem> iterator = items.iterator();

         boolean skipHasNext = (currentState != 0);
         while (skipHasNext || iterator.hasNext()) {
            skipHasNext = false;
            MenuItem item = iterator.next();
            if (item != null) {
               group.addEntry(item);
            }
         }
      }

      return group;
   }

   public EntryGroup getItems() {
      return this.buildItems(this.menuModel);
   }

   public void runFirstAction(@NotNull PopupEvent menuModelData) {
      int currentState = getState();
      Collection<MenuItem> items = this.getProvider().getItems(menuModelData);
      if (CollectionUtils.isEmpty(items)) {
         return;
      }

      MenuItem first = null;

      for (MenuItem item : items) {
         if (item.isEnabled() && item.isChecked()) {
            if (first == null) {
               first = item;
               if (currentState != 0) {
                  continue;
               }
            }

            if (DebugUtil.isEnabled()) {
               Log.logger.warn(MessageFormat.format(warningFormat, this.getProvider()));
            }
         }
      }

      Optional.ofNullable(first).map(MenuItem::getAction).orElse(CollectionUtils.NO_OP).run();
   }

   public static SubmenuItem createIconSubmenu(Messages2 label, Icon icon, MenuItem... children) {
      return new SubmenuItem(label, icon).addItems(children);
   }

   public static SubmenuItem createTextSubmenu(Messages2 label, String icon, MenuItem... children) {
      return new SubmenuItem(label, icon).addItems(children);
   }

   /** @param icon the icon's resource name, empty for none */
   public static SubmenuItem createMenu(Messages2 label, String icon) {
      return new SubmenuItem(label, icon);
   }

   public static MenuSeparator createSeparator() {
      MenuSeparator separator = new MenuSeparator();
      return separator;
   }

   public static void setState(int val) {
      state = val;
   }

   public static int getState() {
      return state;
   }

   public static int computeState() {
      if (getState() == 0) {
         return 86;
      }
      return 0;
   }

   static {
      if (getState() == 0) {
         setState(112);
      }

      // Decodes the warning message
      char[] chars = "0UC\u0018}DL\u001CT\u0011\u00123U\u0004\u0019_W\u001C(\\P]__\t/I\u0004\u0014T\u0011\t5U\u0004\u0010__\u0008}_B]A\u0001\u0000".toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 69;
               break;
            case 1:
               mask = 2;
               break;
            case 2:
               mask = 9;
               break;
            case 3:
               mask = 69;
               break;
            case 4:
               mask = 101;
               break;
            case 5:
               mask = 8;
               break;
            default:
               mask = 28;
               break;
         }
         chars[index] = (char) (chars[index] ^ (56 ^ mask));
      }

      warningFormat = (new String(chars)).intern();
   }
}
