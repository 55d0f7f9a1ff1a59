package unnamed;

import annotations.Nullable2;

import java.util.List;

import javax.swing.JRadioButton;

public class TransformModePanel extends BasePanel {
   TransformModePanel(Project2 project, int size) {
      super(project, size);
      this.build();
   }

   @Nullable2
   public JRadioButton getGridButton() {
      return this.gridButton;
   }

   @Override
   public final boolean build() {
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
         List labelList = ButtonFactory.createIcons(new String[]{labels[9], labels[1], labels[17]});
         this.defaultModeButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[27]), this.getIconSize());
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
         List labelList = ButtonFactory.createIcons(new String[]{labels[11], labels[2], labels[25]});
         this.translateModeButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[6]), this.getIconSize());
         this.translateModeButton.addActionListener((event) -> {
            this.controller.selectTranslateMode();
         });
         this.add(this.translateModeButton);
      }
   }

   public void buildRotateModeButton() {
      if (this.isRotateEnabled() && !FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         List labelList = ButtonFactory.createIcons(new String[]{labels[13], labels[10], labels[7], labels[15]});
         this.rotateModeButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[30]), this.getIconSize());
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
         List labelList = ButtonFactory.createIcons(new String[]{labels[16], labels[5], labels[0], labels[22]});
         this.previewButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[21]), this.getIconSize());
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
      if (this.getProjectModel().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.snapButton = null;
      } else {
         List labelList = ButtonFactory.createIcons(new String[]{labels[18], labels[14], labels[29]});
         this.snapButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[20]), this.getIconSize());
         this.snapButton.addActionListener((event) -> {
            this.controller.toggleSnap();
         });
         MeasureOverlay overlay = MeasureOverlay.getInstance();
         this.snapButton.setSelected(overlay.isVisible());
         this.add(this.snapButton);
      }
   }

   public void buildGridButton() {
      if (this.getProjectModel().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.gridButton = null;
         this.gridPanel = null;
      } else {
         List labelList = ButtonFactory.createIcons(new String[]{labels[12], labels[26], labels[23]});
         this.gridButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[28]), this.getIconSize());
         this.gridButton.addActionListener((event) -> {
            this.controller.toggleGrid();
         });
         this.gridPanel = new SubOptionPanel(this.getProjectModel(), labels[24]);
         this.gridPanel.setVisible(false);
         this.add(this.gridButton);
      }
   }

   public void buildAlignButton() {
      if (this.getProjectModel().isRestricted() || FeatureFlags.TOUCH_SCREEN.isEnabled()) {
         this.alignButton = null;
         this.alignPanel = null;
      } else {
         List labelList = ButtonFactory.createIcons(new String[]{labels[4], labels[8], labels[31]});
         this.alignButton = ButtonFactory.createRadioButton(Messages2.EMPTY, labelList, this.getButtonGroup(), null, null, new Messages2(labels[19]), this.getIconSize());
         this.alignButton.addActionListener((event) -> {
            this.controller.toggleAlign();
         });
         this.alignPanel = new SubOptionPanel(this.getProjectModel(), labels[3]);
         this.alignPanel.setVisible(false);
         this.add(this.alignButton);
      }
   }

   private boolean isRotateEnabled() {
      return Application.rotateSupported && !FeatureFlags.TOUCH_SCREEN.isEnabled();
   }

   public void setGridEnabled(boolean enabled) {
      if (this.translateModeButton == null || this.translateModeButton.isEnabled()) {
         this.getProjectModel().setGridEnabled(enabled);
         this.refreshState((String)null);
      }

   }

   private boolean hasSubPanels() {
      return this.gridButton != null && this.alignButton != null;
   }

   public void refreshState(String reason) {
      if (this.getProjectModel().isInitialized()) {
         MeasureOverlay overlay = MeasureOverlay.getInstance();
         if (this.defaultModeButton != null) {
            this.defaultModeButton.setSelected(this.getProjectModel().isDefaultMode());
         }

         if (this.translateModeButton != null) {
            this.translateModeButton.setSelected(this.getProjectModel().isTranslateMode());
            this.translateModeButton.setEnabled(BodyItem.collectItems(this.getProjectModel().getModel()).size() > 1);
         }

         if (this.rotateModeButton != null) {
            this.rotateModeButton.setSelected(this.getProjectModel().isRotateMode());
         }

         if (this.previewButton != null) {
            this.previewButton.setSelected(this.getProjectModel().isPreviewMode());
         }

         if (this.snapButton != null) {
            this.snapButton.setSelected(overlay.isVisible());
         }

         this.updateSubPanels();
         if (reason == null) {
            return;
         }

         if (this.translateModeButton != null) {
            this.translateModeButton.setEnabled(!this.getProjectModel().isBusy());
         }

      }
   }

   public void updateSubPanels() {
      int flowState = BasePanel.getPanelState();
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
      String packed = "Eoy\u0004&[+^mx\u00193\u001B-A#f\u00180\u00026I{I\u0002:\u0002:^\"f\u00042$Eoy\u0004&[+^mx\u00193\u001B-A#r\u000F3\u0015*@xI\u00190\u0018:Oxs\u000E{\u00041K&Eoy\u0004&[+^mx\u00193\u001B-A#b\u00184\u001A,@mb\u000F\n\u0007:@iu\u001E0\u0010q\\bq\u0008~cb\u000B!\u001D0B\u0019Eoy\u0004&[+^mx\u00193\u001B-A#w\u0006<\u00131\u0002|x\r$Eoy\u0004&[+^mx\u00193\u001B-A#f\u00180\u00026I{I\u00190\u0018:Oxs\u000E{\u00041K\u001B|mxJ!\u001C:\u000Cz\u007F\u000F\"T(Ex~J!\u001C:\u000Cay\u001F&\u0011 Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+IS~\u0005#\u0011-\u0002|x\r\"Eoy\u0004&[+^mx\u00193\u001B-A#w\u0006<\u00131s\u007Fs\u00060\u0017+Ih8\u001A;\u0013\u001BEoy\u0004&[+^mx\u00193\u001B-A#r\u000F3\u0015*@x8\u001A;\u0013#Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+ISe\u000F9\u0011<XirD%\u001A8\u001DEoy\u0004&[+^mx\u00193\u001B-A#b\u00184\u001A,@mb\u000F{\u00041K\u0018Eoy\u0004&[+^mx\u00193\u001B-A#q\u0018<\u0010q\\bq\u001AEoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+I\"f\u00042!Eoy\u0004&[+^mx\u00193\u001B-A#e\u00044\u0004\u0000_iz\u000F6\u0000:H\"f\u00042\"Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+ISf\u00180\u0007,Ih8\u001A;\u0013";
      int packedLength = "Eoy\u0004&[+^mx\u00193\u001B-A#f\u00180\u00026I{I\u0002:\u0002:^\"f\u00042$Eoy\u0004&[+^mx\u00193\u001B-A#r\u000F3\u0015*@xI\u00190\u0018:Oxs\u000E{\u00041K&Eoy\u0004&[+^mx\u00193\u001B-A#b\u00184\u001A,@mb\u000F\n\u0007:@iu\u001E0\u0010q\\bq\u0008~cb\u000B!\u001D0B\u0019Eoy\u0004&[+^mx\u00193\u001B-A#w\u0006<\u00131\u0002|x\r$Eoy\u0004&[+^mx\u00193\u001B-A#f\u00180\u00026I{I\u00190\u0018:Oxs\u000E{\u00041K\u001B|mxJ!\u001C:\u000Cz\u007F\u000F\"T(Ex~J!\u001C:\u000Cay\u001F&\u0011 Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+IS~\u0005#\u0011-\u0002|x\r\"Eoy\u0004&[+^mx\u00193\u001B-A#w\u0006<\u00131s\u007Fs\u00060\u0017+Ih8\u001A;\u0013\u001BEoy\u0004&[+^mx\u00193\u001B-A#r\u000F3\u0015*@x8\u001A;\u0013#Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+ISe\u000F9\u0011<XirD%\u001A8\u001DEoy\u0004&[+^mx\u00193\u001B-A#b\u00184\u001A,@mb\u000F{\u00041K\u0018Eoy\u0004&[+^mx\u00193\u001B-A#q\u0018<\u0010q\\bq\u001AEoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+I\"f\u00042!Eoy\u0004&[+^mx\u00193\u001B-A#e\u00044\u0004\u0000_iz\u000F6\u0000:H\"f\u00042\"Eoy\u0004&[+^mx\u00193\u001B-A#d\u0005!\u0015+ISf\u00180\u0007,Ih8\u001A;\u0013".length();
      int chunkLength = '!';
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
         packed = "kAW*\u0008u\u0005pCV7\u001D5\u0003o\rH6\u001E,\u0018gU\u00164\u0015=!kAW*\u0008u\u0005pCV7\u001D5\u0003o\r\\!\u001D;\u0004nVg,\u0014,\u0014p\u000CH*\u001C\u0018kAW*\u0008u\u0005pCV7\u001D5\u0003o\rK*\u001A*_rL_#VWJ*[.\u0019g\u0002K!\u0017?\u0012vG\\d\u0017;\u0008gP\u0018&\u0002z\u0010l\u0002Y*\u001C6\u0014$QLY4[.\u0019g\u0002U!\u001A)\u0004pG\\d\u000B5\u0018lVKd\u000F5QvJ]d\u001F;\u0005c\u0012RP]2\u0012?\u0006\"VP![(\u0014qWT0#kAW*\u0008u\u0005pCV7\u001D5\u0003o\rH6\u001E,\u0018gUg4\t?\u0002qG\\j\u000B4\u0016\u001EkAW*\u0008u\u0005pCV7\u001D5\u0003o\r_6\u0012>.jMN!\tt\u0001lE\u000BVPY*\u00086\u0010vKW*#kAW*\u0008u\u0005pCV7\u001D5\u0003o\rL6\u001A4\u0002nCL!$2\u001EtGJj\u000B4\u0016!kAW*\u0008u\u0005pCV7\u001D5\u0003o\r_6\u0012>.qGT!\u0018.\u0014f\u000CH*\u001C\u000CQGT!\u0018.QkV])\u0008%OMN![.\u0019g\u0002K!\u0017?\u0012vG\\d\u0017;\u0008gP\u0018&\u0002z\u0010\"FQ7\u000F;\u001FaG\u001EkAW*\u0008u\u0005pCV7\u001D5\u0003o\rK*\u001A*.jMN!\tt\u0001lE\u001DMPZ-\u000Fz\u0005jG\u00182\u0012?\u0006\"UQ0\u0013z\u0005jG\u0018)\u0014/\u0002g\u001FkAW*\u0008u\u0005pCV7\u001D5\u0003o\rY(\u0012=\u001F]JW2\u001E(_rL_";
         packedLength = "kAW*\u0008u\u0005pCV7\u001D5\u0003o\rH6\u001E,\u0018gU\u00164\u0015=!kAW*\u0008u\u0005pCV7\u001D5\u0003o\r\\!\u001D;\u0004nVg,\u0014,\u0014p\u000CH*\u001C\u0018kAW*\u0008u\u0005pCV7\u001D5\u0003o\rK*\u001A*_rL_#VWJ*[.\u0019g\u0002K!\u0017?\u0012vG\\d\u0017;\u0008gP\u0018&\u0002z\u0010l\u0002Y*\u001C6\u0014$QLY4[.\u0019g\u0002U!\u001A)\u0004pG\\d\u000B5\u0018lVKd\u000F5QvJ]d\u001F;\u0005c\u0012RP]2\u0012?\u0006\"VP![(\u0014qWT0#kAW*\u0008u\u0005pCV7\u001D5\u0003o\rH6\u001E,\u0018gUg4\t?\u0002qG\\j\u000B4\u0016\u001EkAW*\u0008u\u0005pCV7\u001D5\u0003o\r_6\u0012>.jMN!\tt\u0001lE\u000BVPY*\u00086\u0010vKW*#kAW*\u0008u\u0005pCV7\u001D5\u0003o\rL6\u001A4\u0002nCL!$2\u001EtGJj\u000B4\u0016!kAW*\u0008u\u0005pCV7\u001D5\u0003o\r_6\u0012>.qGT!\u0018.\u0014f\u000CH*\u001C\u000CQGT!\u0018.QkV])\u0008%OMN![.\u0019g\u0002K!\u0017?\u0012vG\\d\u0017;\u0008gP\u0018&\u0002z\u0010\"FQ7\u000F;\u001FaG\u001EkAW*\u0008u\u0005pCV7\u001D5\u0003o\rK*\u001A*.jMN!\tt\u0001lE\u001DMPZ-\u000Fz\u0005jG\u00182\u0012?\u0006\"UQ0\u0013z\u0005jG\u0018)\u0014/\u0002g\u001FkAW*\u0008u\u0005pCV7\u001D5\u0003o\rY(\u0012=\u001F]JW2\u001E(_rL_".length();
         chunkLength = '\u001B';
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
