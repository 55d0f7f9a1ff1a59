package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

import geometry.Coordinate;
import geometry.Point3;

public class SettingsPanel extends JPanel {

   private static final long serialVersionUID = 1L;

   private JTextField       valueField;
   private JTextField       labelField;
   private JTextField       inputField;
   SettingsPanel            self;
   private static int       sizeLimit;
   private JTextField       secondValueField;
   private JTable           table;

   private static final String   strings[];

   // Decodes the obfuscated string table: two encoded blocks of length-prefixed chunks, each with its own key.
   static {
      String[] decoded = new String[83];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0013';
      int position = -1;
      int key = 24;
      while (true) {
         position++;
         decoded[count++] = decode(data.substring(position, position + chunkLength), key);
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (key == 83) {
            break;
         }
         data = "";
         dataLength = "".length();
         chunkLength = '\u0002';
         position = -1;
         key = 83;
      }
      strings = decoded;
      sizeLimit = 400;
   }

   /**
    * Create the panel.
    */
   public SettingsPanel() {
      self = this;

      setLayout(new MigLayout(strings[44], strings[47], strings[3]));

      JPanel panel = new JPanel();
      add(panel, strings[17]);
      panel.setLayout(new MigLayout(strings[11], strings[63], strings[27]));

      JPanel panel_2 = new JPanel();
      panel.add(panel_2, strings[77]);

      String info=AppInfo.getInfo();
      JToggleButton tglbtnI = new JToggleButton("");
      panel_2.add(tglbtnI);

      JPanel panel_3 = new JPanel();
      panel.add(panel_3, strings[80]);
      panel_3.setLayout(new MigLayout("", strings[5], strings[19]));

      JToggleButton tglbtnnsrere = new JToggleButton("");
      panel_3.add(tglbtnnsrere, strings[36]);

      JToggleButton tglbtnnre = new JToggleButton("");
      panel_3.add(tglbtnnre, strings[48]);

      JToggleButton tglbtnrQ = new JToggleButton("");
      panel_3.add(tglbtnrQ, strings[34]);

      JButton btnNotStartedASdAs = new JButton("");
      panel_3.add(btnNotStartedASdAs, strings[56]);

      JCheckBox chckbxReadOnly = new JCheckBox(strings[58]);
      panel.add(chckbxReadOnly, strings[42]);

      JPanel panel_1 = new JPanel();
      panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      add(panel_1, strings[4]);
      panel_1.setLayout(new MigLayout("", strings[26], strings[1]));

      JPanel panel_10 = new JPanel();
      panel_1.add(panel_10, strings[43]);
      panel_10.setLayout(new MigLayout(strings[11], strings[29], strings[8]));

      JLabel lblType = new JLabel(strings[68]);
      panel_10.add(lblType, strings[2]);

      inputField = new JTextField();
      panel_10.add(inputField, strings[13]);
      inputField.setColumns(10);

      JPanel panel_11 = new JPanel();
      panel_1.add(panel_11, strings[59]);
      panel_11.setLayout(new MigLayout(strings[11], strings[12], strings[22]));

      JLabel lblResource = new JLabel(strings[20]);
      panel_11.add(lblResource, strings[60]);

      secondValueField = new JTextField();
      panel_11.add(secondValueField, strings[49]);
      secondValueField.setColumns(10);

      JPanel panel_7 = new JPanel();
      panel_1.add(panel_7, strings[75]);
      panel_7.setLayout(new MigLayout(strings[11], strings[12], strings[72]));

      JPanel panel_4 = new JPanel();
      panel_7.add(panel_4, strings[28]);
      panel_4.setLayout(new MigLayout(strings[11], strings[54], strings[46]));

      JLabel lblBinding = new JLabel(strings[30]);
      panel_4.add(lblBinding, strings[7]);

      JToggleButton toggleButton2 = new JToggleButton("");
      panel_4.add(toggleButton2, strings[21]);
      toggleButton2.setHorizontalTextPosition(SwingConstants.LEFT);
      toggleButton2.setHorizontalAlignment(SwingConstants.RIGHT);
      toggleButton2.setMargin(new Insets(0, 0, 0, 0));
      toggleButton2.setBorderPainted(false);
      toggleButton2.setFocusPainted(false);
      toggleButton2.setContentAreaFilled(false);
      toggleButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      toggleButton2.setIcon(IconLoader.loadIconFromParts(strings[55],strings[40],16));
      toggleButton2.setSelectedIcon(IconLoader.loadIconFromParts(strings[37],strings[69],16));

      valueField = new JTextField();
      panel_7.add(valueField, strings[35]);
      valueField.setColumns(10);

      JPanel panel_9 = new JPanel();
      panel_1.add(panel_9, strings[45]);
      panel_9.setLayout(new MigLayout(strings[11], strings[12], strings[38]));

      JPanel panel_12 = new JPanel();
      panel_9.add(panel_12, strings[28]);
      panel_12.setLayout(new MigLayout(strings[11], strings[31], strings[15]));

      JLabel lblLanguage = new JLabel(strings[9]);
      lblLanguage.setHorizontalAlignment(SwingConstants.LEFT);
      panel_12.add(lblLanguage, strings[50]);


      JToggleButton toggleButton3 = new JToggleButton("");
      panel_12.add(toggleButton3, strings[23]);
      toggleButton3.setMargin(new Insets(0, 0, 0, 0));
      toggleButton3.setHorizontalTextPosition(SwingConstants.LEFT);
      toggleButton3.setHorizontalAlignment(SwingConstants.RIGHT);
      toggleButton3.setFocusPainted(false);
      toggleButton3.setContentAreaFilled(false);
      toggleButton3.setBorderPainted(false);
      toggleButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      toggleButton3.setIcon(IconLoader.loadIconFromParts(strings[37],strings[79],16));
      toggleButton3.setSelectedIcon(IconLoader.loadIconFromParts(strings[37],strings[67], 16));

      JTextArea textArea = new JTextArea();
      textArea.setText(strings[18]);
      textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
      panel_9.add(textArea, strings[35]);

      JPanel panel_8 = new JPanel();
      panel_1.add(panel_8, strings[64]);
      panel_8.setLayout(new MigLayout(strings[11], strings[12], strings[16]));

      JLabel lblComment = new JLabel(strings[74]);
      panel_8.add(lblComment, strings[52]);

      labelField = new JTextField();
      panel_8.add(labelField, strings[0]);
      labelField.setColumns(10);

      JButton btnSubmitChanges = new JButton(strings[57]);
      panel_8.add(btnSubmitChanges, strings[62]);

      JPanel panel_6 = new JPanel();
      add(panel_6, strings[71]);
      panel_6.setLayout(new MigLayout("", strings[12], strings[22]));

      JLabel lblContext = new JLabel(strings[70]);
      panel_6.add(lblContext, strings[6]);
      MapPanel mapPanel = new MapPanel(MapSettings.defaultSettings,false,Position.POSITION3,AccessLevel.ENABLED,null);
      panel_6.add(mapPanel, strings[35]);
      mapPanel.setPosition((Coordinate) new Point3(500480.123,600879.345,7000.678));

      JPanel panel_5 = new JPanel();
      add(panel_5, strings[73]);
      panel_5.setLayout(new MigLayout("", strings[26], strings[26]));

      JScrollPane scrollPane = new JScrollPane();
      panel_5.add(scrollPane, strings[28]);

      table = new JTable();
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setBackground(SystemColor.controlLtHighlight);
      table.setBorder(null);
      table.setCellSelectionEnabled(true);
      table.setModel(new RecordTableModel2(this,
            new Object[][] {
               {null, null, null, null, ""},
               {null, null, null, null, null},
               {null, null, null, null, null},
               {null, null, null, null, null},
            },
            new String[] {
               strings[81],
               strings[41],
               strings[66],
               strings[51],
               strings[39]
            }

      ));
      table.getColumnModel().getColumn(0).setPreferredWidth(25);
      table.getColumnModel().getColumn(0).setMinWidth(25);
      table.getColumnModel().getColumn(0).setMaxWidth(25);
      table.getColumnModel().getColumn(1).setPreferredWidth(60);
      table.getColumnModel().getColumn(2).setPreferredWidth(150);
      table.getColumnModel().getColumn(2).setMinWidth(60);
      table.getColumnModel().getColumn(4).setResizable(false);
      table.getColumnModel().getColumn(4).setPreferredWidth(40);
      table.getColumnModel().getColumn(4).setMinWidth(25);
      table.getColumnModel().getColumn(4).setMaxWidth(40);
      scrollPane.setViewportView(table);

      JPanel panel_13 = new JPanel();
      add(panel_13, strings[25]);
      panel_13.setLayout(new MigLayout("", strings[32], strings[53]));

      JLabel lblUser = new JLabel(strings[24]);
      panel_13.add(lblUser, strings[6]);

      JLabel lblDateCreated = new JLabel(strings[10]);
      panel_13.add(lblDateCreated, strings[82]);

      JLabel lblDateCreated_1 = new JLabel(strings[76]);
      panel_13.add(lblDateCreated_1, strings[61]);

      JLabel lblDateCreated_2 = new JLabel(strings[14]);
      panel_13.add(lblDateCreated_2, strings[65]);

      JLabel lblSetOwner = new JLabel(strings[78]);
      panel_13.add(lblSetOwner, strings[33]);
      if(info==null){
         Registry2.register(new Registry2[4]);
      }
   }

   /** Decodes one chunk of the string table with the given key. */
   private static String decode(String chunk, int key){
      char[] chars = chunk.toCharArray();
      int length = chars.length;
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 125;
               break;
            case 1:
               mask = 99;
               break;
            case 2:
               mask = 110;
               break;
            case 3:
               mask = 18;
               break;
            case 4:
               mask = 118;
               break;
            case 5:
               mask = 118;
               break;
            default:
               mask = 47;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < length);
      return new String(chars).intern();
   }

   public static void main(String[] args) {
      java.awt.EventQueue.invokeLater(new AppLauncher());
   };
}
