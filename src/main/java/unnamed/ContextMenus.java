package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

public class ContextMenus {
   private static final String[] strings;
   public static final String defaultText;

   public static void addVisibilityItems(List<MenuItem> items, Layer layer) {
      Application application;
      if ((application = Application.current()) == null) {
         return;
      } else {
         String[] texts = strings;
         items.add(item(new Messages2(texts[15]), false, texts[5], () -> layer.setFlag(LayerFlag.DRAWN, true, true)));
         items.add(item(new Messages2(texts[18]), false, texts[9], () -> layer.setFlag(LayerFlag.DRAWN, false, true)));
         items.add(item(new Messages2(texts[25]), true, texts[2], () -> application.showProperties(layer, null, false, SettingsManager.snapAngles)));
         if (layer instanceof BodyItem body) {
            items.add(item(new Messages2("layer.menu.edit"), false, null, () -> AbstractInfoPanel.showDialog(application.getFrame(), body)));
            items.add(item(new Messages2("layer.menu.submit"), false, null, () -> {
               ShareResult result = new SubmissionDialog(application.getFrame(), AppEnvironment.getInstance(), body).showAndGetResult();
               if (result.getState() == ShareState.REMOVED) { // the dialog leaves the removal to its caller
                  ShareItem shared = SubmissionDialog.findDocument(body);
                  application.getImportModel().deleteFile(shared);
                  AppPaths.delete(shared.getPath().resolveSibling(shared.getPath().getFileName() + ".properties"), false); // its record
                  application.getImportModel().remove(shared);
                  body.setProperty(PropKey.LOCATION.name(), null, false);
               }
            }));
         }
         items.add(new MenuSeparator());
      }
   }

   public static void addDrawnInMapItems(List<MenuItem> items, Layer layer) {
      String[] texts = strings;
      items.add(item(new Messages2(texts[22]), false, texts[19], () -> layer.setFlag(LayerFlag.DRAWN_IN_MAP, true, true)));
      int state = PopupMenuBuilder.computeState();
      items.add(item(new Messages2(texts[7]), false, texts[23], () -> layer.setFlag(LayerFlag.DRAWN_IN_MAP, false, true)));
      LayerMenus.addLayerEntries(layer, false, items);
      items.add(new MenuSeparator());
      if (state != 0) {
         Registry2.register(new Registry2[1]);
      }
   }

   public static void addDrawnIn3dItems(List<MenuItem> items, BodyItem body) {
      Application application;
      if ((application = Application.current()) == null) {
         return;
      } else {
         if (application.isViewer3DAvailable()) {
            String[] texts = strings;
            Messages2 showLabel = new Messages2(texts[26]);
            Viewer3DPanel viewer;
            if ((viewer = application.viewer3D()) != null) {
               items.add(item(showLabel, false, texts[4], () -> application.showInViewer(body, viewer)));
            }

            texts = strings;
            items.add(item(new Messages2(texts[16]), false, texts[20], () -> body.setFlag(LayerFlag.DRAWN_IN_3D, true, true)));
            items.add(item(new Messages2(texts[21]), false, texts[17], () -> body.setFlag(LayerFlag.DRAWN_IN_3D, false, true)));
            items.add(new MenuSeparator());
         }
      }
   }

   /** How many routes the 3D view's menu has detected in the run: the number of the next one's name. */
   private static int routes;

   /**
    * The detections of the 3D view's menu, on the points of the project's model (as a point cloud): at the point under
    * the mouse a route (its plane level), and the outlines and the member sets across the x, y and z axes there; the
    * positions of the dense cells; merging the lines of the group picked in the group browser that continue one another,
    * or extending them along the points. Each runs on a thread of its own, reporting to the view's progress bar; the view
    * draws the model again when it ends.
    */
   public static void addDetectionItems(List<MenuItem> items, @Nullable2 Position2 hit, Project2 project) {
      BodyItem model = project.getModel();
      Lifecycle progress = project.getActiveView().getProgressPanel();
      Context scene = App2.getContext();
      Vector3 x = new Vector3(1, 0, 0), y = new Vector3(0, 1, 0), z = new Vector3(0, 0, 1), box = new Vector3(1, 1, 0.1);
      Vector3[] axes = {x, y, z}, across = {y, z, x}, up = {z, x, y}, sizes = {box, box, box};
      String[] names = {"X", "Y", "Z"};
      items.add(new MenuSeparator());
      items.add(MenuItemFactory.createLegacyItem("Detect a route here", null, hit != null, false, () -> start(project,
            () -> RouteDetector.process(null, hit, z, scene, 20, false, 0, null, null, model.getEntryData(), ++routes))));
      items.add(MenuItemFactory.createLegacyItem("Extrude outlines here", null, hit != null, false, () -> start(project,
            () -> new OutlineExtrusionTask(progress, Model.of(model), new ModelFitter(), 1, 1, 1, axes, new int[] {1, 1, 1},
                  new Point3[] {new Point3(hit), new Point3(hit), new Point3(hit)}, 0.5, across, up, sizes, scene, names, null,
                  0.01, 0.05, 0.01, 0.0, 6, scene.getTree().addEntry("Outlines", model.getEntryData()).getBody()).run())));
      items.add(MenuItemFactory.createLegacyItem("Generate member sets here", null, hit != null, false, () -> start(project,
            () -> new MultiSetGenerationTask(progress, Model.of(model), 0.01, 0.0, false, new ModelFitter(), 5, 5, 5, scene, names, model,
                  new Color[] {Color.RED, Color.GREEN, Color.BLUE}, axes, new int[] {5, 5, 5}, new Position2[] {hit, hit, hit}, 0.1,
                  across, up, sizes, null, 0.01, 0.05, Config.MIN_STRAND_LENGTH, 0.15).run())));
      items.add(MenuItemFactory.createLegacyItem("Find network positions", null, true, false,
            () -> start(project, () -> new NetworkPositionTask(progress, Model.of(model), 0.1, scene).run())));
      BodyItem group = AppContext2.getBodyItem(false);
      String name = group == null ? "the picked group" : group.getName();
      List<Polygon> lines = new ArrayList<>();
      if (group != null)
         group.forEachItem(item -> {
            if (item instanceof Polygon line && !line.isClosed())
               lines.add(line);
         });
      items.add(MenuItemFactory.createLegacyItem("Merge the lines of " + name, null, lines.size() > 1, false,
            () -> start(project, new PolygonMergeTask(progress, lines))));
      items.add(MenuItemFactory.createLegacyItem("Extend the lines of " + name, null, !lines.isEmpty(), false,
            () -> start(project, () -> new ExtrusionTask(progress, Model.of(model), scene, group).run())));
   }

   /** Runs the detection (its model of the points made there too) on a thread of its own, then has the views draw the model again. */
   private static void start(Project2 project, Runnable detection) {
      new Thread(() -> {
         detection.run();
         project.getModel().refreshDisplay();
      }, "Detection").start();
   }

   public static void addDisplayToggleItems(List<MenuItem> items, BodyItem body) {
      if (Application.current() != null && body != null) {
         Boolean refresh = body.getRefreshEnabled();
         Boolean recalc = body.getRecalcEnabled();
         Boolean repaint = body.getRepaintEnabled();
         Boolean sort = body.getSortEnabled();
         Boolean notify = body.getNotifyEnabled();
         String[] texts = strings;
         // Updates are suspended while the template is applied to every feature, then restored
         items.add(item(new Messages2(texts[14]), texts[13], () -> {
            body.setUpdateFlags(false, false, false, sort, notify, true);
            body.forEachItem((feature) -> {
               feature.setTemplate(strings[12]);
            });
            body.setUpdateFlags(refresh, recalc, repaint, sort, notify, true);
         }));
         items.add(item(new Messages2(texts[10]), texts[8], () -> {
            body.setUpdateFlags(false, false, false, sort, notify, true);
            body.forEachItem((feature) -> {
               feature.setTemplate(strings[11]);
            });
            body.setUpdateFlags(refresh, recalc, repaint, sort, notify, true);
         }));
         items.add(item(new Messages2(texts[1]), texts[8], () -> {
            body.setUpdateFlags(false, false, false, sort, notify, true);
            body.forEachItem((feature) -> {
               feature.setTemplate("");
            });
            body.setUpdateFlags(refresh, recalc, repaint, sort, notify, true);
         }));
         items.add(new MenuSeparator());
      }
   }

   /** @return an entry with the icon of that resource name (empty for none), chosen as the default when enabled */
   static MenuItemAction item(Messages2 label, boolean enabled, String iconName, Runnable action) {
      return MenuItemFactory.createItemWithIconPath(label, iconName, true, enabled, action);
   }

   static MenuItemAction item(Messages2 label, String iconName, Runnable action) {
      return item(label, false, iconName, action);
   }

   @Nullable2
   public static ImageIcon iconFor(@NotNull ClassInfo feature) {
      return IconLoader.loadIconFromParts("", lookupName(feature), 16);
   }

   public static void addItemsForFeature(ClassInfo feature, List<MenuItem> items) {
      addEntry(feature, items, String.format(strings[3], feature.getName(), feature.getClassName()), iconFor(feature));
   }

   /**
    * The entries of a layer's menu, e.g. for the layer under the mouse in a view: its actions in the
    * views, then a submenu of its own entries.
    *
    * @param event the menu's request; its invoker tells which view the menu is opened from
    */
   public static List<MenuItem> entriesFor(Layer layer, PopupEvent event, @Nullable2 Project2 core) {
      List<MenuItem> items = new ArrayList<>();
      ContextAction.buildEntries(items, layer, event, core);
      addPlannerItems(items, layer);
      if (layer instanceof ClassInfo) {
         addItemsForFeature((ClassInfo) layer, items);
      } else if (layer instanceof BodyItem) {
         addItemsForGw((BodyItem) layer, items);
      }
      return items;
   }

   /** While the planner window is open, for a model of the project the planner lists: a task of the plan for it, and a copy of an item in the plan's item groups. */
   static void addPlannerItems(List<MenuItem> items, Layer layer) {
      MainFrame3 planner = MainFrame3.getInstance();
      if (planner == null || !planner.isShowing() || !(layer instanceof Document3 model)
            || !planner.getController().getItems().contains(model))
         return;
      items.add(item(new Messages2("planner.menu.addTask"), null, () -> PageInserter.insertEntry(planner, model)));
      if (layer instanceof ClassInfo info)
         items.add(item(new Messages2("planner.menu.copyToGroup"), null, () -> DiagramUtils.copyMetadata(planner, info)));
      items.add(new MenuSeparator());
   }

   public static void addItemsForGw(BodyItem body, List<MenuItem> items) {
      addEntry(body, items, body.getName(), (ImageIcon)null);
   }

   private static void addEntry(Layer layer, List<MenuItem> items, String text, ImageIcon icon) {
      SubmenuItem entry = PopupMenuBuilder.createIconSubmenu(new Message(text), icon);
      items.add(entry);
      EntryGroup group;
      (group = new EntryGroup()).setEnabled(false);
      layer.fillMenu(group, layer);
      entry.setItems(reorderItems(group.getEntries()));
   }

   // Pinned items are moved behind the footer
   @NotNull
   private static List<MenuItem> reorderItems(@NotNull List<MenuItem> items) {
      int state = PopupMenuBuilder.computeState();
      List<MenuItem> pinned = new ArrayList<>();
      List<MenuItem> result = new ArrayList<>();
      Iterator<MenuItem> iterator = items.iterator();
      boolean skipHasNext = (state != 0);

      while (skipHasNext || iterator.hasNext()) {
         skipHasNext = false;
         MenuItem item = iterator.next();
         if (item.isPinned()) {
            pinned.add(item);
            if (state == 0) {
               continue;
            }
         }

         result.add(item);
      }

      if (!items.isEmpty()) {
         result.add(new MenuSeparator());
      }

      addFooter(result);
      result.addAll(pinned);
      return result;
   }

   private static void addFooter(@NotNull List<MenuItem> items) {
      Messages2 label = new Messages2(strings[0]);
      MenuItemModel model = MenuItemModel.create(label, label, (ignored) -> {
         return MenuPanel.getToggleState();
      }, MenuPanel::setToggleState);
      model = model.withStyle(MenuStyle.DEFAULT);
      ((MenuItemAction)model).setEnabled(true);
      items.add(model);
   }

   private static @NotNull String lookupName(@NotNull ClassInfo feature) {
      String typeName = feature.getClassName();
      String[] texts = strings;
      if (typeName.equals(texts[24])) {
         typeName = texts[6];
      }

      Application application;
      if ((application = Application.current()) == null) {
         return "";
      } else {
         return application.getIconNames().lookup(typeName);
      }
   }

   // Decodes the string table: two length-prefixed blocks, each with its own key
   static {
      String[] decoded = new String[27];
      int count = 0;
      String data = "KQ\u0006\"D\u0012bwW\u001A\tVVI9\u0005\u0019dtJ\nqZ\u0006;\u0017Td|P\u001D\u0007=JI}A\u0008(\u0014qZ\u0006;\u0017TuwV\u00057\u0005\t.nP\u000C\"W\u001F\u0008qZ\u0006;\u0017Tns\u0008HV\u0005,\u0008\u0012o}\u0016\\V\u0007r\u0010[ejX\u001Eu\r\u0015!lV\u0019u\u0012\u0012do\nqZ\u0006;\u0017Td|P\u001D\u000CqZ\u0006;\u0017TbyW\n0\u0008\u0019TX\u000B0\u0008[vqM\u0001u\n\u001Al}\u0019\u0008;\u0000[btX\u001A&\tc\t\u0014uL\u00000e\u0010\u0003c\t\u0014";
      int dataLength = data.length();
      int chunkLength = '\n';
      int key = 83;
      int offset = -1;
      boolean secondBlock = false;

      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 75;
                  break;
               case 1:
                  mask = 106;
                  break;
               case 2:
                  mask = 58;
                  break;
               case 3:
                  mask = 6;
                  break;
               case 4:
                  mask = 55;
                  break;
               case 5:
                  mask = 40;
                  break;
               default:
                  mask = 82;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
         }
         decoded[count++] = new String(chars).intern();

         if ((offset += chunkLength) < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if (secondBlock) {
            break;
         }

         secondBlock = true;
         data = "]v*\u0017;xHP|1\u000Fxt'\u001C$wZ]a-Y&6@Q\u001Apg$\u000Eh>C\u0014e*\u0010&#\u0000[sh\u000F!2Z\u0014c,\u001C?\u000Fpg$\u000Eh>C\u0014&\u0001Y>>HC\u000C]v*\u0017;xNU{&\u001C$ pz+^<wIFt2Y!9\rDz,\u0017<zBR83\u0010- \rB| \u000E\u0008]v*\u0017;xB_\u0008]v*\u0017;xB_\u0015pz+^<wIFt2Y!9\r\u0007Qe\u000F!2Z\u0010pg$\u000Eh>C\u0014a*\th!DQb\u000C]v*\u0017;xNU{&\u001C$\u0007dz)\u0000/8C\rdg*\t-%Y]p6Wfy\u000Fg}*\u000Eh>C\u0014&\u0001Y>>HC";
         dataLength = data.length();
         chunkLength = '\n';
         offset = -1;
         key = 127;
      }

      strings = decoded;
      defaultText = strings[8];
   }
}
