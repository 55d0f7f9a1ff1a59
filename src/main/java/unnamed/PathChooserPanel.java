package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PathChooserPanel extends JPanel {
   private static final String COLUMN_CONSTRAINTS;
   private static final String LAYOUT_CONSTRAINTS;
   public static final int CHECK_DELAY_MS = 2000;
   private boolean detailsVisible = false;
   private Component parentComponent = null;
   private JPanel titlePanel;
   private boolean initialized = false;
   private boolean updating = false;
   private JPanel contentPanel;
   private JPanel radioButtonsPanel;
   private File applicationDir = null;
   private File projectDir = null;
   private JRadioButton applicationButton;
   private JRadioButton projectButton;
   JRadioButton customButton;
   private JTextField pathField;
   private JButton browseButton;
   private final ButtonGroup buttonGroup = new ButtonGroup();
   private String resolvedPath;
   private JPanel pathPanel;
   private JLabel statusLabel;
   private boolean checkExists;
   private boolean checkWritable;
   private static String validIcon;
   private static String pendingIcon;
   private static String invalidIcon;
   private boolean relative;
   private Path path;
   private String subPath;
   private String title = "";
   private String tooltip;
   private JLabel hintLabel;
   private String lastCustomPath;
   private String applicationPath;
   private String projectPath;
   private boolean appendName;
   private JLabel typeLabel;
   public TitledBorder titledBorder;
   private static Registry2[] settingsCache;
   private static final String[] STRINGS;
   private static final long serialVersionUID = 1L;

   public boolean pathExists() {
      return CollectionUtils.isEmpty(this.getPath()) ? false : Files.exists(this.getPath());
   }

   public boolean isEmptyDirectory() {
      Path dir = this.getPath();
      if (!CollectionUtils.isEmpty(dir)) {
         File dirFile = dir.toFile();
         if (dirFile.isDirectory() && dirFile.list().length == 0) {
            return true;
         }
      }

      return false;
   }

   public boolean isRelative() {
      return this.relative;
   }

   public void setAppendName(boolean b) {
      this.appendName = b;
   }

   public void setBaseDirs(String applicationDir, String projectDir) {
      if (applicationDir != null) {
         this.applicationDir = new File(applicationDir);
      }

      if (projectDir != null) {
         this.projectDir = new File(projectDir);
      }

   }

   public Path getPath() {
      return this.path;
   }

   @Deprecated
   public void setPathText(String s) {
      this.path = Paths.get(s);
      this.pathField.setText(s);
      this.refresh();
      if (Registry2.getRegistry() == null) {
         setSettingsCache(new Registry2[5]);
      }
   }

   public void setPath(@NotNull Path path) {
      this.path = path;
      this.pathField.setText(this.path.toString());
      this.refresh();
   }

   public StorageLocation getLocationMode() {
      if (this.pathField.getText().equals(this.applicationPath)) {
         return StorageLocation.APPLICATION;
      } else {
         return this.pathField.getText().equals(this.projectPath) ? StorageLocation.PROJECT : StorageLocation.CUSTOM;
      }
   }

   private Path readPathField() {
      return Paths.get(this.pathField.getText());
   }

   public void setLocationMode(StorageLocation mode) {
      if (mode.equals(StorageLocation.APPLICATION)) {
         this.applicationButton.setSelected(true);
      }

      if (mode.equals(StorageLocation.PROJECT)) {
         this.projectButton.setSelected(true);
      }

      if (mode.equals(StorageLocation.CUSTOM)) {
         this.customButton.setSelected(true);
      }

   }

   public void addPathListener(ItemListener2 listener) {
      this.listenerList.add(ItemListener2.class, listener);
   }

   public void removePathListener(ItemListener2 listener) {
      this.listenerList.remove(ItemListener2.class, listener);
   }

   public void addPathFilter(PathFilter filter) {
      this.listenerList.add(PathFilter.class, filter);
   }

   public void removePathFilter(PathFilter filter) {
      this.listenerList.remove(PathFilter.class, filter);
   }

   public ItemListener2[] getPathListeners() {
      return this.listenerList.getListeners(ItemListener2.class);
   }

   public void showStatus(final boolean ok, final String title, final String tooltip) {
      EventQueue.invokeLater(new Runnable() {
         public void run() {
            try {
               String statusIcon = ok ? PathChooserPanel.validIcon : PathChooserPanel.invalidIcon;
               PathChooserPanel.this.statusLabel.setIcon(new ImageIcon(DialogIcons.loadImage(statusIcon)));
               PathChooserPanel.this.statusLabel.setToolTipText(tooltip);
               TitledBorder border = (TitledBorder)PathChooserPanel.this.titlePanel.getBorder();
               if (border != null) {
                  Color clr = ok ? Color.GREEN.darker() : Color.RED;
                  border.setTitle(title);
                  border.setTitleColor(clr);
               }

               PathChooserPanel.this.titlePanel.validate();
               PathChooserPanel.this.titlePanel.updateUI();
            } catch (Exception e) {
               Log.logger.error(e);
            }

         }
      });
   }

   private void onDocumentChanged(ChangeEvent e) {
      Path currPath = this.relative ? this.path : this.readPathField();
      Path filteredPath = this.applyFilters(currPath);
      if (!filteredPath.equals(currPath)) {
         this.setPath(filteredPath);
      }

   }

   public PathChooserPanel(Component parentComponent, String applicationDir, String projectDir, String title, String subPath, String tooltip, boolean enableApplication, boolean checkExists, boolean checkWritable) {
      this.path = DirUtils.DEFAULT_PATH;
      this.subPath = "";
      this.tooltip = "";
      this.lastCustomPath = "";
      this.projectPath = "";
      this.appendName = false;

      try {
         this.titlePanel = new JPanel();
         if (applicationDir != null) {
            this.applicationDir = new File(applicationDir);
         }

         if (projectDir != null) {
            this.projectDir = new File(projectDir);
         }

         this.parentComponent = parentComponent;
         this.subPath = subPath;
         this.title = title;
         this.tooltip = tooltip;
         this.checkExists = checkExists;
         this.checkWritable = checkWritable;
         this.setLayout(new MigLayout(STRINGS[31], STRINGS[2], STRINGS[8]));
         this.setPreferredSize(new Dimension(425, 58));
         if (!this.title.equals("")) {
            this.titledBorder = new TitledBorder(null, this.title, 4, 2, null, null);
            this.titlePanel.setBorder(this.titledBorder);
         }

         this.titlePanel.setLayout(new MigLayout(STRINGS[20], STRINGS[33], STRINGS[13]));
         this.add(this.titlePanel, STRINGS[37]);
         this.contentPanel = new JPanel();
         this.titlePanel.add(this.contentPanel, STRINGS[12]);
         this.contentPanel.setLayout(new MigLayout(STRINGS[20], STRINGS[33], STRINGS[6]));
         this.radioButtonsPanel = new JPanel();
         this.radioButtonsPanel.setBorder(null);
         this.contentPanel.add(this.radioButtonsPanel, STRINGS[26]);
         this.radioButtonsPanel.setLayout(new MigLayout(STRINGS[20], STRINGS[38], STRINGS[13]));
         this.hintLabel = new JLabel("");
         this.radioButtonsPanel.add(this.hintLabel, STRINGS[19]);
         this.customButton = new JRadioButton(Messages.get(STRINGS[4]));
         this.customButton.setSelected(true);
         this.buttonGroup.add(this.customButton);
         this.customButton.addActionListener((e) -> {
            if (!this.lastCustomPath.equals("")) {
               this.pathField.setText(this.lastCustomPath);
            }

            this.refresh();
         });
         this.customButton.setEnabled(false);
         this.applicationButton = new JRadioButton(Messages.get(STRINGS[34]));
         this.buttonGroup.add(this.applicationButton);
         this.applicationButton.addActionListener((e) -> {
            this.refresh();
         });
         this.applicationButton.setVisible(enableApplication);
         this.projectButton = new JRadioButton(Messages.get(STRINGS[15]));
         this.projectButton.setSelected(true);
         this.buttonGroup.add(this.projectButton);
         this.projectButton.addActionListener((e) -> {
            this.refresh();
         });
         this.radioButtonsPanel.add(this.projectButton, STRINGS[27]);
         this.radioButtonsPanel.add(this.applicationButton, STRINGS[0]);
         this.customButton.setAlignmentX(0.5F);
         this.radioButtonsPanel.add(this.customButton, STRINGS[17]);
         this.typeLabel = new JLabel(Messages.get(STRINGS[18]));
         this.radioButtonsPanel.add(this.typeLabel, STRINGS[28]);
         this.radioButtonsPanel.setVisible(this.detailsVisible);
         this.pathPanel = new JPanel();
         this.contentPanel.add(this.pathPanel, STRINGS[29]);
         this.pathPanel.setLayout(new MigLayout(STRINGS[20], STRINGS[35], STRINGS[13]));
         this.statusLabel = new JLabel(STRINGS[10]);
         this.pathPanel.add(this.statusLabel, STRINGS[23]);
         this.pathField = new JTextField();
         this.pathPanel.add(this.pathField, STRINGS[39]);
         this.pathField.setColumns(10);
         ChangeBinder.bind(this.pathField, this::onDocumentChanged);
         this.pathField.addKeyListener(new EnterKeyListener(this));
         this.pathField.setToolTipText(this.tooltip);
         this.pathField.setFont(new Font(STRINGS[9], 0, 11));
         this.pathField.setColumns(10);
         this.browseButton = new JButton();
         this.browseButton.setIcon(IconLoader.loadIconFromParts(STRINGS[21], STRINGS[11], 24));
         this.browseButton.setMaximumSize(new Dimension(30, 30));
         this.browseButton.setFocusPainted(false);
         this.pathPanel.add(this.browseButton, STRINGS[14]);
         this.browseButton.addActionListener((event) -> {
            File selectedDir = new File(this.pathField.getText());
            FileChooser chooser = new FileChooser(selectedDir);
            chooser.setFileSelectionMode(2);
            chooser.setCurrentDirectory(selectedDir.getAbsoluteFile());
            chooser.setSelectedFile(selectedDir.getAbsoluteFile());
            chooser.setDialogTitle(Messages.get(STRINGS[22]));
            chooser.setApproveButtonText(Messages.get(STRINGS[40]));
            int ret = chooser.showOpenDialog(parentComponent);
            if (parentComponent != null) {
               parentComponent.requestFocus();
            }

            switch(ret) {
            case 0:
               if (chooser.getSelectedFile() != null) {
                  File selectedFile;
                  if (chooser.getSelectedFile().exists()) {
                     selectedFile = chooser.getSelectedFile();
                  } else {
                     selectedFile = new File(chooser.getSelectedFile().getParent());
                  }

                  this.pathField.setText(selectedFile.getAbsolutePath());
                  this.lastCustomPath = this.pathField.getText();
               }
               break;
            default:
               break;
            }

            chooser.removeAll();
            if (!this.customButton.isSelected()) {
               this.customButton.setSelected(true);
            }

            this.refresh();
         });
         this.initialized = true;
         this.refresh();
      } catch (Exception e) {
         Log.logger.error(e);
      }

   }

   public static Boolean validateField(JTextField field, JLabel label, String appPath, String path, boolean checkExists, boolean checkWritable) {
      String icon = "";
      String tooltip = "";
      Boolean valid = null;

      try {
         String pathPart = appPath;
         if (appPath.equals("")) {
            pathPart = field.getText();
            if (pathPart.endsWith(File.separator)) {
               pathPart = pathPart.substring(0, pathPart.lastIndexOf(File.separator));
            }
         } else if (!(new File(pathPart)).exists() && path != null && (!path.equals("") || !pathPart.endsWith(path))) {
            pathPart = pathPart.substring(0, pathPart.lastIndexOf(File.separator));
         }

         File pathPartFile = new File(pathPart);
         label.setText("");
         if (checkExists) {
            if ((new File(field.getText())).exists()) {
               icon = validIcon;
               tooltip = Messages.get(STRINGS[25]);
               field.setForeground(label.getForeground());
               valid = true;
            } else {
               icon = invalidIcon;
               tooltip = Messages.get(STRINGS[5]);
               field.setForeground(Color.RED);
               valid = false;
            }
         } else if (pathPartFile.toString().equals("") || pathPartFile.getParent() == null || !(new File(pathPartFile.getParent())).canWrite()) {
            icon = invalidIcon;
            tooltip = Messages.get(STRINGS[30]);
            field.setForeground(Color.RED);
         } else if ((new File(field.getText())).exists()) {
            icon = validIcon;
            tooltip = Messages.get(STRINGS[36]);
            field.setForeground(Color.BLACK);
            valid = true;
         } else {
            icon = pendingIcon;
            tooltip = Messages.get(STRINGS[16]);
            field.setForeground(Colors.WARNING);
            valid = false;
         }

         label.setIcon(IconLoader.loadIconFromParts(STRINGS[7], icon, 14));
         label.setToolTipText(tooltip);
      } catch (Exception e) {
         Log.logger.error(Log.describe(e));
      }

      return valid;
   }

   final void refresh() {
      try {
         if (this.initialized && !this.updating) {
            this.updating = true;
            this.relative = false;
            Boolean valid = false;
            this.applicationButton.setEnabled(true);
            this.projectButton.setEnabled(true);
            this.customButton.setEnabled(true);
            String path = "";
            String subPath = this.subPath;
            if (this.appendName) {
               subPath = subPath + File.separator + this.projectDir.getName();
            }

            if (this.applicationButton.isSelected()) {
               this.resolvedPath = this.applicationDir.getAbsolutePath();
               path = subPath;
               this.applicationPath = this.resolvedPath + path;
               this.pathField.setText(this.applicationPath);
            }

            if (this.projectButton.isSelected()) {
               this.resolvedPath = this.projectDir.getAbsolutePath();
               path = this.subPath;
               this.projectPath = this.resolvedPath + path;
               this.pathField.setText(this.projectPath);
            }

            if (this.customButton.isSelected()) {
               this.lastCustomPath = this.pathField.getText();
               this.resolvedPath = this.pathField.getText();
               if (this.applicationDir != null && this.resolvedPath.toLowerCase().startsWith(this.applicationDir.getAbsolutePath().toLowerCase())) {
                  path = this.resolvedPath.substring(this.applicationDir.getAbsolutePath().length());
                  this.resolvedPath = this.applicationDir.getAbsolutePath();
               } else {
                  path = "";
               }
            }

            valid = validateField(this.pathField, this.statusLabel, this.resolvedPath, path, this.checkExists, this.checkWritable);
            if (this.checkExists) {
               if (valid) {
                  this.path = Paths.get(this.resolvedPath, path);
                  this.relative = true;
               } else {
                  this.path = DirUtils.DEFAULT_PATH;
                  this.relative = false;
               }
            } else if (valid == null) {
               this.path = DirUtils.DEFAULT_PATH;
               this.relative = false;
            } else {
               this.path = Paths.get(this.resolvedPath, path);
               this.relative = true;
            }

            this.pathField.setToolTipText(this.pathField.getText());
            PathChangeEvent event = null;
            ItemListener2[] listeners;
            int count = (listeners = this.getPathListeners()).length;

            for(int i = 0; i < count; ++i) {
               ItemListener2 listener = listeners[i];
               if (event == null) {
                  event = new PathChangeEvent(this);
               }

               listener.pathChanged(event);
            }

            this.updating = false;
            return;
         }
      } catch (Exception e) {
         Log.logger.error(STRINGS[1] + e.getMessage());
      }

      this.updating = false;
   }

   private Path applyFilters(Path path) {
      PathFilter[] listeners = this.listenerList.getListeners(PathFilter.class);
      PathFilter[] filters = listeners;
      int count = listeners.length;

      for(int i = 0; i < count; ++i) {
         PathFilter pathFilter = filters[i];
         path = pathFilter.filter(path);
      }

      return path;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
      this.titledBorder.setTitle(title);
   }

   public String getSubPath() {
      return this.subPath;
   }

   public void setSubPath(String subPath) {
      this.subPath = subPath;
   }

   // Decodes the string table: two length-prefixed blocks, XOR-masked with different keys.
   static {
      String[] decoded = new String[41];
      int count = 0;
      String data = "e\r\u0001P\u0011\u007F!6\u0017E\t\u0003R^9!e\u0000\u0008_Zmun\rMLP9i<H\u000B]\u000F\u001FSFago\u0004\u0001a\u0007q\t\u001FRX#f\u0006E\u001D\u001EH^ \u0019R\u0000\u0008\u001CW\"mb\r\u001F\u001CU\"duH\u0003SEmd~\u0001\u001EH\u0004]56a\u0005o\u000B\u0002RB\u0002]5\tU\t\u0003Ob(so\u000E\u0001&\u0006`\u0007\u0001XT?\re\r\u0001P\u0011}!6D\nN^:\u0002]5\u0008e\r\u0001P\u0011\u007F!6\u000EV\u001A\u0002VT.u&\u000E\u0002PU(s\u001AR\u0000\u0008\u001CW\"mb\r\u001F\u001CF$mjH\u000FY\u0011.sc\t\u0019YU\u0008e\r\u0001P\u0011~!6\u0008J\u0007\u000E]E$nh\u0008e\r\u0001P\u0011}!6\u0013o\u0006\u001EYE>!6D\u0005UU(li\u000C\u0008\u001C\u0002";
      int dataLength = data.length();
      setSettingsCache((Registry2[])null);
      int chunkLength = 8;
      int offset = -1;
      int key = 7;
      boolean secondBlock = false;

      while(true) {
         ++offset;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 1;
               break;
            case 1:
               mask = 111;
               break;
            case 2:
               mask = 106;
               break;
            case 3:
               mask = 59;
               break;
            case 4:
               mask = 54;
               break;
            case 5:
               mask = 74;
               break;
            default:
               mask = 6;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         if (offset < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if (secondBlock) {
            break;
         }

         data = "\u0017sz*:\u000F=xz+:PY\u001F0s+%Q\u001C\u000C\u0008\u001Duy(i\u0005YN\u0002\u0011{\u0011*xpd/Z\u0015\u001Augd,M\u0010\rdf\u000E\u001Duy(i\u0005YN<r6&B\u0001\u0008\u001Duy(i\u0004YN\u0015\u001Duy(i\u0001YN<t( R\u0017\u00060g-.]\r\u000E\u001Duy(i\u0005YO<r6&B\u0001\u001C*xpd/Z\u0015\u001Augd*T\u0017\u0010\u007Fad+PY\tb|0=P\u0017\r\u0017~f!=FYN<s-%Y\u0005\u001Bbg+;\u0006%wg+>h\u000E.bz#;T\u0014^vz(-P\u000B\n%MN#;Z\u000E#KH!*xpd/Z\u0015\u001Augd,M\u0010\rdfd([\u001D^st*iW\u001C^ef!-\r\u001Duy(i\u0005YN<r6&B\u000E%MN\u0019\u0012h\"#Kr6&B$\u000E\u001Duy(i\u0004YN<r6&B\u0001\u0006=xz+:P";
         dataLength = data.length();
         chunkLength = 5;
         offset = -1;
         key = 127;
         secondBlock = true;
      }

      STRINGS = decoded;
      COLUMN_CONSTRAINTS = STRINGS[33];
      LAYOUT_CONSTRAINTS = STRINGS[20];
      validIcon = STRINGS[24];
      pendingIcon = STRINGS[3];
      invalidIcon = STRINGS[32];
   }

   public static void setSettingsCache(Registry2[] settingsCache) {
      PathChooserPanel.settingsCache = settingsCache;
   }

   public static Registry2[] getSettingsCache() {
      return settingsCache;
   }
}
