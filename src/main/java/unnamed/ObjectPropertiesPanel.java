package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import org.jogamp.vecmath.Matrix3f;
import geometry.Transform;
import org.jogamp.vecmath.Point3f;

import geometry.Matrix2;
import geometry.Position2;
import net.miginfocom.swing.MigLayout;

public class ObjectPropertiesPanel extends JPanel implements DockListener, SequenceListener, DataStore2
{
	private static final String[] TEXT;
	
	// Decodes the packed interface strings, in two passes with different keys.
	static
	{
		String[] strings = new String[83];
		int count = 0;
		String data = "\u000FEf)\u0005\u0014Tp!\u001A f|l2\u000B\u001E\u0012*P`!\u001D\u001E\u000B2\u0011b0NJ\n#\u0011s+\u001DW\u0016/^mj\u0012\nXm/\u000BZB2Pp/\u001D\u001E\u00112Pq0\u0008%To(N\u000EBv\u0018fPm NW\u00165\u0011l\"\u0008M\u00072\u0011j*NJ\u000B+T-\u000FfXw7NN\u000E'Rf)\u000BP\u00165\u000C\u001DlX\u00195c9\u001Bj^\u001F3\u0015fEk!NQ\u0000,T`0NW\u0016f\\l2\u000BMN\u0003\"H#\u0008%To(N\u000EBt\u0004\u0003Uj0\u0006\u001DlX\u00195c\u0007z\u001Ek0\u0003R\\\u0003\"K#\u0004\u000FEf)\u0014\u0016]b'\u000BS\u0007(E#%\u0000ZB2Xn-\u0000Y\u0003\"K#\u0003\"H#\u0006\u001DlX\u00195c\u0004\u000B^u!\u000E%To(N\u000FBs\u001Dd6\u0001I\u001A\u0016\u0012Yfd\u001EQ\u0011/Ej+\u0000\u001E\u000B5\u0011j*NJ\n#\u0003\"I#\u0003\"I#\u000B\u0007_m+\u001A_\u0016/^m~\u0008%To(N\u000EBw\u0004/Ef)\u000E%To(N\u000FBw\u001Dd6\u0001I\u001A\u0016\u0007_#-\u001A[\u000Ff^ed\u000F\u001E\u0011#@v!\u0000]\u0007|\u0008%To(N\u000EBw\u0008%To(N\u000EBt\u0007\tSi!\rJX\u0001m\u00086^p-\u001AW\r(\u0008%To(N\u000EBs\u0003\"I#\u000C\nXm/\u000BZB2Pp/\u001D\u0013frk+\u0001M\u0007fAj'\u0005MB2Yf)@\u0015\u0012Yfd\u000FP\u000C)Eb0\u0007Q\u000CfXpd\u001AV\u0007";
		int length = "\u000FEf)\u0005\u0014Tp!\u001A f|l2\u000B\u001E\u0012*P`!\u001D\u001E\u000B2\u0011b0NJ\n#\u0011s+\u001DW\u0016/^mj\u0012\nXm/\u000BZB2Pp/\u001D\u001E\u00112Pq0\u0008%To(N\u000EBv\u0018fPm NW\u00165\u0011l\"\u0008M\u00072\u0011j*NJ\u000B+T-\u000FfXw7NN\u000E'Rf)\u000BP\u00165\u000C\u001DlX\u00195c9\u001Bj^\u001F3\u0015fEk!NQ\u0000,T`0NW\u0016f\\l2\u000BMN\u0003\"H#\u0008%To(N\u000EBt\u0004\u0003Uj0\u0006\u001DlX\u00195c\u0007z\u001Ek0\u0003R\\\u0003\"K#\u0004\u000FEf)\u0014\u0016]b'\u000BS\u0007(E#%\u0000ZB2Xn-\u0000Y\u0003\"K#\u0003\"H#\u0006\u001DlX\u00195c\u0004\u000B^u!\u000E%To(N\u000FBs\u001Dd6\u0001I\u001A\u0016\u0012Yfd\u001EQ\u0011/Ej+\u0000\u001E\u000B5\u0011j*NJ\n#\u0003\"I#\u0003\"I#\u000B\u0007_m+\u001A_\u0016/^m~\u0008%To(N\u000EBw\u0004/Ef)\u000E%To(N\u000FBw\u001Dd6\u0001I\u001A\u0016\u0007_#-\u001A[\u000Ff^ed\u000F\u001E\u0011#@v!\u0000]\u0007|\u0008%To(N\u000EBw\u0008%To(N\u000EBt\u0007\tSi!\rJX\u0001m\u00086^p-\u001AW\r(\u0008%To(N\u000EBs\u0003\"I#\u000C\nXm/\u000BZB2Pp/\u001D\u0013frk+\u0001M\u0007fAj'\u0005MB2Yf)@\u0015\u0012Yfd\u000FP\u000C)Eb0\u0007Q\u000CfXpd\u001AV\u0007".length();
		char chunkLength = '\u0004';
		int offset = -1;
		int key = 55;
		boolean lastPass = false;
		while(true)
		{
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do
			{
				int mask;
				switch(pos % 7)
				{
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 52;
					break;
				case 3:
					mask = 115;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 9;
					break;
				default:
					mask = 85;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			while(pos < chars.length);
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if(offset < length)
			{
				chunkLength = data.charAt(offset);
				continue;
			}
			if(lastPass) break;
			data = "\u0015<\u001E\u0015\u0008J;\u0000G!a-\u0018\u0008J;\u0000G!`-\u0018\u0013y1\u001FBu8bG~Ds-qT\u0005~6\u0002;'\t\u001C\tXh5h\t7\u0018\u0007!%eL~\u0001Dw4-O,\u0003F!%eL~\u001FNp$hG=\t\u0005\u0003M$L\u000EJ;\u0000G!`-\u001Br\u000BYn&u\u0007\u0015q\u000EDe(3\u0008J;\u0000G!c-\u001A\u000EJ;\u0000G!a-\u0019r\u000BYn&u\u0008J;\u0000G!a-\u0019\u0008J;\u0000G!c-\u0019\u0008J;\u0000G!c-\u001C\u0006j6\u0003Dr4\u000EJ;\u0000G!`-\u001Dr\u000BYn&u\u0017\t.\u001EDk4n]y\u001F\u000Bb>b[:\u0005E`%hZp\nJ1\u0002_s>aE;\u001E\u0007f8\nXd%7\u000EJ;\u0000G!`-\u001Ar\u000BYn&u\u000By2\rHd<hG*\u001F\u0011\u0003M'L\nr\u00037Ls>zt\u00051\u0016\t\u000C\tXd%-Y+\u0018X!%eL~\u0003Ik4n]\u000EJ;\u0000G!`-\u001Br\u000BYn&u\u0014\t)\u0004NoqyA7\u001F\u000Bn?h\t;\u0002Or\u007F\u0015\t8\u0005Nm5-Z6\u0003\\oqz@*\u0004\u000Bh%#\u0008J;\u0000G!c-\u001B\u000EJ;\u0000G!`-\u0019r\u000BYn&u\u0003\u0015<R\u0013\t<\rHjqzA;\u001EN!8y\t)\rX/\u0008\u0015q\u000E\u0015=3\u007F\u0017\u0001\u0002\u0008J;\u0000G!c-\u001B\u000Br9\u001EDv}k@2\u0000v\u0006\u0015<\u0003Oxo\u0005g?\u0001N;\u0008J;\u0000G!a-\u001A\u0008J;\u0000G!c-\u001D\ny,\u0003[d#y@;\u001F\u0008J;\u0000G!c-\u0018\u0006\u00156\u0018Fmo\u000Ce7\u0002@d5-]?\u001F@r\u000EJ;\u0000G!`-\u0019r\u000BYn&u";
			length = "\u0015<\u001E\u0015\u0008J;\u0000G!a-\u0018\u0008J;\u0000G!`-\u0018\u0013y1\u001FBu8bG~Ds-qT\u0005~6\u0002;'\t\u001C\tXh5h\t7\u0018\u0007!%eL~\u0001Dw4-O,\u0003F!%eL~\u001FNp$hG=\t\u0005\u0003M$L\u000EJ;\u0000G!`-\u001Br\u000BYn&u\u0007\u0015q\u000EDe(3\u0008J;\u0000G!c-\u001A\u000EJ;\u0000G!a-\u0019r\u000BYn&u\u0008J;\u0000G!a-\u0019\u0008J;\u0000G!c-\u0019\u0008J;\u0000G!c-\u001C\u0006j6\u0003Dr4\u000EJ;\u0000G!`-\u001Dr\u000BYn&u\u0017\t.\u001EDk4n]y\u001F\u000Bb>b[:\u0005E`%hZp\nJ1\u0002_s>aE;\u001E\u0007f8\nXd%7\u000EJ;\u0000G!`-\u001Ar\u000BYn&u\u000By2\rHd<hG*\u001F\u0011\u0003M'L\nr\u00037Ls>zt\u00051\u0016\t\u000C\tXd%-Y+\u0018X!%eL~\u0003Ik4n]\u000EJ;\u0000G!`-\u001Br\u000BYn&u\u0014\t)\u0004NoqyA7\u001F\u000Bn?h\t;\u0002Or\u007F\u0015\t8\u0005Nm5-Z6\u0003\\oqz@*\u0004\u000Bh%#\u0008J;\u0000G!c-\u001B\u000EJ;\u0000G!`-\u0019r\u000BYn&u\u0003\u0015<R\u0013\t<\rHjqzA;\u001EN!8y\t)\rX/\u0008\u0015q\u000E\u0015=3\u007F\u0017\u0001\u0002\u0008J;\u0000G!c-\u001B\u000Br9\u001EDv}k@2\u0000v\u0006\u0015<\u0003Oxo\u0005g?\u0001N;\u0008J;\u0000G!a-\u001A\u0008J;\u0000G!c-\u001D\ny,\u0003[d#y@;\u001F\u0008J;\u0000G!c-\u0018\u0006\u00156\u0018Fmo\u000Ce7\u0002@d5-]?\u001F@r\u000EJ;\u0000G!`-\u0019r\u000BYn&u".length();
			chunkLength = '\u0004';
			offset = -1;
			key = 88;
			lastPass = true;
		}
		TEXT = strings;
	}
	
	protected OptionsFrame host = null;
	
	protected MainFrame3 model;
	
	protected Preferences3 manager = null;
	
	protected Application toolbox = null;
	
	protected Group2 itemHandle;
	
	protected Task item;
	
	private JTextField xField;
	
	private JTextField yField;
	
	private JTextField zField;
	
	private JTextField distanceField;
	
	private Position2 basePosition = new Position2();
	
	private JLabel zLabel;
	
	private JLabel yLabel;
	
	private JLabel xLabel;
	
	private Position2 position = new Position2();
	
	private Position2 displacement = new Position2();
	
	private JCheckBox groupCheck;
	
	private RecordDialog groupDialog = null;
	
	private JPanel primaryPanel;
	
	JPanel secondaryPanel;
	
	private JTextField nameField;
	
	private JCheckBox optionCheck;
	
	private HashMap<String, Document3> itemsByName = new HashMap<String, Document3>();
	
	private HashMap<String, AnnotationField> valuesByName = new HashMap<String, AnnotationField>();
	
	private HashMap<Integer, Item> placementsById = new HashMap<Integer, Item>();
	
	private HashMap<String, Flags4> groupsByName = new HashMap<String, Flags4>();
	
	public HashMap<String, Document3> getItemsByName()
	{
		return itemsByName;
	}
	
	public HashMap<String, Flags4> getGroupsByName()
	{
		return groupsByName;
	}
	
	private JComboBox itemCombo;
	
	private JComboBox groupCombo;
	
	private ArrayList<Document3> items = null;
	
	private Document3 selectedItem;
	
	private Flags4 selectedGroup = null;
	
	JComboBox valueCombo = null;
	
	private JComboBox unitCombo;
	
	public ObjectPropertiesPanel(OptionsFrame host, Task item)
	{
		
		this.host = host;
		if(this.host == null) return;
		this.model = host.getSession();
		this.manager = host.getConfig();
		this.toolbox = host.getPreferences();
		this.item = item;
		this.itemHandle = (Group2) this.item.getHandle();
		if(this.item == null || this.model == null || this.manager == null) return;
		
		this.setBounds(100, 100, 450, 300);
		this.setLayout(new MigLayout("", TEXT[73], TEXT[19]));
		this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
		Color.WHITE, null), TEXT[0], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		if(!this.item.getLinkedRecords().isEmpty()) this.groupDialog = new RecordDialog(TEXT[81], 
		this.manager, this.item);
		
		Transform T = this.itemHandle.getTransform();
		Project3 project = AppContext2.getContext().getProject();
		if(T != null) this.basePosition = project.toDisplay(T.m03, T.m13, T.m23, true);
		
		this.buildPanels();
		
		this.updateFields();
	}
	
	private void updateFields()
	{
		
		if(this.item != null)
		{
			String string = new String();
			
			if(this.item.getContent() != null) this.itemCombo.setSelectedItem(this.item.getContent().getName());
			
			if(this.item.getContent() != null) this.selectedItem = this.item.getContent();
			
			if(this.item.getSchedule() != null) this.groupCombo.setSelectedItem(this.item.getSchedule().getName());
			
			if(this.item.getSchedule() != null) this.selectedGroup = this.item.getSchedule();
			
			long l = this.item.getOffset();
			Unit2 unit = FormatUtil.largestUnit(l);
			double distance = (1.0D * l) / Unit2.convert(1, unit);
			this.distanceField.setText(string + distance);
			this.unitCombo.setSelectedItem(unit);
			
			Transform T1 = this.item.getTransform();
			Transform T2 = this.item.getDisplacementTransform();
			Project3 project = AppContext2.getContext().getProject();
			if(T1 != null)
				this.position = project.toDisplay(T1.getM03(), T1.getM13(), T1.getM23(), true);
			Position2 displacement = new Position2();
			if(T2 != null)
				displacement = project.toDisplay(T2.getM03(), T2.getM13(), T2.getM23(), true);
			this.displacement = displacement;
			this.xField.setText(
			T1 != null ? string + FormatUtil.truncateToThousandths(this.position.x) : string);
			this.yField.setText(
			T1 != null ? string + FormatUtil.truncateToThousandths(this.position.y) : string);
			this.zField.setText(
			T1 != null ? string + FormatUtil.truncateToThousandths(this.position.z) : string);
			this.xLabel.setText(new StringBuilder(TEXT[24]).append(displacement.x >= 0 ? TEXT[71] : string).append(FormatUtil.truncateToThousandths(this.displacement.x)).append(string).toString());
			this.yLabel.setText(new StringBuilder(TEXT[9]).append(displacement.y >= 0 ? TEXT[71] : string).append(FormatUtil.truncateToThousandths(this.displacement.y)).append(string).toString());
			this.zLabel.setText(new StringBuilder(TEXT[45]).append(displacement.z >= 0 ? TEXT[71] : string).append(FormatUtil.truncateToThousandths(this.displacement.z)).append(string).toString());
			
			if(this.item.getAnnotation() != null) this.valueCombo.setSelectedItem(this.item.getAnnotation().getName());
		}
	}
	
	protected void buildPanels()
	{
		
		this.primaryPanel = new JPanel();
		this.primaryPanel.setLayout(new MigLayout("", TEXT[61], TEXT[12]));
		this.add(this.primaryPanel, TEXT[49]);
		
		this.optionCheck = new JCheckBox(TEXT[16]);
		this.add(this.optionCheck, TEXT[26]);
		this.optionCheck.addActionListener(new OptionToggleListener(this));
		
		this.secondaryPanel = new JPanel();
		this.secondaryPanel.setLayout(new MigLayout("", TEXT[61], TEXT[7]));
		
		this.buildAllControls();
		this.buildControls(true);
		
		this.validate();
		this.repaint(50);
	}
	
	private void buildNameField()
	{
		
		JLabel label = new JLabel(TEXT[75]);
		this.primaryPanel.add(label, TEXT[4]);
		
		this.nameField = new JTextField();
		this.nameField.setText(this.item != null ? this.item.getName() : "");
		this.nameField.setColumns(10);
		this.primaryPanel.add(this.nameField, TEXT[82]);
	}
	
	private void buildAllControls()
	{
		
		this.buildNameField();
		this.buildItemSelector();
		this.buildGroupSelector();
	}
	
	private void buildControls(boolean enable)
	{
		
		this.buildDistanceRow(enable);
		this.buildGroupControls(enable);
		this.buildPositionButtons(enable);
		this.buildPlacementRow(enable);
	}
	
	public static void main(String[] args)
	{
		
		EventQueue.invokeLater(new PanelLauncher());
	}
	
	private void buildPlacementRow(boolean enable)
	{
		
		JLabel label = new JLabel(TEXT[25]);
		label.setEnabled(enable);
		this.secondaryPanel.add(label, TEXT[35]);
		
		this.buildValueCombo(enable);
		
		JButton button = new JButton(TEXT[78]);
		button.setEnabled(true);
		button.addActionListener(event -> {

			String title = (String) this.itemCombo.getSelectedItem();
			Document3 item = this.itemsByName.get(title);
			
			ClassInfo target = null;
			
			target = FormatUtil.asTarget(item);
			
			this.manager.getEditor().showProperties(target, this.host);
		});
		button.setEnabled(enable);
		this.secondaryPanel.add(button, TEXT[52]);
	}
	
	private void buildDistanceRow(boolean enable)
	{
		
		JLabel label = new JLabel(TEXT[57]);
		label.setEnabled(enable);
		this.secondaryPanel.add(label, TEXT[50]);
		
		this.distanceField = new JTextField();
		this.distanceField.setEnabled(enable);
		this.secondaryPanel.add(this.distanceField, TEXT[67]);
		this.distanceField.setColumns(10);
		this.distanceField.setText("");
		
		this.unitCombo = new JComboBox(Unit2.values());
		this.unitCombo.setEnabled(enable);
		this.secondaryPanel.add(this.unitCombo, TEXT[51]);
	}
	
	private void buildGroupSelector()
	{
		
		JLabel label = new JLabel(TEXT[59]);
		this.primaryPanel.add(label, TEXT[10]);
		
		this.fillGroupCombo();
		
		JButton button = new JButton(TEXT[11]);
		button.addActionListener(event -> {

			new ObservationFrame(this.manager, this.selectedGroup).setVisible(true);
		});
		this.primaryPanel.add(button, TEXT[72]);
	}
	
	private void buildGroupControls(boolean enable)
	{
		
		if(this.item.getLinkedRecords().size() == 0) return;
		
		this.groupCheck = new JCheckBox(TEXT[37]);
		
		JButton button = new JButton(TEXT[53]);
		button.setEnabled(false);
		
		if(!this.item.getLinkedRecords().isEmpty())
		{
			button.setEnabled(true);
			this.groupCheck.setSelected(true);
		}
		
		this.groupCheck.addActionListener(event -> {

			button.setEnabled(((JCheckBox) event.getSource()).isSelected());
		});
		this.groupCheck.setEnabled(enable);
		this.secondaryPanel.add(this.groupCheck, TEXT[41]);
		button.addActionListener(event -> {

			this.groupDialog.setVisible(true);
			this.groupDialog.pack();
		});
		this.secondaryPanel.add(button, TEXT[42]);
	}
	
	private void buildPositionButtons(boolean enable)
	{
		
		JLabel label = new JLabel(TEXT[43]);
		label.setEnabled(enable);
		this.secondaryPanel.add(label, TEXT[31]);
		
		this.buildCoordinateFields(enable);
		
		JButton button = new JButton(TEXT[20]);
		button.addActionListener(event -> {

			Position2 p =
			AppContext2.getContext().getProject().fromDisplay(this.position.x, this.position.y, this.position.z, true);
			Transform transform = new Transform();
			transform.setIdentity();
			transform.m03 = (float) p.x;
			transform.m13 = (float) p.y;
			transform.m23 = (float) p.z;
			
			// keep the current rotation, only the translation is replaced
			Item item = this.selectedItem.getPlacement();
			Transform T = FormatUtil.findSelection(item, this.selectedItem);
			Matrix3f rotation = new Matrix3f();
			T.getRotationScale(rotation);
			transform.setRotation(rotation);
			
			this.selectedItem.apply(new Matrix2(transform), item, false, true, true, true);
			if(this.selectedItem instanceof ClassInfo)
			{
				this.manager.getEditor().refresh((ClassInfo) this.selectedItem);
				if(this.toolbox.getActiveView() != null)
					this.toolbox.updateClassView((ClassInfo) this.selectedItem, this.toolbox.getActiveView(),
					null);
			}
			else if(this.selectedItem instanceof BodyItem)
			{
				if(this.toolbox.getActiveView() != null)
					this.toolbox.updateBodyView((BodyItem) this.selectedItem, this.toolbox.getActiveView());
			}
		});
		button.setEnabled(enable);
		this.secondaryPanel.add(button, TEXT[76]);
	}
	
	private void buildItemSelector()
	{
		
		JLabel label = new JLabel(TEXT[32]);
		this.primaryPanel.add(label, TEXT[30]);
		
		this.fillItemCombo();
		
		JButton button = new JButton(TEXT[1]);
		button.addActionListener(event -> {

			Item item = this.placementsById.get(this.selectedItem.getId());
			
			Matrix2 T = new Matrix2();
			T.setIdentity();
			this.selectedItem.apply(T, item, true, true, true, true);
			if(this.selectedItem instanceof ClassInfo)
			{
				this.manager.getEditor().refresh((ClassInfo) this.selectedItem);
				if(this.manager.getEditor().getActiveView() != null)
					this.manager.getEditor().updateClassView((ClassInfo) this.selectedItem,
					this.manager.getEditor().getActiveView(), null);
			}
			else if(this.selectedItem instanceof BodyItem)
			{
				if(this.manager.getEditor().getActiveView() != null)
					this.manager.getEditor().updateBodyView((BodyItem) this.selectedItem,
					this.manager.getEditor().getActiveView());
			}
		});
		this.primaryPanel.add(button, TEXT[79]);
	}
	
	public void applyTransforms()
	{
		
		for(int i = 0; i < this.items.size(); i++)
		{
			Document3 item = this.items.get(i);
			
			Item project = this.placementsById.get(item.getId());
			
			Matrix2 T = new Matrix2();
			T.setIdentity();
			item.apply(T, project, true, true, true, true);
		}
	}
	
	public String describe()
	{
		
		String title = TEXT[15];
		
		String description = TEXT[80] + TEXT[74];
		if(title != null)
			description += TEXT[68] + title + TEXT[70];
		description += TEXT[29];
		description += TEXT[8];
		description += TEXT[6];
		description += TEXT[5];
		description += TEXT[62];
		description += TEXT[69];
		description += TEXT[2];
		description += TEXT[40];
		description += TEXT[22];
		description += TEXT[55];
		description += TEXT[44];
		description += TEXT[40];
		description += TEXT[3];
		description += TEXT[64];
		description += TEXT[38];
		description += TEXT[40];
		description += TEXT[39];
		description += TEXT[65];
		description += TEXT[40];
		description += TEXT[47];
		description += TEXT[13];
		
		return description;
	}
	
	@SuppressWarnings("unchecked")
	private void buildValueCombo(boolean enable)
	{
		
		String[] values = null;
		
		ClassInfo target = FormatUtil.asTarget(this.selectedItem);
		List<AnnotationField> list = (target != null ? target.getFields() : null);
		
		if(list != null)
		{
			values = new String[list.size()];
			for(int i = 0; i < list.size(); i++)
			{
				AnnotationField field = list.get(i);
				values[i] = field.getName();
				this.valuesByName.put(field.getName(), field);
			}
		}
		
		if(values != null && values.length > 0)
		{
			this.valueCombo = new JComboBox(values);
			this.valueCombo.setEnabled(enable);
			this.secondaryPanel.add(this.valueCombo, TEXT[21]);
		} else
		{
			this.valueCombo = new JComboBox();
			this.valueCombo.setEnabled(enable);
			this.secondaryPanel.add(this.valueCombo, TEXT[21]);
		}
	}
	
	private void buildCoordinateFields(boolean enable)
	{
		
		this.xField = new JTextField();
		this.xField.setEnabled(enable);
		this.secondaryPanel.add(this.xField, TEXT[63]);
		this.xField.setColumns(10);
		this.xField.setText(this.selectedItem != null
		? "" + FormatUtil.truncateToThousandths(this.position.x) : "");
		
		ChangeListener txfLIS = event -> {

			this.position.x = Float.parseFloat(this.xField.getText());
			this.displacement.x = this.position.x - this.basePosition.x;
			this.xLabel.setText(new StringBuilder(TEXT[23]).append(this.displacement.x >= 0 ? TEXT[71] : "").append(FormatUtil.truncateToThousandths(this.displacement.x)).append("").toString());
		};
		
		Bindings.addChangeListener(this.xField, txfLIS);
		
		this.xLabel = new JLabel(new StringBuilder(TEXT[36]).append(this.displacement.x >= 0 ? TEXT[71] : "").append(FormatUtil.truncateToThousandths(this.displacement.x)).append("").toString());
		this.xLabel.setEnabled(enable);
		this.secondaryPanel.add(this.xLabel, TEXT[66]);
		
		this.yField = new JTextField();
		this.yField.setEnabled(enable);
		this.secondaryPanel.add(this.yField, TEXT[58]);
		this.yField.setColumns(10);
		this.yField.setText(this.selectedItem != null
		? "" + FormatUtil.truncateToThousandths(this.position.y) : "");
		
		ChangeListener tyfLIS = event -> {

			this.position.y = Float.parseFloat(this.yField.getText());
			this.displacement.y = this.position.y - this.basePosition.y;
			this.yLabel.setText(new StringBuilder(TEXT[18]).append(this.displacement.y >= 0 ? TEXT[33] : "").append(FormatUtil.truncateToThousandths(this.displacement.y)).append("").toString());
		};
		
		Bindings.addChangeListener(this.yField, tyfLIS);
		
		this.yLabel = new JLabel(new StringBuilder(TEXT[60]).append(this.displacement.y >= 0 ? TEXT[71] : "").append(FormatUtil.truncateToThousandths(this.displacement.y)).append("").toString());
		this.yLabel.setEnabled(enable);
		this.secondaryPanel.add(this.yLabel, TEXT[48]);
		
		this.zField = new JTextField();
		this.zField.setEnabled(enable);
		this.secondaryPanel.add(this.zField, TEXT[54]);
		this.zField.setColumns(10);
		this.zField.setText(this.selectedItem != null
		? "" + FormatUtil.truncateToThousandths(this.position.z) : "");
		
		ChangeListener tzfLIS = event -> {

			this.position.z = Float.parseFloat(this.zField.getText());
			this.displacement.z = this.position.z - this.basePosition.z;
			this.zLabel.setText(new StringBuilder(TEXT[17]).append(this.displacement.z >= 0 ? TEXT[71] : "").append(FormatUtil.truncateToThousandths(this.displacement.z)).append("").toString());
		};
		
		Bindings.addChangeListener(this.zField, tzfLIS);
		
		this.zLabel = new JLabel(new StringBuilder(TEXT[14]).append(this.displacement.z >= 0 ? TEXT[71] : "").append(FormatUtil.truncateToThousandths(this.displacement.z)).append("").toString());
		this.zLabel.setEnabled(enable);
		this.secondaryPanel.add(this.zLabel, TEXT[77]);
	}
	
	@SuppressWarnings("unchecked")
	private void fillGroupCombo()
	{
		
		String[] iNames = null;
		
		ArrayList<Flags4> groups = this.manager.getGroups();
		
		if(groups != null)
		{
			iNames = new String[groups.size()];
			for(int i = 0; i < groups.size(); i++)
			{
				Flags4 g = groups.get(i);
				iNames[i] = g.getName();
				this.groupsByName.put(g.getName(), g);
			}
		}
		
		if(iNames != null && iNames.length > 0)
		{
			this.groupCombo = new JComboBox(iNames);
		} else
		{
			this.groupCombo = new JComboBox();
		}
		
		String itemName = (String) this.groupCombo.getSelectedItem();
		this.selectedGroup = this.groupsByName.get(itemName);
		
		this.groupCombo.addActionListener(event -> {

			String name = (String) this.groupCombo.getSelectedItem();
			this.selectedGroup = this.groupsByName.get(name);
		});
		
		this.primaryPanel.add(this.groupCombo, TEXT[46]);
	}
	
	@SuppressWarnings("unchecked")
	private void fillItemCombo()
	{
		
		String[] iNames = null;
		
		this.items = this.manager.getItems();
		
		if(this.items != null)
		{
			iNames = new String[this.items.size()];
			for(int i = 0; i < this.items.size(); i++)
			{
				Document3 item = this.items.get(i);
				iNames[i] = item.getName();
				this.itemsByName.put(item.getName(), item);
				this.placementsById.put(item.getId(), item.getPlacement());
			}
		}
		
		if(iNames != null && iNames.length > 0)
		{
			this.itemCombo = new JComboBox(iNames);
		} else
		{
			this.itemCombo = new JComboBox();
		}
		
		this.primaryPanel.add(this.itemCombo, TEXT[28]);
		
		String itemName = (String) this.itemCombo.getSelectedItem();
		this.selectedItem = this.itemsByName.get(itemName);
		
		this.itemCombo.addActionListener(event -> {

			String name = (String) this.itemCombo.getSelectedItem();
			
			this.selectedItem = this.itemsByName.get(name);
			
			this.nameField.setText(
			this.selectedItem != null ? this.selectedItem.getName() : "");
			
			Transform T1 = new Transform(this.selectedItem.getTransform());
			Project3 project = AppContext2.getContext().getProject();
			if(T1 != null)
				this.position = project.toDisplay(T1.getM03(), T1.getM13(), T1.getM23(), true);
			this.xField.setText(this.selectedItem != null
			? "" + FormatUtil.truncateToThousandths(this.position.x) : "");
			this.yField.setText(this.selectedItem != null
			? "" + FormatUtil.truncateToThousandths(this.position.y) : "");
			this.zField.setText(this.selectedItem != null
			? "" + FormatUtil.truncateToThousandths(this.position.z) : "");
						
			String[] values = null;
			
			ClassInfo target = FormatUtil.asTarget(this.selectedItem);
			List<AnnotationField> list = (target != null ? target.getFields() : null);
			
			values = new String[0];
			this.valuesByName.clear();
			if(list != null)
			{
				values = new String[list.size()];
				for(int i = 0; i < list.size(); i++)
				{
					AnnotationField field = list.get(i);
					values[i] = field.getName();
					this.valuesByName.put(field.getName(), field);
				}
			}
			
			this.valueCombo.setModel(new DefaultComboBoxModel(values));
		});
	}
	
	public void applyTo(Task item)
	{
		double time = Double.parseDouble(this.distanceField.getText());
		Unit2 tUnits = (Unit2) this.unitCombo.getSelectedItem();
		long tDelta = (long) Unit2.convert(time, tUnits);
		float x = Float.parseFloat(this.xField.getText());
		float y = Float.parseFloat(this.yField.getText());
		float z = Float.parseFloat(this.zField.getText());
		Position2 p =
		AppContext2.getContext().getProject().fromDisplay(x - this.basePosition.x, y - this.basePosition.y, z - this.basePosition.z, true);
		Transform transform = new Transform();
		transform.setIdentity();
		transform.m03 = (float) p.x;
		transform.m13 = (float) p.y;
		transform.m23 = (float) p.z;
		
		String fieldName = (String) this.valueCombo.getSelectedItem();
		AnnotationField field = this.valuesByName.get(fieldName);
		
		item.setName(this.nameField.getText());
		item.setContent(this.selectedItem);
		item.setSchedule(this.selectedGroup);
		item.setOffset(tDelta);
		item.setTransform(transform);
		
		Point3f map = new Point3f();
		if(field != null) map = new Point3f(field.getPosition());
		
		item.setAnnotationPosition(new Position2(map.x, map.y, map.z));
		item.setAnnotation(field);
		item.setPlacement(this.placementsById.get(this.selectedItem.getId()));
		item.setConvertedPosition(this.selectedItem.convertPosition(this.item.getPosition()));
		
		if(this.groupCheck != null && this.groupCheck.isSelected())
		{
			ArrayList<Task> groupSelections = this.groupDialog.getSelected();
			
			for(BaseRecord selection : item.getLinkedRecords())
				if(!groupSelections.contains(selection))
				{
					selection.unlink(item);
					item.removeLinkedRecord(selection);
				}
			for(Task selection : groupSelections)
			{
				if(!item.getLinkedRecords().contains(selection))
				{
					item.addLinkedRecord((BaseRecord) selection);
					selection.link(item);
				}
			}
			
			item.updateDates();
		}
		if(item != null) this.manager.updateHandle((Group2) item.getHandle());
	}
	
	public void apply()
	{
		
		this.applyTo(this.item);
	}
	
	private void refreshItemCombo()
	{
		
		this.items = this.manager.getItems();
		
		String[] iNames = null;
		
		this.itemsByName.clear();
		this.placementsById.clear();
		
		if(this.items != null)
		{
			iNames = new String[this.items.size()];
			for(int i = 0; i < this.items.size(); i++)
			{
				Document3 item = this.items.get(i);
				iNames[i] = item.getName();
				this.itemsByName.put(item.getName(), item);
				this.placementsById.put(item.getId(), item.getPlacement());
			}
		}
		
		String selected = (String) this.itemCombo.getSelectedItem();
		this.itemCombo.setModel(new DefaultComboBoxModel(iNames));
		this.itemCombo.setSelectedItem(selected);
	}
	
	private void refreshGroupCombo()
	{
		
		String[] gNames = null;
		
		ArrayList<Flags4> groups = this.manager.getGroups();
		
		this.groupsByName.clear();
		
		if(groups != null)
		{
			gNames = new String[groups.size()];
			for(int i = 0; i < groups.size(); i++)
			{
				Flags4 group = groups.get(i);
				gNames[i] = group.getName();
				this.groupsByName.put(group.getName(), group);
			}
		}
		
		String selected = (String) this.groupCombo.getSelectedItem();
		this.groupCombo.setModel(new DefaultComboBoxModel(gNames));
		this.groupCombo.setSelectedItem(selected);
	}
	
	public Task getItem()
	{
		
		return this.item;
	}
	
	@Override
	public void onLoad(DockEvent event)
	{}
	
	@Override
	public void onOpen(DockEvent event)
	{}
	
	@Override
	public void onSave(DockEvent event)
	{}
	
	@Override
	public void onClose(DockEvent event)
	{}
	
	@Override
	public void onFocus(DockEvent event)
	{}
	
	@Override
	public void onBlur(DockEvent event)
	{}
	
	@Override
	public void onMove(DockEvent event)
	{}
	
	@Override
	public void onStart(DockEvent event)
	{}
	
	@Override
	public void onStop(DockEvent event)
	{}
	
	@Override
	public void onResize(DockEvent event)
	{}
	
	@Override
	public void onSelect(DockEvent event)
	{}
	
	@Override
	public void onEnable(DockEvent event)
	{
		
		this.refreshItemCombo();
	}
	
	@Override
	public void onDisable(DockEvent event)
	{}
	
	@Override
	public void onReset(DockEvent event)
	{
		
		this.refreshItemCombo();
	}
	
	@Override
	public void onRefresh(DockEvent event)
	{}
	
	@Override
	public void onCreate(DockEvent event)
	{
		
		Preferences3 manager = (Preferences3) event.getProperty(TEXT[56]);
		ClassInfo item = (ClassInfo) event.getProperty(TEXT[27]);
		if(this.selectedItem == item)
		{
			Transform T = this.selectedItem.getCurrentTransform();
			Project3 project = AppContext2.getContext().getProject();
			this.position = project.toDisplay(T.getM03(), T.getM13(), T.getM23(), true);
			this.xField.setText(new StringBuilder().append(FormatUtil.truncateToThousandths(this.position.x)).toString());
			this.yField.setText(new StringBuilder().append(FormatUtil.truncateToThousandths(this.position.y)).toString());
			this.zField.setText(new StringBuilder().append(FormatUtil.truncateToThousandths(this.position.z)).toString());
		}
	}
	
	@Override
	public void onShow(DockEvent event)
	{}
	
	@Override
	public void onHide(DockEvent event)
	{
		
		this.refreshGroupCombo();
	}
	
	@Override
	public void onRemoveEntry(DockEvent event)
	{}
	
	@Override
	public void onEntryChange(DockEvent event)
	{}
	
	@Override
	public void onEntryDetach(DockEvent event)
	{}
	
	@Override
	public void onDrag(DockEvent event)
	{}
	
	@Override
	public void onDrop(DockEvent event)
	{
		
		this.refreshGroupCombo();
	}
	
	@Override
	public void onModelChanged(ModelEvent2 event)
	{
		
		switch(event.getType())
		{
		case SPECIFIC_DATA_MODIFIED:
		{
			ClassInfo item = event.getTarget();
			List<AnnotationField> list = null;
			
			if(this.selectedItem instanceof ClassInfo)
			{
				ClassInfo target = (ClassInfo) this.selectedItem;
				list = (item != null ? target.getFields() : null);
			}
			else if(this.selectedItem instanceof BodyItem)
			{
				ClassInfo target = ((BodyItem) this.selectedItem).getClassInfo();
				list = (item != null ? target.getFields() : null);
			}
			
			String[] values = new String[0];
			this.valuesByName.clear();
			if(list != null)
			{
				values = new String[list.size()];
				for(int i = 0; i < list.size(); i++)
				{
					AnnotationField field = list.get(i);
					values[i] = field.getName();
					this.valuesByName.put(field.getName(), field);
				}
			}
			
			this.valueCombo.setModel(new DefaultComboBoxModel(values));
			
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onPropertyAdded(PropertyEvent event)
	{}
	
	@Override
	public void onPropertyRemoved(PropertyEvent event)
	{}
	
	@Override
	public void onOffsetChanged(PropertyEvent event)
	{
		
		this.basePosition = (Position2) event.getProperty(TEXT[34]);
		this.xField.setText(new StringBuilder().append(
		FormatUtil.truncateToThousandths(this.basePosition.x + this.displacement.x)).toString());
		this.yField.setText(new StringBuilder().append(
		FormatUtil.truncateToThousandths(this.basePosition.y + this.displacement.y)).toString());
		this.zField.setText(new StringBuilder().append(
		FormatUtil.truncateToThousandths(this.basePosition.z + this.displacement.z)).toString());
	}
	
	@Override
	public void onPropertyChanged(PropertyEvent event)
	{}
	
	@Override
	public void onPropertyReset(PropertyEvent event)
	{}
	
	@Override
	public void onPropertyCleared(PropertyEvent event)
	{}
}
