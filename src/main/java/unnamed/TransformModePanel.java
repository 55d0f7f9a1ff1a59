package unnamed;

import annotations.Nullable2;

import java.util.List;

import javax.swing.JRadioButton;

public class TransformModePanel extends BasePanel {
   TransformModePanel(Project2 project, int size) {
      super(project, size);
      this.buildControls();
   }

   @Nullable2
   public JRadioButton getGridButton() {
      return this.gridButton;
   }

   @Override
   public final boolean buildControls() {
      this.buildDefaultModeButton();
      this.buildTranslateModeButton();
      this.buildRotateModeButton();
      this.buildPreviewButton();
      this.buildSnapButton();
      this.buildGridButton();
      this.buildAlignButton();
      return true;
   }

   public void buildDefaultModeButton() {
      if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.defaultModeButton = null;
      } else {
         List labelList = ButtonFactory.toList(new String[]{labels[9], labels[1], labels[17]});
         this.defaultModeButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[27]), this.getIconSize());
         this.defaultModeButton.addActionListener((event) -> {
            this.controller.selectDefaultMode();
         });
         this.add(this.defaultModeButton);
      }
   }

   public void buildTranslateModeButton() {
      if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.translateModeButton = null;
      } else {
         List labelList = ButtonFactory.toList(new String[]{labels[11], labels[2], labels[25]});
         this.translateModeButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[6]), this.getIconSize());
         this.translateModeButton.addActionListener((event) -> {
            this.controller.selectTranslateMode();
         });
         this.add(this.translateModeButton);
      }
   }

   public void buildRotateModeButton() {
      if (this.isRotateEnabled() && !FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         List labelList = ButtonFactory.toList(new String[]{labels[13], labels[10], labels[7], labels[15]});
         this.rotateModeButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[30]), this.getIconSize());
         this.rotateModeButton.addActionListener((event) -> {
            this.controller.selectRotateMode();
         });
         this.add(this.rotateModeButton);
      } else {
         this.rotateModeButton = null;
      }
   }

   public void buildPreviewButton() {
      if (Application.previewSupported && !FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         List labelList = ButtonFactory.toList(new String[]{labels[16], labels[5], labels[0], labels[22]});
         this.previewButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[21]), this.getIconSize());
         this.previewButton.addActionListener((event) -> {
            this.controller.togglePreview();
         });
         this.previewButton.setVisible(App2.getInstance().isPreviewAvailable());
         this.add(this.previewButton);
      } else {
         this.previewButton = null;
      }
   }

   public void buildSnapButton() {
      if (this.getProject().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.snapButton = null;
      } else {
         List labelList = ButtonFactory.toList(new String[]{labels[18], labels[14], labels[29]});
         this.snapButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[20]), this.getIconSize());
         this.snapButton.addActionListener((event) -> {
            this.controller.toggleSnap();
         });
         MeasureOverlay overlay = MeasureOverlay.getInstance();
         this.snapButton.setSelected(overlay.isVisible());
         this.add(this.snapButton);
      }
   }

   public void buildGridButton() {
      if (this.getProject().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.gridButton = null;
         this.gridPanel = null;
      } else {
         List labelList = ButtonFactory.toList(new String[]{labels[12], labels[26], labels[23]});
         this.gridButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[28]), this.getIconSize());
         this.gridButton.addActionListener((event) -> {
            this.controller.toggleGrid();
         });
         this.gridPanel = new SubOptionPanel(this.getProject(), labels[24]);
         this.gridPanel.setVisible(false);
         this.add(this.gridButton);
      }
   }

   public void buildAlignButton() {
      if (this.getProject().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.alignButton = null;
         this.alignPanel = null;
      } else {
         List labelList = ButtonFactory.toList(new String[]{labels[4], labels[8], labels[31]});
         this.alignButton = ButtonFactory.createRadioButton(Messages2.DEFAULT, labelList, this.getButtonGroup(), null, null, new Messages2(labels[19]), this.getIconSize());
         this.alignButton.addActionListener((event) -> {
            this.controller.toggleAlign();
         });
         this.alignPanel = new SubOptionPanel(this.getProject(), labels[3]);
         this.alignPanel.setVisible(false);
         this.add(this.alignButton);
      }
   }

   private boolean isRotateEnabled() {
      return Application.rotateSupported && !FeatureFlags.TOUCH_SCREEN.isEnabled();
   }

   public void setGridEnabled(boolean enabled) {
      if (this.translateModeButton.isEnabled()) {
         this.getProject().setGridEnabled(enabled);
         this.refreshState((String)null);
      }

   }

   private boolean hasSubPanels() {
      return this.gridButton != null && this.alignButton != null;
   }

   public void refreshState(String reason) {
      if (this.getProject().isInitialized()) {
         MeasureOverlay overlay = MeasureOverlay.getInstance();
         if (this.defaultModeButton != null) {
            this.defaultModeButton.setSelected(this.getProject().isDefaultMode());
         }

         if (this.translateModeButton != null) {
            this.translateModeButton.setSelected(this.getProject().isTranslateMode());
            this.translateModeButton.setEnabled(this.getProject().getModel().getItemCount() > 1);
         }

         if (this.rotateModeButton != null) {
            this.rotateModeButton.setSelected(this.getProject().isRotateMode());
         }

         if (this.previewButton != null) {
            this.previewButton.setSelected(this.getProject().isPreviewMode());
         }

         if (this.snapButton != null) {
            this.snapButton.setSelected(overlay.isVisible());
         }

         this.updateSubPanels();
         if (reason == null) {
            return;
         }

         if (this.translateModeButton != null) {
            this.translateModeButton.setEnabled(!this.getProject().isBusy());
         }

      }
   }

   public void updateSubPanels() {
      int flowState = BasePanel.getFlowState();
      if (!this.hasSubPanels()) {
         return;
      }

      MeasureOverlay overlay = MeasureOverlay.getInstance();
      Layer layer = AppContext2.getCurrentLayer();
      boolean editable = layer != null && !layer.isLocked();
      TransformMode[] modes = layer != null ? layer.getSupportedModes() : new TransformMode[0];
      if (!editable || CollectionUtils.isEmpty(modes)) {
         this.gridButton.setSelected(false);
         this.gridButton.setEnabled(false);
         this.gridPanel.setVisible(false);
         this.alignButton.setSelected(false);
         this.alignButton.setEnabled(false);
         this.alignPanel.setVisible(false);
         if (flowState == 0) {
            return;
         }
      }

      // With a non-zero flow state the first mode is handled before the bound check.
      int index = 0;
      boolean skipCheck = flowState != 0;
      while (skipCheck || index < modes.length) {
         skipCheck = false;
         switch (getModeMapping()[modes[index].ordinal()]) {
         case 1:
            this.gridButton.setEnabled(true);
            break;
         case 2:
            this.alignButton.setEnabled(true);
            if (flowState != 0) {
               this.gridButton.setEnabled(true);
            }
            break;
         default:
            break;
         }
         ++index;
      }

      boolean gridSelected = false;
      boolean alignSelected = false;
      if (overlay != null) {
         switch (getModeMapping()[overlay.mode.ordinal()]) {
         case 1:
            gridSelected = editable;
            break;
         case 2:
            alignSelected = editable;
            if (flowState != 0) {
               gridSelected = editable;
            }
            break;
         default:
            break;
         }
      }

      this.gridButton.setSelected(gridSelected);
      if (gridSelected) {
         this.gridPanel.attachTo(this.gridButton);
      }

      this.gridPanel.setVisible(gridSelected);
      this.alignButton.setSelected(alignSelected);
      if (alignSelected) {
         this.alignPanel.attachTo(this.alignButton);
      }

      this.alignPanel.setVisible(alignSelected);
   }

   static int[] getModeMapping() {
      try {
         int[] mapping = modeMapping;
         if (mapping != null) {
            return mapping;
         }
      } catch (NoSuchFieldError error) {
         throw rethrow(error);
      }

      int[] mapping = new int[TransformMode.values().length];
      // A constant missing at runtime is left unmapped.
      try {
         mapping[TransformMode.DEFAULT.ordinal()] = 3;
      } catch (NoSuchFieldError error) {
      }

      try {
         mapping[TransformMode.ROTATE.ordinal()] = 2;
      } catch (NoSuchFieldError error) {
      }

      try {
         mapping[TransformMode.TRANSLATE.ordinal()] = 1;
      } catch (NoSuchFieldError error) {
      }

      modeMapping = mapping;
      return mapping;
   }

   private static NoSuchFieldError rethrow(NoSuchFieldError error) {
      return error;
   }

   // Decodes the label table.
   static {
      String[] decoded = new String[32];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      int chunkLength = 16;
      int key = 102;
      int index = -1;
      boolean secondPart = false;

      while (true) {
         ++index;
         char[] chars = packed.substring(index, index + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            switch (pos % 7) {
            case 0:
               mask = 74;
               break;
            case 1:
               mask = 106;
               break;
            case 2:
               mask = 112;
               break;
            case 3:
               mask = 12;
               break;
            case 4:
               mask = 51;
               break;
            case 5:
               mask = 18;
               break;
            default:
               mask = 57;
               break;
            }

            chars[pos] = (char)(chars[pos] ^ (key ^ mask));
            ++pos;
         } while (pos < chars.length);

         decoded[count++] = new String(chars).intern();
         index += chunkLength;
         if (index < packedLength) {
            chunkLength = packed.charAt(index);
            continue;
         }

         if (secondPart) {
            break;
         }

         secondPart = true;
         packed = "";
         packedLength = "".length();
         chunkLength = 40;
         key = 72;
         index = -1;
      }

      labels = decoded;
   }

   private JRadioButton defaultModeButton;
   private JRadioButton translateModeButton;
   private JRadioButton rotateModeButton;
   private JRadioButton previewButton;
   @Nullable2
   private JRadioButton snapButton;
   @Nullable2
   private JRadioButton gridButton;
   @Nullable2
   private JRadioButton alignButton;
   @Nullable2
   private SubOptionPanel gridPanel;
   @Nullable2
   private SubOptionPanel alignPanel;
   private static volatile int[] modeMapping;
   private static final long serialVersionUID = 1L;
   private static final String[] labels;
}
