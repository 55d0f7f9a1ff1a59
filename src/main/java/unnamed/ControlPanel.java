package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private static final Color colorRed = Color.RED;
	private static final Color colorGreen = Color.GREEN;
	private static final Color colorBlue = Color.BLUE;
	private static final Color colorGray = Color.GRAY;

	private static final Border focusBorder = BorderFactory.createMatteBorder(
			1, 1, 1, 1, colorGray
			);

	private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

	private static final Font normalFont;
	private static final Font boldFont;
	
	private App session = null;

	private Properties settings = AppContext.getInstance() == null ? null : AppContext.getInstance().getSettings();

	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;

	JComboBox<Option> combo;

	private JButton iconButton;

	private JPanel comboPanel;

	private JTextField firstField;
	private JTextField secondField;
	private JTextField thirdField;

	private JPanel togglePanel;

	private ItemListDialog dialog;
	
	private static Registry2[] markers = new Registry2[1];

	private static final String[] strings;

	static {
		// Each packed text holds segments, every segment after the first prefixed by its length
		String[] packed = { "\u0019K\rp\u0014F\u0010.[\u001Fh\u001ELw5M\u001Ay\t\u000FX3E\u001D\u000EJ\u0003k[U@8\u0002\u001E}\u001FH].\u0002\u0003n[U@8\u0002\u0000}\u0019DD.\u0012\u000EJ\u0003k[U@8\u0002\u000E}\u0008D\u00081K\u0002y\u00164A\u0003r\u0008\u000EE8C\u001Fi\tD\u0007?C\u001FyUQF:\u0008>G\u0000p[\u0011\u0008m\u00184A\u0003r\u0008\u000EE8C\u001Fi\tD\u0007/C\u0008u\u000ER\u0006-L\u000B\u0008>G\u0000p[\u0013\u0008m\u0008\u0006\u007F7{\tN_\u0000\u00072T\tn\u0017@Q\n.[\u001Fh\u001EL\u0006-L\u000B\u000E>G\u0000p[\u0012\u0008m\u000E\u001B<M\u0011\t\u000E>G\u0000p[\u0010\u0008m\u000E\u000Bn\u0014VP!4A\u0003r\u0008\u000EE8C\u001Fi\tD\u00071C\u000Ey\u0017Rw.G\u0000y\u0018UM9\u000C\u001Cr\u001C\u0006\u0019K\rp\u0014F\u0002\u0006\u007F\u00084L\u001Fy\u000FR\u0008m", "S&d\u0015oi\"_$x\u000En#`V$i\u001Ep5aJ+l\u000EY g\u0017<so\ni|[*vn\u0008a\u0018P\u001Cn)8g\u0008Y g\u0017<vo\n\u001FS&d\u0015oi\"_$x\u000En#`X$x\u001EC5*V h\u000Fy\"aJ+l\u0008Y g\u0017<ro\n\u000EY g\u0017<wo\ni|[*vn\u0008S+x\u001Eh5o\n\u0002a\u0018\u000EY g\u0017<wo\nil\ts17\u0012y*d\tx/![1n[o?<N f\u0008\u000Ca\u0018P&G\u001B\u0014g\u001EV A\u0008Y g\u0017<vo\n\u0013I<x\u000Fy+\u0010I g\u001E\u007F2*^k{\u0015{\rS&d\u0015oi\"_$x\u000En#\u0002a\u0018\u0005\nk;K,!S&d\u0015oi\"_$x\u000En#`H$o\u0012i5\u0010I g\u001E\u007F2*^k{\u0015{" };
		int[] firstLengths = { 6, 24 };
		int[] keys = { 49, 86 };
		int[] mask = { 108, 19, 93, 45, 74, 16, 25 };
		String[] decoded = new String[35];
		int count = 0;
		for (int part = 0; part < packed.length; part++) {
			String source = packed[part];
			int length = firstLengths[part];
			int pos = 0;
			while (true) {
				char[] chars = source.substring(pos, pos + length).toCharArray();
				int j = 0;
				do {
					chars[j] = (char) (chars[j] ^ (keys[part] ^ mask[j % 7]));
					j++;
				} while (j < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += length;
				if (pos >= source.length()) {
					break;
				}
				length = source.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
		normalFont = new Font(strings[0], Font.PLAIN, 11);
		boldFont = new Font(strings[14], Font.BOLD, 11);
	}
	
	public Properties getSettings() {
		return settings;
	}

	public void setSettings(Properties settings) {
		this.settings = settings;
	}

	public JToggleButton getFirstToggle() {		
		return this.firstToggle;
	}

	public JToggleButton getSecondToggle() {
		return this.secondToggle;
	}

	public JToggleButton getThirdToggle() {
		return this.thirdToggle;
	}

	public void setSession(App session) {
		this.session = session;
	}

	public JTextField getFirstField() {
		return this.firstField;

	}

	public JTextField getSecondField() {
		return this.secondField;
	}

	public JTextField getThirdField() {
		return this.thirdField;
	}

	public void toggleFirst() {
		if (this.firstToggle.isEnabled()) {
			this.firstToggle.setSelected(!this.firstToggle.isSelected());
		}
	}

	public void toggleSecond() {
		if (this.secondToggle.isEnabled()) {
			this.secondToggle.setSelected(!this.secondToggle.isSelected());
		}
	}

	public void toggleThird() {
		if (this.thirdToggle.isEnabled()) {
			this.thirdToggle.setSelected(!this.thirdToggle.isSelected());
		}
	}

	public void setFirstText(String text) {
		this.firstToggle.setText(text);
	}

	public void setSecondText(String text) {
		this.secondToggle.setText(text);
	}

	public void setThirdText(String text) {
		this.thirdToggle.setText(text);
	}

	public ControlPanel(App session) {

		this.session = session;

		try {
			setLayout(new MigLayout(strings[24], strings[19], strings[32]));
			setPreferredSize(new Dimension(465, 48));

			this.togglePanel = new JPanel();
			this.togglePanel.setLayout(new MigLayout(strings[16], strings[28], strings[15]));

			String title = strings[9];

			List firstList = ButtonFactory.createIcons(strings[4], strings[21]);
			this.firstToggle = ButtonFactory.createToggleButton(
					Messages2.EMPTY,
					firstList,
					title,
					new Messages2(strings[3], ""),
					20,
					true
					);
			this.firstToggle.addActionListener(listener -> onToggleChanged(firstToggle));
			this.togglePanel.add(firstToggle, strings[5]);

			List secondList = ButtonFactory.createIcons(strings[6], strings[34]);
			this.secondToggle = ButtonFactory.createToggleButton(
					Messages2.EMPTY,
					secondList,
					title,
					new Messages2(strings[2], ""),
					20,
					true
					);
			this.secondToggle.addActionListener(listener -> onToggleChanged(secondToggle));
			this.togglePanel.add(secondToggle, strings[7]);

			List thirdList = ButtonFactory.createIcons(strings[17], strings[13]);
			this.thirdToggle = ButtonFactory.createToggleButton(
					Messages2.EMPTY,
					thirdList,
					title,
					new Messages2(strings[2], ""),
					20,
					true
					);

			this.thirdToggle.addActionListener(listener -> onToggleChanged(thirdToggle));
			this.togglePanel.add(thirdToggle, strings[22]);
					
			this.comboPanel = new JPanel();
			add(this.comboPanel, strings[20]);
			comboPanel.setLayout(new MigLayout("", strings[8], strings[25]));
			
			String category = strings[31];

			this.iconButton = new JButton();
			this.iconButton.addActionListener(e -> showDialog());

			this.iconButton.setIcon(IconLoader.loadIconFromParts(
					category, strings[10], 20)
					);
			this.iconButton.setSelectedIcon(IconLoader.loadIconFromParts(
					category, strings[30], 20)
					);
			this.iconButton.setRolloverIcon(IconLoader.loadIconFromParts(
					category, strings[1], 20)
					);

			this.comboPanel.add(this.iconButton, strings[29]);

			this.combo = new JComboBox<Option>();
			this.combo.setEditable(false);

			this.comboPanel.add(this.combo, strings[26]);
			this.combo.setRenderer(new OptionRenderer());
			
			String defValue = strings[33];

			this.firstField = new JTextField(defValue);
			this.applyFieldStyle(this.firstField);
			this.togglePanel.add(this.firstField, strings[23]);

			this.secondField = new JTextField(defValue);
			this.applyFieldStyle(this.secondField);
			this.togglePanel.add(this.secondField, strings[11]);

			this.thirdField = new JTextField(defValue);
			this.applyFieldStyle(this.thirdField);
			this.togglePanel.add(this.thirdField, strings[18]);

			this.firstField.setEditable(false);
			this.secondField.setEditable(false);
			this.thirdField.setEditable(false);

			this.add(this.togglePanel, strings[12]);

		} catch(Exception ex) {
			Log.logger.error(ex);
		}
	}
	
	private void showDialog() {
		
		LauncherWindow owner = this.session.getConfig().getWindow(); 
		String tile = Messages2.getMessage(strings[27], new Object[0]);
		
		this.dialog = new ItemListDialog(owner, tile, true);
		this.dialog.showDialog();
		this.dialog = null;
	}
	
	private void applyFieldStyle(JTextField field) {		
		field.setFont(normalFont);
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setMargin(new Insets(20, 0, 0, 30));
		field.setBorder(new CompoundBorder(emptyBorder, focusBorder));
	}

	public void refreshState() {
		if(this.session == null) {
			return;
		}

		MeasureOverlay overlay = MeasureOverlay.getInstance();		

		if(overlay.isVisible()) {
			this.firstToggle.setSelected(false);
			this.secondToggle.setSelected(false);
			this.thirdToggle.setSelected(false);

			this.firstToggle.setEnabled(false);
			this.secondToggle.setEnabled(false);
			this.thirdToggle.setEnabled(false);
			return;	
		}
		
		this.firstToggle.setSelected(overlay.isShowBase());
		this.secondToggle.setSelected(overlay.isShowRadius());
		this.thirdToggle.setSelected(overlay.isShowLabels());

		this.applyHighlight(this.firstField, this.firstToggle.isSelected(), colorRed);
		this.applyHighlight(this.secondField, this.secondToggle.isSelected(), colorGreen);
		this.applyHighlight(this.thirdField, this.thirdToggle.isSelected(), colorBlue);		
		
		this.firstToggle.setEnabled(!this.secondToggle.isSelected() || !this.thirdToggle.isSelected());
		this.secondToggle.setEnabled(!this.firstToggle.isSelected() || !this.thirdToggle.isSelected());
		this.thirdToggle.setEnabled(!this.firstToggle.isSelected() || !this.secondToggle.isSelected());
		
	}

	private void onToggleChanged(JToggleButton toggle) {
		
		Registry2[] markers = getMarkers();
				
		if(this.session == null) {
			return;
		}
		
		MeasureOverlay overlay = MeasureOverlay.getInstance();

		if(overlay.isVisible()) {
			
			this.firstToggle.setSelected(false);
			this.secondToggle.setSelected(false);
			this.thirdToggle.setSelected(false);

			this.firstToggle.setEnabled(false);
			this.secondToggle.setEnabled(false);
			this.thirdToggle.setEnabled(false);

			overlay.setShowBase(false);
			overlay.setShowBase(false);
			overlay.setShowBase(false);
			return;
		}

		if(toggle == this.firstToggle) {			
			this.thirdToggle.setEnabled(!this.firstToggle.isSelected() || !this.secondToggle.isSelected());
			this.secondToggle.setEnabled(!this.firstToggle.isSelected() || !this.thirdToggle.isSelected());

			overlay.setShowBase(firstToggle.isSelected());

			applyHighlight(this.firstField, this.firstToggle.isSelected(), colorRed);

			if(markers != null) {
				return;
			}
		}

		if(toggle == this.secondToggle) {
			this.thirdToggle.setEnabled(!this.secondToggle.isSelected() || !this.firstToggle.isSelected());
			this.firstToggle.setEnabled(!this.secondToggle.isSelected() || !this.thirdToggle.isSelected());

			overlay.setShowLabels(this.secondToggle.isSelected());

			applyHighlight(this.secondField, this.secondToggle.isSelected(), colorGreen);

			if(markers != null) {
				return;
			}
		}

		if(toggle == this.thirdToggle) {
			this.firstToggle.setEnabled(!this.thirdToggle.isSelected() || !this.secondToggle.isSelected());
			this.secondToggle.setEnabled(!this.thirdToggle.isSelected() || !this.firstToggle.isSelected());

			overlay.setShowRadius(this.thirdToggle.isSelected());

			applyHighlight(this.thirdField, this.thirdToggle.isSelected(),  colorBlue);
		}
	}

	private void applyHighlight(JTextField field, boolean active, Color color) {
		
		Registry2[] markers = getMarkers();
		
		if(active) {
			field.setFont(boldFont);		
			field.setBorder(new CompoundBorder(
					emptyBorder, BorderFactory.createMatteBorder(
							2,  2,  2, 2, color)
					));
			if(markers != null) {
				return;
			}
		}
		
		field.setFont(normalFont);
		field.setBorder(new CompoundBorder(emptyBorder, focusBorder));
	}
	
	public void populateOptions(Application app) {
		Registry2[] markers = getMarkers();
		
		this.combo.addActionListener(new SelectionListener(this));

		Option[] array = AppContext2.getOptions(true);
		this.combo.setModel(new DefaultComboBoxModel<Option>(array));		
    					
		int index = 0;
		
		//	既定のオプションを選択します
		
		// without markers the first item is visited before the bounds check
		int k = 0;
		boolean checkBounds = markers != null;
		while(!checkBounds || k < this.combo.getItemCount()) {
					
			Option value = this.combo.getItemAt(k);
					
			Option parent = null;
					
			if(value.getParent() != null) {
				Option root = value.getParent().getRoot();
				parent = root;
			}
					
			if(parent != null) {
				if(value.equals(parent)) {
					index = k;
				}
			}

			k++;
			checkBounds = true;
		}
		this.combo.setSelectedIndex(index);
	}

	public void reloadOptions() {
		Option[] array = AppContext2.getOptions(true);
		this.combo.setModel(new DefaultComboBoxModel<Option>(array));
		
		if(this.dialog != null) {
			this.dialog.reloadAll();
		}
		
		selectMatchingOption(); 
	}

	public void selectMatchingOption() {	
		
		Registry2[] markers = getMarkers();
				
		Option current = AppContext2.getInstance().getSelectedOption();
		int selectedIndex = this.combo.getSelectedIndex();

		// without markers the first item is visited before the bounds check
		int k = 0;
		boolean checkBounds = markers != null;
		while(!checkBounds || k < this.combo.getItemCount()) {
				
			Option value = this.combo.getItemAt(k);
			if(current.matches(value)) {
					
				if(selectedIndex == k) {
					return;
				}
					
				this.combo.setSelectedIndex(k);
					
				if(markers != null) {
					return;
				}
			}

			k++;
			checkBounds = true;
		}
	}
	
	public static void setMarkers(Registry2[] markers) {
		ControlPanel.markers = markers;
	}
	
	public static Registry2[] getMarkers() {
		return markers;
	}
}
