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
      String data = "\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019O\n>&-W53l8 +\u0008\u0006\u001E\u001AfN^\u0017U\u0012>&-m\u001C\u0001@8 +Q\t\u001CX\u0012&-W\r\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019\u0008>&-W53l8\u0008\u0006\u001E\u001AfN^\u0017U\u0008\u0006\u001E\u001AfN^\u0017U\u0002>&\u0008)\u001A\u0018m\u001B\u000FP\u0000\n&\t\u0013k\u001A\u000BS_[[\u0008\u000C\u0015\u0005o\u001A\u001D\u0017U\u0006>\u001C\u0004e\u00193\u000E\u0006\u001E\u001AfN_\u0017UW\u0011x\u0001\u0019O\u000B(\u0014\u0012c\u0008\u0007R\u0001AV'\u0002>&\u0006>&-W53\u000E\u0006\u001E\u001AfN^\u0017UW\u0011x\u0001\u0019O\u0005+\u0014\u0002o\u001D\u0002>&\u00087\u001E\u0005e\u001B\u001CT\u0000\u0008\u0006\u001E\u001AfN_\u0017U\u0004>&-W\u0008\u0006\u001E\u001AfN_\u0017U\u00070\u0008\u0013xTN\u001A\u000E\u0006\u001E\u001AfN^\u0017QW\u0011x\u0001\u0019O\u0006>\u001C\u0004e\u00193\u0002>&\r\u0006\u001E\u001AfN^\u0017UW\u0011x\u0001\u0019\u000C>CFz\u00163l\u0002\t\u0019}3\u0007'\u0012\u0018n\u0007\u0000P\u0008>\u001C\u0004e\u00193l8\n>&-W53l8 +\u0008\u0006\u001E\u001AfNZ\u0017U\u0008\u0006\u001E\u001AfN\\\u0017U\r\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019\u0008\u0006\u001E\u001AfN^\u0017U\u0011\u000C\u0018\u0019d\u001DAY\u0004\r\u001Fm\u000F\u001A^\n\u0015Y\u0008>&-m\u001C\u0001@8\u00036\u001E\u0002\u000C\u0016\u0015\u0017z1\u0001Q\u0003U\u0006d\t";
      int dataLength = "\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019O\n>&-W53l8 +\u0008\u0006\u001E\u001AfN^\u0017U\u0012>&-m\u001C\u0001@8 +Q\t\u001CX\u0012&-W\r\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019\u0008>&-W53l8\u0008\u0006\u001E\u001AfN^\u0017U\u0008\u0006\u001E\u001AfN^\u0017U\u0002>&\u0008)\u001A\u0018m\u001B\u000FP\u0000\n&\t\u0013k\u001A\u000BS_[[\u0008\u000C\u0015\u0005o\u001A\u001D\u0017U\u0006>\u001C\u0004e\u00193\u000E\u0006\u001E\u001AfN_\u0017UW\u0011x\u0001\u0019O\u000B(\u0014\u0012c\u0008\u0007R\u0001AV'\u0002>&\u0006>&-W53\u000E\u0006\u001E\u001AfN^\u0017UW\u0011x\u0001\u0019O\u0005+\u0014\u0002o\u001D\u0002>&\u00087\u001E\u0005e\u001B\u001CT\u0000\u0008\u0006\u001E\u001AfN_\u0017U\u0004>&-W\u0008\u0006\u001E\u001AfN_\u0017U\u00070\u0008\u0013xTN\u001A\u000E\u0006\u001E\u001AfN^\u0017QW\u0011x\u0001\u0019O\u0006>\u001C\u0004e\u00193\u0002>&\r\u0006\u001E\u001AfN^\u0017UW\u0011x\u0001\u0019\u000C>CFz\u00163l\u0002\t\u0019}3\u0007'\u0012\u0018n\u0007\u0000P\u0008>\u001C\u0004e\u00193l8\n>&-W53l8 +\u0008\u0006\u001E\u001AfNZ\u0017U\u0008\u0006\u001E\u001AfN\\\u0017U\r\u0006\u001E\u001AfN^\u0017TW\u0011x\u0001\u0019\u0008\u0006\u001E\u001AfN^\u0017U\u0011\u000C\u0018\u0019d\u001DAY\u0004\r\u001Fm\u000F\u001A^\n\u0015Y\u0008>&-m\u001C\u0001@8\u00036\u001E\u0002\u000C\u0016\u0015\u0017z1\u0001Q\u0003U\u0006d\t".length();
      char chunkLength = '\u000E';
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
         data = "zIM$\u0008MUQ-\u0005\u0017\\\u001E\u000EMUQ-\u0005\u0015\\\u001E\u001CZ3JR\u0004\u0008G^N$QV\\\u001B\u000EMUQ-\u0005\u0015\\\u001D\u001CZ3JR\u0004\u0002um\u0006uWO.Rx\u0008MUQ-\u0005\u0014\\\u001E\u000EMUQ-\u0005\u0015\\\u001F\u001CZ3JR\u0004\u0008MUQ-\u0005\u0015\\\u001E\u0005xQQ4@\u0008MUQ-\u0005\u0015\\\u001E\u0002um\u0008uWO.Rx's\u0010GSR/V\n\u0012OFT&DQ\u0015A^\u0008MUQ-\u0005\u0016\\\u001E\u000E}E_,LQ\\MX\\/B@\u000F\t|U\\%\u0005J\u0012BI\u000EMUQ-\u0005\u0015\\\u001F\u001CZ3JR\u0004\u0008MUQ-\u0005\u0015\\\u001E\u0008MUQ-\u0005\u0017\\\u001E\u0015MUQ-\u0005\u0015\\\u001C\u001C\\-LB\u0012V\u0010O(BM\u0008\numf&WJ\u000Bsk`\u000EMUQ-\u0005\u0015\\\u001A\u001CZ3JR\u0004\u0008MUQ-\u0005\u0016\\\u001E\u0004`QP$\u0011XYN(GL\u0010GDD\u001EJKR^^Z\u0004zIM$\u000B]^\\1zJ\u0012\u0000@S&\u0008~_N(QL\u0013@\u000EMUQ-\u0005\u0015\\\u001C\u001CZ3JR\u0004\u0004umf\u001C\rMUQ-\u0005\u0015\\\u001D\u001CZ3JR\u0007m_P,@K\u0008\u000EMUQ-\u0005\u0015\\\u001C\u001CZ3JR\u0004\nmXX\"N@\u0018\u0014\u0010\u0010\u0008MUQ-\u0005\u0015\\\u001E\t}UIaJR\u0012KB\u000EXYN(GL\u0010GDDoUK\u001B\u0008MUQ-\u0005\u0014\\\u001E\u0001\r\u0008MUQ-\u0005\u0014\\\u001E";
         dataLength = "zIM$\u0008MUQ-\u0005\u0017\\\u001E\u000EMUQ-\u0005\u0015\\\u001E\u001CZ3JR\u0004\u0008G^N$QV\\\u001B\u000EMUQ-\u0005\u0015\\\u001D\u001CZ3JR\u0004\u0002um\u0006uWO.Rx\u0008MUQ-\u0005\u0014\\\u001E\u000EMUQ-\u0005\u0015\\\u001F\u001CZ3JR\u0004\u0008MUQ-\u0005\u0015\\\u001E\u0005xQQ4@\u0008MUQ-\u0005\u0015\\\u001E\u0002um\u0008uWO.Rx's\u0010GSR/V\n\u0012OFT&DQ\u0015A^\u0008MUQ-\u0005\u0016\\\u001E\u000E}E_,LQ\\MX\\/B@\u000F\t|U\\%\u0005J\u0012BI\u000EMUQ-\u0005\u0015\\\u001F\u001CZ3JR\u0004\u0008MUQ-\u0005\u0015\\\u001E\u0008MUQ-\u0005\u0017\\\u001E\u0015MUQ-\u0005\u0015\\\u001C\u001C\\-LB\u0012V\u0010O(BM\u0008\numf&WJ\u000Bsk`\u000EMUQ-\u0005\u0015\\\u001A\u001CZ3JR\u0004\u0008MUQ-\u0005\u0016\\\u001E\u0004`QP$\u0011XYN(GL\u0010GDD\u001EJKR^^Z\u0004zIM$\u000B]^\\1zJ\u0012\u0000@S&\u0008~_N(QL\u0013@\u000EMUQ-\u0005\u0015\\\u001C\u001CZ3JR\u0004\u0004umf\u001C\rMUQ-\u0005\u0015\\\u001D\u001CZ3JR\u0007m_P,@K\u0008\u000EMUQ-\u0005\u0015\\\u001C\u001CZ3JR\u0004\nmXX\"N@\u0018\u0014\u0010\u0010\u0008MUQ-\u0005\u0015\\\u001E\t}UIaJR\u0012KB\u000EXYN(GL\u0010GDDoUK\u001B\u0008MUQ-\u0005\u0014\\\u001E\u0001\r\u0008MUQ-\u0005\u0014\\\u001E".length();
         chunkLength = '\u0004';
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
      JToggleButton tglbtnI = new JToggleButton("i");
      panel_2.add(tglbtnI);

      JPanel panel_3 = new JPanel();
      panel.add(panel_3, strings[80]);
      panel_3.setLayout(new MigLayout("", strings[5], strings[19]));

      JToggleButton tglbtnnsrere = new JToggleButton("New");
      panel_3.add(tglbtnnsrere, strings[36]);

      JToggleButton tglbtnnre = new JToggleButton("In review");
      panel_3.add(tglbtnnre, strings[48]);

      JToggleButton tglbtnrQ = new JToggleButton("Approved");
      panel_3.add(tglbtnrQ, strings[34]);

      JButton btnNotStartedASdAs = new JButton("Not started");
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
      PointEditor mapPanel = new PointEditor(Messages2.EMPTY,false,ComponentBuilder.POSITION3,ActionEnablement.ENABLED,null);
      panel_6.add(mapPanel, strings[35]);
      mapPanel.setValue(new Point3(500480.123,600879.345,7000.678));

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
