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

import net.miginfocom.swing.MigLayout;

public class ObjectPropertiesPanel extends JPanel implements DockListener, SequenceListener, DataStore2
{
	private static final String[] TEXT;
	
	// Decodes the packed interface strings, in two passes with different keys.
	static
	{
		String[] strings = new String[83];
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkLength = '\u001b';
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
			data = "";
			length = "".length();
			chunkLength = '\u0015';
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
	
	private c.w basePosition = new c.w();
	
	private JLabel zLabel;
	
	private JLabel yLabel;
	
	private JLabel xLabel;
	
	private c.w position = new c.w();
	
	private c.w displacement = new c.w();
	
	private JCheckBox groupCheck;
	
	private RecordDialog groupDialog = null;
	
	private JPanel primaryPanel;
	
	JPanel secondaryPanel;
	
	private JTextField nameField;
	
	private JCheckBox optionCheck;
	
	private HashMap<String, Document3> itemsByName = new HashMap<String, Document3>();
	
	private HashMap<String, FieldInfo> valuesByName = new HashMap<String, FieldInfo>();
	
	private HashMap<Long, Item> placementsById = new HashMap<Long, Item>();
	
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
		
		c.s T = this.itemHandle.getTransform();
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
			double distance = (1.0D * l) / Unit2.toBaseUnits(1, unit);
			this.distanceField.setText(string + distance);
			this.unitCombo.setSelectedItem(unit);
			
			c.s T1 = this.item.getTransform();
			c.s T2 = this.item.getDisplacementTransform();
			Project3 project = AppContext2.getContext().getProject();
			if(T1 != null)
				this.position = project.toDisplay(T1.getM03(), T1.getM13(), T1.getM23(), true);
			c.w displacement = new c.w();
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
		
		this.secondaryPanel = new DetailsPanel(this);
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

			new Guard(this.manager, this.selectedGroup).setVisible(true);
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

			c.w p =
			AppContext2.getContext().getProject().fromDisplay(this.position.x, this.position.y, this.position.z, true);
			c.s transform = new c.s();
			transform.setIdentity();
			transform.m03 = (float) p.x;
			transform.m13 = (float) p.y;
			transform.m23 = (float) p.z;
			
			// keep the current rotation, only the translation is replaced
			Item item = this.selectedItem.getPlacement();
			c.s T = FormatUtil.findSelection(item, this.selectedItem);
			c.q rotation = new c.q();
			T.getRotationScale(rotation);
			transform.setRotation(rotation);
			
			this.selectedItem.applyTransform(new c.r(transform), item, false, true, true, true);
			if(this.selectedItem instanceof ClassInfo)
			{
				this.manager.getEditor().refresh((BaseClassInfo) this.selectedItem);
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
			
			c.r T = new c.r();
			T.setIdentity();
			this.selectedItem.applyTransform(T, item, true, true, true, true);
			if(this.selectedItem instanceof ClassInfo)
			{
				this.manager.getEditor().refresh((BaseClassInfo) this.selectedItem);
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
			
			c.r T = new c.r();
			T.setIdentity();
			item.applyTransform(T, project, true, true, true, true);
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
		List<FieldInfo> list = (target != null ? target.getFields() : null);
		
		if(list != null)
		{
			values = new String[list.size()];
			for(int i = 0; i < list.size(); i++)
			{
				FieldInfo field = list.get(i);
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
			
			c.s T1 = this.selectedItem.getTransform();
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
			List<FieldInfo> list = (target != null ? target.getFields() : null);
			
			values = new String[0];
			this.valuesByName.clear();
			if(list != null)
			{
				values = new String[list.size()];
				for(int i = 0; i < list.size(); i++)
				{
					FieldInfo field = list.get(i);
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
		long tDelta = (long) Unit2.toBaseUnits(time, tUnits);
		float x = Float.parseFloat(this.xField.getText());
		float y = Float.parseFloat(this.yField.getText());
		float z = Float.parseFloat(this.zField.getText());
		c.w p =
		AppContext2.getContext().getProject().fromDisplay(x - this.basePosition.x, y - this.basePosition.y, z - this.basePosition.z, true);
		c.s transform = new c.s();
		transform.setIdentity();
		transform.m03 = (float) p.x;
		transform.m13 = (float) p.y;
		transform.m23 = (float) p.z;
		
		String fieldName = (String) this.valueCombo.getSelectedItem();
		FieldInfo field = this.valuesByName.get(fieldName);
		
		item.setName(this.nameField.getText());
		item.setContent(this.selectedItem);
		item.setSchedule(this.selectedGroup);
		item.setOffset(tDelta);
		item.setTransform(transform);
		
		c.x map = new c.x();
		if(field != null) map = new c.x(field.getPosition());
		
		item.setAnnotationPosition(new c.w(map.x, map.y, map.z));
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
	public void onPositionChanged(DockEvent event)
	{
		
		Preferences3 manager = (Preferences3) event.getProperty(TEXT[56]);
		ClassInfo item = (ClassInfo) event.getProperty(TEXT[27]);
		if(this.selectedItem == item)
		{
			c.s T = this.selectedItem.getCurrentTransform();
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
	public void onValuesChanged(ModelEvent2 event)
	{
		
		switch(event.getType())
		{
		case SPECIFIC_DATA_MODIFIED:
		{
			ClassInfo item = event.getTarget();
			List<FieldInfo> list = null;
			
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
					FieldInfo field = list.get(i);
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
		
		this.basePosition = (c.w) event.getProperty(TEXT[34]);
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
