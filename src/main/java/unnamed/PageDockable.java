package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Paths;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PageDockable extends DockableBase {
   
   private static final String[] strings8;
   
   @NotNull
   public DockBody getBody() {
      return this.getSettings().getDockBody();
   }
   
   @NotNull
   public DockBody getContent() {
      return this.getBody();
   }
   
   @Override
   protected final DefaultDockActionSource createActionSource() {
      return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);
   }
   
   public PageDockable(@NotNull Project2 project, Path layout) {
      super(project, layout);
      this.setLayout(new BorderLayout());
      this.getBody().addView(new SitePageView(null, this.getSettings()));
      this.initialize();
      this.buildPanel();
      DefaultDockActionSource actionSource = this.createActionSource();
      if(!FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.addActionButton(actionSource);
      }

      this.setActionOffers(actionSource);
   }

   private void buildPanel() {
      JPanel container = new JPanel(new BorderLayout());
      if(!FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         FilterField filterField = new FilterField(this.getSettings(), this.getSettings().getModel());
         filterField.setTarget(this.getSettings().getDockBody());
         container.add(filterField, strings8[2]);
      }

      JScrollPane scrollPane = new JScrollPane(this.getContent());
      this.getContent().setHorizontalScrollEnabled(true);
      container.add(scrollPane, strings8[6]);
      this.add(container);
      this.setTitleText(Messages.get(strings8[0]));
   }
   
   private void addActionButton(DefaultDockActionSource actionSource) {
      SimpleButtonAction compareAction = new SimpleButtonAction();
      compareAction.setText(Messages.get(strings8[5]));
      compareAction.setIcon(IconLoader.loadIconFromParts(strings8[1], strings8[4], 14));
      compareAction.addActionListener((e) -> {
         SitePageView sitePageView = this.getBody().getSelectedView();
         if(sitePageView != null) {
            ContextData contexData = AppContext2.getContextData();
            sitePageView.applyNode(contexData.getSelection(), null, null, true);
         } 

      });
      actionSource.add(new DockAction[]{compareAction});
   }

   @Override
   protected java.nio.file.Path getIconPath() {
      return Paths.get(strings8[7], strings8[3]);
   }
   
   @Override
   public Component createComponent() {
      return this.getBody();
   }
   
   static {
      // decodes the packed string constants, two segments with their own keys
      String[] decoded = new String[8];
      int count = 0;
      String packed = "{Ik\n\u001D^YOEl\u0005ACp\u0001N\u0005fOm\u001BU\u0006NOs\u000BX\\";
      int packedLength = "{Ik\n\u001D^YOEl\u0005ACp\u0001N\u0005fOm\u001BU\u0006NOs\u000BX\\".length();
      int partLength = 10;
      int offset = -1;
      int seed = 4;
      boolean lastSegment = false;

      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + partLength).toCharArray();
         for(int pos = 0; pos == 0 || pos < chars.length; pos++) {
            int mask;
            switch(pos % 7) {
            case 0:
               mask = 44;
               break;
            case 1:
               mask = 36;
               break;
            case 2:
               mask = 27;
               break;
            case 3:
               mask = 107;
               break;
            case 4:
               mask = 57;
               break;
            case 5:
               mask = 42;
               break;
            default:
               mask = 60;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ (seed ^ mask));
         }
         decoded[count++] = new String(chars).intern();
         offset += partLength;
         if(offset < packedLength) {
            partLength = packed.charAt(offset);
            continue;
         }
         if(lastSegment) {
            break;
         }

         packed = "DSy\u0002\u0012xKs\u001B\u001EYSN\u0003o\tRHX_Js\u0002\u0006hFr\u0018[_\u0005B@s\u0002M";
         packedLength = "DSy\u0002\u0012xKs\u001B\u001EYSN\u0003o\tRHX_Js\u0002\u0006hFr\u0018[_\u0005B@s\u0002M".length();
         partLength = 4;
         offset = -1;
         seed = 7;
         lastSegment = true;
      }

      strings8 = decoded;
   }
}
