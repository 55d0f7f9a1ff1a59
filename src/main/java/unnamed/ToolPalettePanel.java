/*
 * Builds a vertical tool palette. The constructor sets a one-column layout and then calls build.
 * Build creates three rows of tool objects, adds each row to the panel, and then creates the tool
 * menu. Each tool constructor receives its row's list, which is then handed to a ToolRow.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

public class ToolPalettePanel extends BasePanel {
   public ToolPalettePanel(Project2 project, int size) {
      super(project, size);
      this.setLayout(new net.miginfocom.swing.MigLayout("wrap 1, insets 0, gap 0")); // its rows one under the other
      this.build();
   }

   @Override
   public final boolean build() {
      int flowState = BasePanel.getFlowState();
      int iconSize = this.getIconSize();
      // For example, an icon size of 24 gives 32-pixel buttons and 48x32 rows. The extra 16 pixels
      // widen each row.
      int buttonSize = iconSize + 8;
      Dimension rowSize = new Dimension(buttonSize + 16, buttonSize);
      ArrayList firstRow = new ArrayList();
      new ToolbarView(iconSize, firstRow);
      new RectTool(iconSize, firstRow);
      new EllipseTool(iconSize, firstRow);
      new PaletteTool(iconSize, firstRow, PaletteTool.TEXT);
      new ZoomTool(iconSize, firstRow);
      new PanTool(iconSize, firstRow);
      this.add(new ToolRow(firstRow, rowSize));
      ArrayList secondRow = new ArrayList();
      new SelectTool(iconSize, secondRow);
      new EraserTool(iconSize, secondRow);
      new FillTool(iconSize, secondRow);
      this.add(new ToolRow(secondRow, rowSize));
      ArrayList thirdRow = new ArrayList();
      new PaletteTool(iconSize, thirdRow, PaletteTool.ARROW);
      new PolygonTool(iconSize, thirdRow);
      new CurveTool(iconSize, thirdRow);
      new BuildTool(iconSize, thirdRow);
      this.add(new ToolRow(thirdRow, rowSize));
      new ToolMenu(this, iconSize);
      // A non-zero flow state replaces the Registry2 entries with a new four-slot array whose
      // elements are all null.
      if (flowState != 0) {
         Registry2.setEntries(new Registry2[4]);
      }

      return true;
   }

   private static final long serialVersionUID = 1L;
}
