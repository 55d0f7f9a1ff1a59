package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class DetailsPanel extends JPanel implements DataStore2 
{ 
	private static final String STORED_TEXT;
	private ImageIcon iconNeutral;
	private ImageIcon iconOk;
	private ImageIcon iconWarning;
	private ImageIcon iconError;
	private ImageIcon iconPending;
	private ImageIcon iconUnknown;
	private ImageIcon iconNone = null;
	private JPanel contentPanel = new JPanel();
	private Item2 item = null;
	private HTMLEditorKit htmlKit = new HTMLEditorKit();	
	private MapEditorView controller = null;
	private ImageIcon summaryIcon;
	private ImageIcon versionIcon;
	private ImageIcon visibilityIcon;
	private ImageIcon lockIcon;
	private ImageIcon previewIcon;	
	private String headerText;
	private static final String[] STRINGS;
	
	public DetailsPanel(String text, MainFrame2 frame, MapEditorView view)
	{		
		summaryIcon = iconError;
		versionIcon = iconError;
		visibilityIcon = iconNeutral;
		lockIcon = iconNeutral;
		previewIcon = iconNeutral;
					
		controller = view;
		Application.current().addStore(this);
		if (controller != null) {
			controller.setHandler(this);
		}
				
		String prefix = STRINGS[142];
		
		try {
			iconPending = IconLoader.loadIconFromParts(prefix, STRINGS[29], 16);
			iconNeutral = IconLoader.loadIconFromParts(prefix, STRINGS[7], 16);
			iconOk = IconLoader.loadIconFromParts(prefix, STRINGS[5], 16);
			iconWarning = IconLoader.loadIconFromParts(prefix, STRINGS[13], 16);
			iconError = IconLoader.loadIconFromParts(prefix, STRINGS[145], 16);
			iconUnknown = IconLoader.loadIconFromParts(prefix, STRINGS[168], 16);
		}
		catch (Exception e) {
			Log.logger.error((new StringBuilder(STRINGS[17]).append(e.getMessage())).toString());
		}
		
		setLayout(new MigLayout(STRINGS[57]));
		add(contentPanel, STRINGS[34]);
		item = null;
		addComponentListener(new ResizeListener2(this));		
		try {
			rebuild();
		}
		catch (Exception e) {
		    Log.logger.error(Log.describe(e));
		}
	} 
	
	public void refresh()
	{
		rebuild();
	}
	
	/** Shows the item the map editor selected (MapEditorView's name for {@link #setItem}). */
	public void showItem(Item2 currentItem)
	{
		setItem(currentItem);
	}

	/** Builds the panel again; run by the map editor's task on the event thread. */
	public void process()
	{
		rebuild();
	}

	public void setItem(Item2 currentItem)
	{
		item = currentItem;
		rebuild();
	}
	
	private void addTextRows()
	{
		try {			
			addRow(STRINGS[25], item.getPrimaryText());
			addRow(STRINGS[24], item.getSecondaryText());
				if (item.getProperty(STRINGS[135]) != null) 
					addRow(Messages2.getMessage(STRINGS[73], new Object[0]), item.getProperty(STRINGS[135]).toString());
			if (item.getProperty(STRINGS[47]) != null) 
				addRow (Messages2.getMessage(STRINGS[130], new Object[0]), item.getProperty(STRINGS[47]).toString(), 2, true);	
			addIconRow (Messages2.getMessage(STRINGS[131], new Object[0]), summaryIcon);	
			addIconRow (Messages2.getMessage(STRINGS[54], new Object[0]), versionIcon);		
			addIconRow (Messages2.getMessage(STRINGS[148], new Object[0]), visibilityIcon);	
			addIconRow (Messages2.getMessage(STRINGS[0], new Object[0]), lockIcon, 2, true);		
		}		
		catch (Exception e) {
			Log.logger.error(Log.describe(e));	
		}
	}	

	private void addBasicRows()
	{
		addRow(STRINGS[25], item.getPrimaryText());
		addRow(STRINGS[24], item.getSecondaryText());
			if (item.getProperty(STRINGS[135]) != null) 
				addRow(Messages2.getMessage(STRINGS[73], new Object[0]), item.getProperty(STRINGS[135]).toString());
			if (item.getProperty(STRINGS[47]) != null) 
				addRow (Messages2.getMessage(STRINGS[130], new Object[0]), item.getProperty(STRINGS[47]).toString(), 2, true);
		addIconRow (Messages2.getMessage(STRINGS[131], new Object[0]), summaryIcon);
		addIconRow (Messages2.getMessage(STRINGS[0], new Object[0]), lockIcon, true);
	}		
	
	private void addExtendedRows()
	{
		addRow(STRINGS[25], item.getPrimaryText());
		addRow(STRINGS[24], item.getSecondaryText());
			if (item.getProperty(STRINGS[135]) != null) 
				addRow(Messages2.getMessage(STRINGS[73], new Object[0]), item.getProperty(STRINGS[135]).toString());
			if (item.getProperty(STRINGS[47]) != null) 
				addRow (Messages2.getMessage(STRINGS[130], new Object[0]), item.getProperty(STRINGS[47]).toString(), 2, true);
		addIconRow (Messages2.getMessage(STRINGS[131], new Object[0]), summaryIcon);
		addIconRow (Messages2.getMessage(STRINGS[0], new Object[0]), lockIcon, true);
		addIconRow (Messages2.getMessage(STRINGS[107], new Object[0]), previewIcon, true);
	}	

	private void addStatusRows()
	{
		addRow(STRINGS[66], item.getPrimaryText());
		addRow(STRINGS[45], item.getSecondaryText());
			if (item.getProperty(STRINGS[52]) != null) 
				addRow(Messages2.getMessage(STRINGS[138], new Object[0]), item.getProperty(STRINGS[135]).toString());
			if ( item.getProperty(STRINGS[8]) != null) 
				addRow(Messages2.getMessage(STRINGS[46], new Object[0]), item.getProperty(STRINGS[47]).toString(), 2, true);					
		addIconRow (Messages2.getMessage(STRINGS[152], new Object[0]), summaryIcon);
		addIconRow (Messages2.getMessage(STRINGS[91], new Object[0]), lockIcon, true);
		addIconRow (Messages2.getMessage(STRINGS[94], new Object[0]), previewIcon, true);
	}		

	private void addDetailRows()
	{
		addRow(STRINGS[25], item.getPrimaryText());
		addRow(STRINGS[24], item.getSecondaryText());		
		if (item.getProperty(STRINGS[21]) != null)
			addRow(Messages2.getMessage(STRINGS[39], new Object[0]), (String)item.getProperty(STRINGS[50]));		
		if (item.getProperty(STRINGS[167]) != null)
			addRow(Messages2.getMessage(STRINGS[149], new Object[0]), (String)item.getProperty(STRINGS[136]));		
		if (item.getProperty(STRINGS[111]) != null)
		addRow(Messages2.getMessage(STRINGS[113], new Object[0]), (String)item.getProperty(STRINGS[146]), true);		
		addRow(Messages2.getMessage(STRINGS[139], new Object[0]), headerText);
		addIconRow (Messages2.getMessage(STRINGS[131], new Object[0]), summaryIcon);
		addIconRow (Messages2.getMessage(STRINGS[3], new Object[0]), versionIcon, 2);
		addIconRow (Messages2.getMessage(STRINGS[0], new Object[0]), lockIcon, 2, true);		
	}		

	private void addRow(String alias, String value, int span, boolean emphasize)
	{	
		try {
			JLabel labelField = new JLabel("");
			JLabel labelValue = new JLabel("");
			String prefix = "";
	
			if (value == null) {
				value = "";
			}
			
			labelField.setText(alias);
			labelField.setOpaque(true);
			labelField.setBackground(new Color(240, 240, 240));					
			labelField.setBorder(
					BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
			labelField.setHorizontalAlignment(JLabel.RIGHT);					
			makeBold(labelField);
			
			contentPanel.add(labelField, STRINGS[63]);
						
			labelValue.setText(" " + value);
			labelValue.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
			labelValue.setOpaque(true);
			labelValue.setBackground(new Color(240, 240, 240));
									
			if (emphasize) 
				prefix = prefix + STRINGS[137];
			if (span > 0)
				prefix = prefix + STRINGS[1] + span;
			
			contentPanel.add(labelValue, STRINGS[65] + prefix);
		}
		catch (Exception e) {
			Log.logger.error(Log.describe(e));	
		}
	}

	private void addRow(String alias, String value)
	{
		try {
			addRow(alias, value, 0, false);
		}
		catch (Exception e) {
			Log.logger.error(Log.describe(e));	
		}
	}
	
	private void addRow(String alias, String value, boolean emphasize)
	{
		addRow(alias, value, 0, emphasize);
	}			

	private void addIconRow(String alias, ImageIcon icon, int span, boolean emphasize)
	{
		JLabel labelField = new JLabel();
		JLabel labelValue = new JLabel();	
		String suffix = "";	
		labelField.setText(alias);
		labelField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
		labelField.setHorizontalAlignment(JLabel.RIGHT);
		labelField.setOpaque(true);
		Color backgroundColor = new Color(240, 240, 240);
		makeBold(labelField);		
		contentPanel.add(labelField, STRINGS[43]);		
		labelValue.setIcon(icon);
		labelValue.setOpaque(true);		
		if (icon == iconError) {
			backgroundColor = new Color(255, 220, 220);
		}
		if (icon == iconOk) {
			backgroundColor = new Color(230, 255, 230);
		}
		if (icon == iconWarning) {
			backgroundColor = new Color(255, 255, 230);
		}
		labelField.setBackground(backgroundColor);
		labelValue.setBackground(backgroundColor);				
		labelValue.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
		if (span > 0) 
			suffix = suffix + STRINGS[154] + span;
		if (emphasize) 
			suffix = suffix + STRINGS[165];
		contentPanel.add(labelValue, STRINGS[18] + suffix);
	}
	
	private void addIconRow(String alias, ImageIcon icon)	
	{
		addIconRow(alias, icon, 0, false);
	}	
	
	private void addIconRow(String alias, ImageIcon icon, boolean emphasize)	
	{
		addIconRow(alias, icon, 0, emphasize);
	}	

	private void addIconRow(String alias, ImageIcon icon, int span)
	{
		addIconRow(alias, icon, span, false);
	}	
	
	public void addStyleRules(String [] rules)
	{
		boolean thirdSelected = ToolBarPanel.radioThird();		
		StyleSheet styleSheet = htmlKit.getStyleSheet();
		int count = rules.length;
		// when the flag is set the first rule is added before the bound is checked
	    for (int index = 0; thirdSelected || index < count; index++) {
	    	thirdSelected = false;
	    	styleSheet.addRule(rules[index]);    	
	    }			
	}	
	
	private JPanel buildSectionPanel(int viewMode, int subMode)
	{		
		JLabel headerColumn2 = new JLabel();
		JLabel headerColumn3 = new JLabel();
		JLabel headerColumn4 = new JLabel();
		JLabel headerColumn5 = new JLabel();
		JLabel headerColumn6 = new JLabel();
		Font baseFont = headerColumn2.getFont();
		styleHeaderLabel(headerColumn2, baseFont, STRINGS[30]);
		styleHeaderLabel(headerColumn3, baseFont, STRINGS[36]);
		styleHeaderLabel(headerColumn4, baseFont, STRINGS[158]);
		styleHeaderLabel(headerColumn5, baseFont, STRINGS[40]);
		styleHeaderLabel(headerColumn6, baseFont, STRINGS[14]);
		contentPanel.add(headerColumn2, STRINGS[97]);
		contentPanel.add(headerColumn3, STRINGS[97]);
		contentPanel.add(headerColumn4, STRINGS[97]);
		contentPanel.add(headerColumn5, STRINGS[97]);
		contentPanel.add(headerColumn6, STRINGS[105]);		
		if (item == null) {
			return contentPanel;
		}			
		String elementType = item.getType();		
		
		if (Config2.isListedFor(STRINGS[169], item))
			contentPanel = addValueRow(STRINGS[144], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[95], item))
			contentPanel = addValueRow(STRINGS[37], viewMode, subMode, contentPanel);	
		
		if (Config2.isListedFor(STRINGS[114], item))
			contentPanel = addValueRow(STRINGS[26], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[141], item))
			contentPanel = addValueRow(STRINGS[99], viewMode, subMode, contentPanel);			
		
		if (Config2.isListedFor(STRINGS[96], item))
			contentPanel = addValueRow(STRINGS[68], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[12], item))
			contentPanel = addValueRow(STRINGS[44], viewMode, subMode, contentPanel);			
		
		if (Config2.isListedFor(STRINGS[121], item))
			contentPanel = addValueRow(STRINGS[84], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[77], item))
			contentPanel = addValueRow(STRINGS[19], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[86], item))
			contentPanel = addValueRow(STRINGS[110], viewMode, subMode, contentPanel);	
		
		if (Config2.isListedFor(STRINGS[127], item))
			contentPanel = addValueRow(STRINGS[115], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[9], item))
			contentPanel = addValueRow(STRINGS[27], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[117], item))
			contentPanel = addValueRow(STRINGS[23], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[109], item))
			contentPanel = addValueRow(STRINGS[71], viewMode, subMode, contentPanel);	
		
		if (Config2.isListedFor(STRINGS[83], item))
			contentPanel = addValueRow(STRINGS[4], viewMode, subMode, contentPanel);			
		
		if (Config2.isListedFor(STRINGS[51], item))
			contentPanel = addValueRow(STRINGS[60], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[55], item))
			contentPanel = addValueRow(STRINGS[153], viewMode, subMode, contentPanel);	
		
		if (Config2.isListedFor(STRINGS[143], item))
			contentPanel = addValueRow(STRINGS[112], viewMode, subMode, contentPanel);	
		
		if (elementType.equalsIgnoreCase(STRINGS[28]) 
				|| elementType.equalsIgnoreCase(STRINGS[92])) {
			contentPanel = addValueRow(STRINGS[42], viewMode, subMode, contentPanel);
			contentPanel = addValueRow(STRINGS[80], viewMode, subMode, contentPanel);			
		}
		
		if (Config2.isListedFor(STRINGS[90], item))
			contentPanel = addValueRow(STRINGS[140], viewMode, subMode, contentPanel);		
		
		if (Config2.isListedFor(STRINGS[72], item))
			contentPanel = addValueRow(STRINGS[162], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[123], item))
			contentPanel = addValueRow(STRINGS[69], viewMode, subMode, contentPanel);
		
		if (Config2.isListedFor(STRINGS[156], item))
			contentPanel = addValueRow(STRINGS[33], viewMode, subMode, contentPanel);	

		return contentPanel;
	}	

	private void styleHeaderLabel(JLabel header, Font baseFont, String aliasKey)
    {
            header.setText(Messages2.getMessage(aliasKey, new Object[0]));
            header.setHorizontalAlignment(JLabel.CENTER);
            header.setBorder(BorderFactory.createLineBorder(Color.gray));
            header.setOpaque(true);
            header.setBackground(Color.white);
            header.setFont(baseFont.deriveFont(baseFont.getStyle() ^ 0x1));
    }
	
	private JPanel addFlagRows(JPanel contentPanel)
	{
	    JLabel headerFlagColumn2 = new JLabel();
	    JLabel headerFlagColumn3 = new JLabel();
	    JLabel headerFlagColumn4 = new JLabel();
	    JLabel headerFlagColumn5 = new JLabel();
	    JLabel headerFlagColumn6 = new JLabel();
	    Font font = headerFlagColumn2.getFont();
	    styleHeaderLabel(headerFlagColumn2, font, STRINGS[31]);
	    styleHeaderLabel(headerFlagColumn3, font, STRINGS[48]);
	    styleHeaderLabel(headerFlagColumn4, font, STRINGS[64]);
	    styleHeaderLabel(headerFlagColumn5, font, STRINGS[103]);
	    styleHeaderLabel(headerFlagColumn6, font, STRINGS[100]);
	    this.contentPanel.add(headerFlagColumn2, STRINGS[78]);
	    this.contentPanel.add(headerFlagColumn3, STRINGS[2]);
	    this.contentPanel.add(headerFlagColumn5, STRINGS[97]);
	    this.contentPanel.add(headerFlagColumn6, STRINGS[35]);
	    if (item == null) {
	        return contentPanel;
	    }
	    item.getSecondaryText();
	    if (Config2.isListedFor(STRINGS[53], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[58]);
	    }
	    if (Config2.isListedFor(STRINGS[129], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[125]);
	    }
	    if (Config2.isListedFor(STRINGS[22], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[98]);
	    }
	    if (Config2.isListedFor(STRINGS[79], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[101]);
	    }
	    if (Config2.isListedFor(STRINGS[76], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[166]);
	    }
	    if (Config2.isListedFor(STRINGS[85], item)) {
	        contentPanel = addFlagRow(contentPanel, STRINGS[119]);
	    }
	    return contentPanel;
	}
	
	private JPanel addFlagRow(JPanel contentPanel, String flag)
	{
	    if (item == null) {
	        return contentPanel;
	    }
	    String name;
	    String value;
	    String suffix;
	    int state;
	    String flagLabel = Messages2.getMessage(STRINGS[164], new Object[0]);
	    switch (flag.hashCode()) {
	    case -1303520506: 
	        if (!flag.equals(STRINGS[101]))
	            return contentPanel;
	        name = STRINGS[59];
	        value = Config2.angleTextH();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    case -172990407: 
	        if (!flag.equals(STRINGS[58]))
	            return contentPanel;
	        name = STRINGS[32];
	        value = Config2.angleTextG();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    case -105785488: 
	        if (!flag.equals(STRINGS[166]))
	            return contentPanel;
	        name = STRINGS[108];
	        value = Config2.rotationDegreesTextC();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, false));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    case 162147447: 
	        if (!flag.equals(STRINGS[125]))
	            return contentPanel;
	        name = STRINGS[41];
	        value = Config2.angleTextH();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    case 553127678: 
	        if (!flag.equals(STRINGS[119]))
	            return contentPanel;
	        name = STRINGS[159];
	        value = Config2.angleTextJ();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    case 1204876936: 
	        if (!flag.equals(STRINGS[98]))
	            return contentPanel;
	        name = STRINGS[11];
	        value = Config2.angleTextH();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        suffix = item.formatValue(FeatureName.buildKey(flag, -1, -1, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(flag, 1, -1));
	        break;
	    default:
	        return contentPanel;
	    }
	    ImageIcon stateIcon = null;
	    if (state == 1) {
	        stateIcon = iconOk;
	    } else if (state == 0) {
	        stateIcon = iconError;
	    } else {
	        stateIcon = iconNone;
	    }
	    JLabel headerColumn2 = createLabel(name, true);
	    contentPanel.add(headerColumn2, STRINGS[97]);
	    contentPanel.add(createLabel(value, false), STRINGS[15]);
	    contentPanel.add(createLabel(suffix, false), STRINGS[97]);
	    JLabel headerColumn6 = createLabel("", false);
	    if (stateIcon != iconNone) {
	        headerColumn6.setIcon(stateIcon);
	    }
	    contentPanel.add(headerColumn6, STRINGS[105]);
	    return contentPanel;
	}	
	
	public JPanel addValueRow(String mode, int layer, int slot, JPanel contentPanel)
	{
	    String value = null;
	    String secondValue = null;
	    String thirdValue = null;
	    int state = -1;
	    String name = null;
	    String flagLabel = Messages2.getMessage(STRINGS[160], new Object[0]);
	    switch (mode.hashCode()) {
	    case -1575937732:
	        if (!mode.equals(STRINGS[132]))
	          break;
	        name = STRINGS[70];
	        value = item.formatValue(FeatureName.buildKey(mode, layer, slot, true, false, false, false, true));
	        value += STRINGS[155] + Config2.angleTextE() + "";
	        secondValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[102], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case -1575937731:
	        if (!mode.equals(STRINGS[74]))
	          break;
	        name = STRINGS[81];
	        value = item.formatValue(FeatureName.buildKey(mode, layer, slot, true, false, false, false, true));
	        value += STRINGS[155] + Config2.angleTextE() + "";
	        secondValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[61], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case -140825662:
	        if (!mode.equals(STRINGS[112]))
	          break;
	        name = Messages2.getMessage(STRINGS[10], new Object[0]);
	        value = Config2.rotationDegreesTextB();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, false));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case -70627923:
	        if (!mode.equals(STRINGS[153]))
	          break;
	        name = Messages2.getMessage(STRINGS[150], new Object[0]);
	        value = Config2.rotationDegreesText();
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, false));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 68371:
	        if (!mode.equals(STRINGS[27]))
	          break;
	        name = STRINGS[27];
	        value = Config2.namedRangeText(item.getNamedRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 68378:
	        if (!mode.equals(STRINGS[19]))
	          break;
	        name = STRINGS[19];
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 68379:
	        if (!mode.equals(STRINGS[110]))
	          break;
	        name = STRINGS[110];
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 2107613:
	        if (!mode.equals(STRINGS[60]))
	          break;
	        name = STRINGS[60];
	        value = Config2.namedRangeText(item.getNamedRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 2107620:
	        if (!mode.equals(STRINGS[23]))
	          break;
	        name = STRINGS[23];
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 2107621:
	        if (!mode.equals(STRINGS[71]))
	          break;
	        name = STRINGS[71];
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 2119804:
	        if (!mode.equals(STRINGS[115]))
	          break;
	        name = Messages2.getMessage(STRINGS[88], new Object[0]);
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 65336306:
	        if (!mode.equals(STRINGS[4]))
	          break;
	        name = STRINGS[4];
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 149755244:
	        if (!mode.equals(STRINGS[140]))
	          break;
	        name = STRINGS[151];
	        value = Config2.containsTagC(String.join(",", item.getTags())) ? String.join(", ", item.getTags()) : "";
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 307391947:
	        if (!mode.equals(STRINGS[162]))
	          break;
	        name = Messages2.getMessage(STRINGS[161], new Object[0]);
	        value = Config2.formatGnPitch(item);
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1129361141:
	        if (!mode.equals(STRINGS[69]))
	          break;
	        name = Messages2.getMessage(STRINGS[134], new Object[0]);
	        value = Config2.formatGnPitch(item);
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1258443860:
	        if (!mode.equals(STRINGS[33]))
	          break;
	        name = Messages2.getMessage(STRINGS[128], new Object[0]);
	        value = Config2.formatGnPitch(item);
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133176:
	        if (!mode.equals(STRINGS[84]))
	          break;
	        name = "";
	        value = Config2.namedRangeText(item.getNamedRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[6], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133183:
	        if (!mode.equals(STRINGS[99]))
	          break;
	        name = "";
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[93], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133184:
	        if (!mode.equals(STRINGS[68]))
	          break;
	        name = "";
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[124], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133186:
	        if (!mode.equals(STRINGS[144]))
	          break;
	        name = "";
	        value = item.formatValue(FeatureName.buildKey(mode, layer, slot, true, false, false, false, true));
	        value += STRINGS[56] + item.describe(mode) + "";
	        secondValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[120], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133187:
	        if (!mode.equals(STRINGS[37]))
	          break;
	        name = "";
	        value = item.formatValue(FeatureName.buildKey(mode, layer, slot, true, false, false, false, true));
	        value += STRINGS[155] + item.describe(mode) + "";
	        secondValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[163], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 1866133188:
	        if (!mode.equals(STRINGS[26]))
	          break;
	        name = "";
	        value = item.formatValue(FeatureName.buildKey(mode, layer, slot, true, false, false, false, true));
	        value += STRINGS[155] + item.describe(mode) + "";
	        secondValue = item.formatValue(FeatureName.buildKey(mode, layer, slot, false, false, false, false, true));
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[87], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    case 2015553911:
	        if (!mode.equals(STRINGS[44]))
	          break;
	        name = Messages2.getMessage(STRINGS[75], new Object[0]);
	        value = Config2.rangeTextOf(item.getRangeInfo());
	        value = !"".equals(value) && value != null ? flagLabel + value + "" : "";
	        secondValue = " ";
	        thirdValue = item.formatValue(FeatureName.buildKey(STRINGS[106], layer, slot, false, false, false, false, true));
	        state = item.getKeyState(FeatureName.buildBaseKey(mode, layer, slot));
	        break;
	    default:
	        break;
	    }
	    ImageIcon stateIcon = null;
	    if (state == 1) {
	        stateIcon = iconOk;
	    } else if (state == 0) {
	        stateIcon = iconError;
	    } else {
	        stateIcon = iconNone;
	    }
	    JLabel headerColumn2 = createLabel(name, true);
	    contentPanel.add(headerColumn2, STRINGS[97]);
	    contentPanel.add(createLabel(value, false), STRINGS[97]);
	    contentPanel.add(createLabel(secondValue, false), STRINGS[97]);
	    contentPanel.add(createLabel(thirdValue, false), STRINGS[97]);
	    JLabel headerColumn6 = createLabel("", false);
	    if (stateIcon != iconNone) {
	        headerColumn6.setIcon(stateIcon);
	    }
	    contentPanel.add(headerColumn6, STRINGS[105]);
	    return contentPanel;
	}	
	
	private JLabel createLabel(String name, boolean propagate)
	{
	    JLabel valueLabel = new JLabel();
	    valueLabel.setText(name);
	    valueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
	    valueLabel.setHorizontalAlignment(JLabel.CENTER);
	    if (propagate) {
	        makeBold(valueLabel);
	    }
	    valueLabel.setOpaque(true);
	    valueLabel.setBackground(Color.white);
	    return valueLabel;
	  }  

	  private void makeBold(JLabel label)
	  {
	    Font font = label.getFont();
	    label.setFont(font.deriveFont(font.getStyle() | 0x1));
	  }
	    
	final void rebuild()
	{
		boolean secondSelected = ToolBarPanel.radioSecond();
	    
		if (controller == null) 
	        return;
		contentPanel.removeAll();
		contentPanel.revalidate();
		contentPanel.repaint();
		contentPanel.setLayout(new MigLayout(STRINGS[67], STRINGS[20], STRINGS[38]));
		
		int nViewMode = controller.getPrimaryMode();		
		headerText = (nViewMode == 2) 
			? STRINGS[16] 
			: STRINGS[157];	

		if (item == null) {
			return;
		}		
		
		String elementType =  item.getType();

		//
		// Status Icons
		//
		
		if (item.hasSummary(nViewMode)) {
			summaryIcon = iconOk;
		} else {
			summaryIcon = iconNone;
		}
		int nVersionStatus = item.getVersionStatus();
		if (nVersionStatus == 1) {
			versionIcon = iconPending;
			if (item.getVisibilityStatus() == 1) {
				visibilityIcon = iconWarning;					
			} else if (item.getVisibilityStatus() == 0) {
				visibilityIcon = iconError;					
			}
		}				
		if (nVersionStatus == 0) {
			versionIcon = iconUnknown;									
		}
		int nLockStatus = item.getLockStatus(nViewMode);
		if (nLockStatus == 1) {
			lockIcon = iconOk;					
		} else if (nLockStatus == 0) {
			lockIcon = iconError;				
		}
		int nPreviewStatus = item.getStatus(STRINGS[116]);
		if (nPreviewStatus == 1) {
			previewIcon = iconOk;					
			if (!secondSelected) {
				previewIcon = iconError;
			}
		} else if (nPreviewStatus == 0) {
			previewIcon = iconError;					
		} else {
			previewIcon = iconError;
		}
		//
		// Text Fields
		//
		
		int entry = 0;
	    switch (elementType.hashCode()) {
		case 93087508: 
			if (elementType.equals(STRINGS[133])) {	    	
				entry = 1;
			}
			break;    
		case 2507666:
			if (elementType.equals(STRINGS[147])) {
				entry = 2;
			}
			break;
		case 1347703757: 
			if (elementType.equals(STRINGS[89])) {
				entry = 3;
			}
			break;	
	    case -1812257982:
			if (elementType.equals(STRINGS[170])) {
				entry = 4;
			}
			break;
	    case -1846435544:
			if (elementType.equals(STRINGS[62])) {
				entry = 5;
			}
			break;
		case -1103457724:
			if (elementType.equals(STRINGS[126])) {
				entry = 6;
			}
			break;
		}
	    
	    // unless the flag is set, each group of rows runs on into the following ones
	    switch (entry) {
		case 1:
			addTextRows();
			if (secondSelected)
				break;
		case 2:
			addBasicRows();
			if (secondSelected)
				break;
		case 3:
			addDetailRows();
			if (secondSelected)
				break;
		case 4:
			addDetailRows();
			if (secondSelected)
				break;
		case 5:
			addExtendedRows();
			if (secondSelected)
				break;
		case 6:
			addStatusRows();
			if (secondSelected)
				break;
		default:
			addRow("", Messages2.getMessage(STRINGS[49], new Object[0]));
		}
		
		buildSectionPanel(nViewMode, -1);
		
		Item2 correspondingItem = Config2.findCounterpart(item);
		if ((correspondingItem != null) && (correspondingItem instanceof QuadElement) && 
			STRINGS[82].equals(correspondingItem.getSecondaryText()))
		{
			addRow(Messages2.getMessage(STRINGS[104], new Object[0]), item.getLabel() 
					+ STRINGS[122] + correspondingItem.getLabel(), true);
			addFlagRows(contentPanel);
		}
	}
		
	@Override
	public void onModelChanged(ModelEvent2 evt)
	{
		boolean thirdSelected = ToolBarPanel.radioThird();	
		switch (evt.getType()) {
			case SRC_LOCATOR_NAME_MODIFIED:
			case NAME_MODIFIED:
			case ITEM_GROUP_MODIFIED:
			case COMMENTS_MODIFIED:
			case HYPERLINK_MODIFIED:
			case CREATE_MODE_TERMINATED:
				break;
			case STRUCTURE_MODIFIED:
			case MATRIX_MODIFIED:				
				if (!evt.isIntermediate()) {
					rebuild();
					if (thirdSelected) 
						break;	
				}
				return;
			default:
				return;
		}
		rebuild();
	} 	
	
  static
  {
    String[] decoded = new String[171];
    int count = 0;
    String blob = "?\u001Fi,\u001A+hu\u0016r.\u0018\u0007wZn=\u0012);\r<\u0008r:\u000Bk;(\n|#Su\u000F?\u001Fi,\u001A+hu\u000Cx?\u0000.t5\u0005\u001F(B\u0018%\u00024\u0011\u0011\u000B5N\u0004'\u000ET\u0015%S\u00127\u0002H\u0012=S\u00035\u001Fj\u00078\u0015p \u0016)o\u0003?%s\u000F?\u001Fi,\u001A+hu\u001Bs*\u001F\"55\u0010\u0014\u001C{>\u00163;(\n|.\u001A)|{*\u000B+\u0015n$\u0007.t5%h;\u0007,\u001Bo#\u001A)|\u0012?\u001Fi,\u001A+hu\u0019r!]4o:\u000Eh>\r<\u0008r:\u000Bk;(\n|#Su\u0004\u000B\u0016|#!\u0018\u0015h!\u0017gu4\u000E=!\u001C&\u007F{\u000Eu(S4o:\u000Eh>S.x4\u0014nwS\u0005<\u0008r:\u000B\u0003\u001F%H0\u0000\u0008t*\u001B3F\u0000\u001Do\"\u0004k}2\u0016q\u0010( i4\r1+\u001A+w\u0006!z?\u001C07=\u0013q!.\u001Cx>\u0014i(\u0001\u001A\u00084\nx?\u00123t)\u00104\u001C{>\u00163D(\n|.\u001A)|\u0004\n\u0004\u001F(B\u0018\u0004\u0010\u0013s)\u0004\u0015\u001Bp(\n\u000B5N\u0004'\u000ET\u0015%G\u0003\u001F%S\u0004\t;T\u0001\u0004>\u001Et9\u0013?\u001Fi,\u001A+hu\u0019r!]!~:\u000Eh?\u0016\u0010?\u001Fi,\u001A+hu\u0019r!]!w:\u001D\u000C\u0014\u001C{>\u00163;:\u0016t*\u001D\u0007\u000B3I\u000E;\u0018(\u0004<\u0008r:\u000B<\u0008r:\u000Bk;,\u0008|=\u0014?\u001Fi,\u001A+hu\u0019r!]*~:\th?\u0016#\n\u000B5N\u0004'\u000ET\u0015%D\u0002\u0000'\u0010?\u001Fi,\u001A+hu\u0015m(\u0001&o4\u0008\u0012?\u001Fi,\u001A+hu\u0019r!]#~(\u0013z#\u000E\u0014\u001C{>\u00163;(\n|.\u001A)|\u0008\u0017?S\n'\u000FD\u000E\u0005<\u0008r:\u000B\u000B\u000B5N\u0004'\u000ET\u0015%H\u001B\u0004\u0010\u0013s)\u000F?\u001Fi,\u001A+hu\u0019r \u001E\"u/\u00078\u0015p \u0016)o\u0011?\u001Fi,\u001A+hu\u0019r!]1z7\u000Fx\u000C?\u001Fi,\u001A+hu\u0014r#\u0016\u00084\nx?\u00123t)\u0004?\u0008B#\u0004?\u001Bi(\u000C4\u001C{>\u00163D:\u0016t*\u001D\u000F?\u001Fi,\u001A+hu\u000Cx?\u0000.t5\u0008:\u0014z!\u0016\u0018n-\u0003{U=\u000E2\u0014n(\u00074;oV=+\u001A+w\u000C\u0014<[\u001E6\u0013D\u001A6T\n=\n\u0014\u001C{>\u00163;<\u001Bm\u0004\u001F(B\u0003\u000F\u0017?S\n'\u000FD\r%Y\u0008 \u000E\\\u0015\u0006\u00086X\u0008%\u0002\u0005<\u0008r:\u000B\u0011?\u001Fi,\u001A+hu\u0019r!]+r6\u0013i\u0005<\u0008r:\u000B\u0004\u0015\u001Bp(\u000F2\u0014n(\u00074;kV=*\u00127;k\n\u000B5N\u0004'\u000ET\u0015%K\u0007\u000B3I\u000E;\u0018)\u0008\u0017\u001Fs*\u0007/;\u000E\u0004\u001F(B\u001B\u0007+\u0013i.\u001B\u0018*\u000C?\u001Fi,\u001A+hu\u001E|9\u0016\u0008\u0017?S\n'\u000FD\r\u0013?\u001Fi,\u001A+hu\nr>\u001A3r4\u001438\u0005\u000F4\u001C{>\u00163D)\u0015i,\u0007.t5\u0003?%h\u0005<\u0008r:\u000B\n4\u001C{>\u00163D<\u001Bm\u0008\u0017?S\n'\u000FD\r\u0008\u0017\u001Fs*\u0007/;\r\u0004+\u001Bt?\u0005?\u0008B8\u0005\n\u000B5N\u0004'\u000ET\u0015%S\u000C4\u001C{>\u00163D/\rt>\u0007\u0003?%k\u0011\u000B5N\u0004'\u000ET\u0015%G\u00127\u0002H\u0012=S\u000C?\u001Fi,\u001A+hu\u001E38\u0005\u0006\u0018;N\u0004=\u0000\u0003/\u001Bz\u000C?\u001Fi,\u001A+hu\u0016r.\u0018\u0006\u00086X\u0008%\u0002\u0011\u000B5N\u0004'\u000ET\u0015%H\u00127\u0002H\u0012=S\u000F?\u001Fi,\u001A+hu\no(\u0005.~,\n+\u0015n$\u0007.t5%d\n+\u0015n$\u0007.t5%k\u0005<\u0008r:\u000B\u0010\u0014<[\u001E6\u0013D\u0008*\\\u000E:\t\\\u0004*\n\u000B5N\u0004'\u000ET\u0015%H";
    int blobLength = "?\u001Fi,\u001A+hu\u0016r.\u0018\u0007wZn=\u0012);\r<\u0008r:\u000Bk;(\n|#Su\u000F?\u001Fi,\u001A+hu\u000Cx?\u0000.t5\u0005\u001F(B\u0018%\u00024\u0011\u0011\u000B5N\u0004'\u000ET\u0015%S\u00127\u0002H\u0012=S\u00035\u001Fj\u00078\u0015p \u0016)o\u0003?%s\u000F?\u001Fi,\u001A+hu\u001Bs*\u001F\"55\u0010\u0014\u001C{>\u00163;(\n|.\u001A)|{*\u000B+\u0015n$\u0007.t5%h;\u0007,\u001Bo#\u001A)|\u0012?\u001Fi,\u001A+hu\u0019r!]4o:\u000Eh>\r<\u0008r:\u000Bk;(\n|#Su\u0004\u000B\u0016|#!\u0018\u0015h!\u0017gu4\u000E=!\u001C&\u007F{\u000Eu(S4o:\u000Eh>S.x4\u0014nwS\u0005<\u0008r:\u000B\u0003\u001F%H0\u0000\u0008t*\u001B3F\u0000\u001Do\"\u0004k}2\u0016q\u0010( i4\r1+\u001A+w\u0006!z?\u001C07=\u0013q!.\u001Cx>\u0014i(\u0001\u001A\u00084\nx?\u00123t)\u00104\u001C{>\u00163D(\n|.\u001A)|\u0004\n\u0004\u001F(B\u0018\u0004\u0010\u0013s)\u0004\u0015\u001Bp(\n\u000B5N\u0004'\u000ET\u0015%G\u0003\u001F%S\u0004\t;T\u0001\u0004>\u001Et9\u0013?\u001Fi,\u001A+hu\u0019r!]!~:\u000Eh?\u0016\u0010?\u001Fi,\u001A+hu\u0019r!]!w:\u001D\u000C\u0014\u001C{>\u00163;:\u0016t*\u001D\u0007\u000B3I\u000E;\u0018(\u0004<\u0008r:\u000B<\u0008r:\u000Bk;,\u0008|=\u0014?\u001Fi,\u001A+hu\u0019r!]*~:\th?\u0016#\n\u000B5N\u0004'\u000ET\u0015%D\u0002\u0000'\u0010?\u001Fi,\u001A+hu\u0015m(\u0001&o4\u0008\u0012?\u001Fi,\u001A+hu\u0019r!]#~(\u0013z#\u000E\u0014\u001C{>\u00163;(\n|.\u001A)|\u0008\u0017?S\n'\u000FD\u000E\u0005<\u0008r:\u000B\u000B\u000B5N\u0004'\u000ET\u0015%H\u001B\u0004\u0010\u0013s)\u000F?\u001Fi,\u001A+hu\u0019r \u001E\"u/\u00078\u0015p \u0016)o\u0011?\u001Fi,\u001A+hu\u0019r!]1z7\u000Fx\u000C?\u001Fi,\u001A+hu\u0014r#\u0016\u00084\nx?\u00123t)\u0004?\u0008B#\u0004?\u001Bi(\u000C4\u001C{>\u00163D:\u0016t*\u001D\u000F?\u001Fi,\u001A+hu\u000Cx?\u0000.t5\u0008:\u0014z!\u0016\u0018n-\u0003{U=\u000E2\u0014n(\u00074;oV=+\u001A+w\u000C\u0014<[\u001E6\u0013D\u001A6T\n=\n\u0014\u001C{>\u00163;<\u001Bm\u0004\u001F(B\u0003\u000F\u0017?S\n'\u000FD\r%Y\u0008 \u000E\\\u0015\u0006\u00086X\u0008%\u0002\u0005<\u0008r:\u000B\u0011?\u001Fi,\u001A+hu\u0019r!]+r6\u0013i\u0005<\u0008r:\u000B\u0004\u0015\u001Bp(\u000F2\u0014n(\u00074;kV=*\u00127;k\n\u000B5N\u0004'\u000ET\u0015%K\u0007\u000B3I\u000E;\u0018)\u0008\u0017\u001Fs*\u0007/;\u000E\u0004\u001F(B\u001B\u0007+\u0013i.\u001B\u0018*\u000C?\u001Fi,\u001A+hu\u001E|9\u0016\u0008\u0017?S\n'\u000FD\r\u0013?\u001Fi,\u001A+hu\nr>\u001A3r4\u001438\u0005\u000F4\u001C{>\u00163D)\u0015i,\u0007.t5\u0003?%h\u0005<\u0008r:\u000B\n4\u001C{>\u00163D<\u001Bm\u0008\u0017?S\n'\u000FD\r\u0008\u0017\u001Fs*\u0007/;\r\u0004+\u001Bt?\u0005?\u0008B8\u0005\n\u000B5N\u0004'\u000ET\u0015%S\u000C4\u001C{>\u00163D/\rt>\u0007\u0003?%k\u0011\u000B5N\u0004'\u000ET\u0015%G\u00127\u0002H\u0012=S\u000C?\u001Fi,\u001A+hu\u001E38\u0005\u0006\u0018;N\u0004=\u0000\u0003/\u001Bz\u000C?\u001Fi,\u001A+hu\u0016r.\u0018\u0006\u00086X\u0008%\u0002\u0011\u000B5N\u0004'\u000ET\u0015%H\u00127\u0002H\u0012=S\u000F?\u001Fi,\u001A+hu\no(\u0005.~,\n+\u0015n$\u0007.t5%d\n+\u0015n$\u0007.t5%k\u0005<\u0008r:\u000B\u0010\u0014<[\u001E6\u0013D\u0008*\\\u000E:\t\\\u0004*\n\u000B5N\u0004'\u000ET\u0015%H"
      .length();
    char chunkLength = '\u000C';
    int position = -1;
    int key = 31;
    boolean secondBlob = false;
    while (true)
    {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // each character is masked with the key and a seven-step pattern
      do
      {
        int mask;
        switch (index % 7)
        {
        case 0: 
          mask = 68;
          break;
        case 1: 
          mask = 101;
          break;
        case 2: 
          mask = 2;
          break;
        case 3: 
          mask = 82;
          break;
        case 4: 
          mask = 108;
          break;
        case 5: 
          mask = 88;
          break;
        default: 
          mask = 4;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < blobLength)
      {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "\u00177A\u00042\u0003@]1Z\tu\u001CG\u0012&@\u0016\n<\u0014s6\u001E;l4\u0013e\u000F?\u0017{\"\u000F'l&\rq \u0008&t=\u0014\u00177A\u00042\u0003@]1Z\tu\u0002V\u0012!@\u0017>\u000B\u000C\u00177A\u00042\u0003@]\"T\u000C)\u000B\u0014 Z\u0012#C\u0013\u0004 T\u0015\u0012#\u001Df,\u000F&|=\r`3\u0004+v \u001Br+\u000F\u00177A\u00042\u0003@]\"G\u0000-\u0006V\u0004\u000F<4S\u0016>\u001B\u0013\u0001=A\u0004/\u0006\\\u001D\u0004\u0017 j\u0013\u00037\rc\u0008\u001F=V\u0004/\u0006\\\u001D\u00072\u001Cr)\u001E0}\u0010\u00177A\u00042\u0003@]>Z\u0006:\u001BZ\u001C<\n\u0003=F\u000C/\u0006\\\u001D\rO\u00047\r`3\u0007\u0003 P\u00132\nD\u0004\u0017 j\u0010\u0006\u0000&Z\u0017>\u000B\u000C<\u0014s6\u001E;l'\u0005|6\u000F\u0011#\u001Df,\u000F&|=\rm:\u001F*`:\u0015{\n\u0003=F\u000C/\u0006\\\u001D\r[\u0003St\u0015\u0007\u0003;A\u000630\u0001\u0011#\u001Df,\u000F&|=\rc:\u001F*`:\u0015{\u000E<\u0014s6\u001E;l \u0002t&\u0012!t\u00040\u0013r \u0004\u0017\r@\u0013\u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001D@\u000E\u001C4S\u0016>\u001Bl\u0000\"T\u00062\u0001T\u000F\u00177A\u00042\u0003@]1Z\u00086\n]\u0007\u000F\u00177A\u00042\u0003@]!@\u00086\u000EA\n\u0008?\u0017{\"\u000F'l&\u0004#\u001Be \u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001DA\u0004\u00173A\u0000\u0006\u00177C\u000C8\n\u0006_rB\u0017:\u001F\u000C\u00177A\u00042\u0003@]6T\u0011>\u000C\u00177A\u00042\u0003@]$\\\u0000,\u0003'\u0013r\n\u0003=F\u000C/\u0006\\\u001D\r@\u0005\u001A1Z\u000B(\u0007\u0012<R\t>0]\n#\u001Df,\u000F&|=\rm\u0005\u0016 G\n)\u0008\u001F=V\u0004/\u0006\\\u001D\u0004!\u0013|)\u0012\u00177A\u00042\u0003@]$\\\u00162\rZ\u001F;A\u001C\u000E\u00177A\u00042\u0003@]6P\u00132\u000CV\u0010\u00177A\u00042\u0003@]3[\u00027\n\u001D\u0006$\u0004'3R\u0016\u000F\u00177A\u00042\u0003@]!@\u00086\u000EA\n\u00082\u001Cr)\u001E0f%\u0007_rF\u0015:\u0001\u0013\u0003S}\u0015\u0007\u0003;A\u000630\u0000\t6>P\u0013:\u001BZ\u001C<\u0015\u00177A\u00042\u0003@]1Z\tu\u000BV\u0005;T\u00112\u0000]\u000C<4S\u0016>\u001B\u0013\u0007%\\\u0016/\r\u00177A\u00042\u0003@]>\\\u00082\u001B\u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001DB\u0007#\u001Ba&\u00130\u0002\u0011#\u001Df,\u000F&|=\rl:\u001F*`:\u0015{\r\u00177A\u00042\u0003@]>\\\u00082\u001B\u0006_rB\u0017:\u001F\u000F<\u0014s6\u001E;l!\u001Da$\u000F&|=\u0006\u00177C\u000C8\n\u0006\u00103[\u0006>\u0003\n\u0003=F\u000C/\u0006\\\u001D\rM\u0006'\u0000p(\u0012*";
      blobLength = "\u00177A\u00042\u0003@]1Z\tu\u001CG\u0012&@\u0016\n<\u0014s6\u001E;l4\u0013e\u000F?\u0017{\"\u000F'l&\rq \u0008&t=\u0014\u00177A\u00042\u0003@]1Z\tu\u0002V\u0012!@\u0017>\u000B\u000C\u00177A\u00042\u0003@]\"T\u000C)\u000B\u0014 Z\u0012#C\u0013\u0004 T\u0015\u0012#\u001Df,\u000F&|=\r`3\u0004+v \u001Br+\u000F\u00177A\u00042\u0003@]\"G\u0000-\u0006V\u0004\u000F<4S\u0016>\u001B\u0013\u0001=A\u0004/\u0006\\\u001D\u0004\u0017 j\u0013\u00037\rc\u0008\u001F=V\u0004/\u0006\\\u001D\u00072\u001Cr)\u001E0}\u0010\u00177A\u00042\u0003@]>Z\u0006:\u001BZ\u001C<\n\u0003=F\u000C/\u0006\\\u001D\rO\u00047\r`3\u0007\u0003 P\u00132\nD\u0004\u0017 j\u0010\u0006\u0000&Z\u0017>\u000B\u000C<\u0014s6\u001E;l'\u0005|6\u000F\u0011#\u001Df,\u000F&|=\rm:\u001F*`:\u0015{\n\u0003=F\u000C/\u0006\\\u001D\r[\u0003St\u0015\u0007\u0003;A\u000630\u0001\u0011#\u001Df,\u000F&|=\rc:\u001F*`:\u0015{\u000E<\u0014s6\u001E;l \u0002t&\u0012!t\u00040\u0013r \u0004\u0017\r@\u0013\u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001D@\u000E\u001C4S\u0016>\u001Bl\u0000\"T\u00062\u0001T\u000F\u00177A\u00042\u0003@]1Z\u00086\n]\u0007\u000F\u00177A\u00042\u0003@]!@\u00086\u000EA\n\u0008?\u0017{\"\u000F'l&\u0004#\u001Be \u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001DA\u0004\u00173A\u0000\u0006\u00177C\u000C8\n\u0006_rB\u0017:\u001F\u000C\u00177A\u00042\u0003@]6T\u0011>\u000C\u00177A\u00042\u0003@]$\\\u0000,\u0003'\u0013r\n\u0003=F\u000C/\u0006\\\u001D\r@\u0005\u001A1Z\u000B(\u0007\u0012<R\t>0]\n#\u001Df,\u000F&|=\rm\u0005\u0016 G\n)\u0008\u001F=V\u0004/\u0006\\\u001D\u0004!\u0013|)\u0012\u00177A\u00042\u0003@]$\\\u00162\rZ\u001F;A\u001C\u000E\u00177A\u00042\u0003@]6P\u00132\u000CV\u0010\u00177A\u00042\u0003@]3[\u00027\n\u001D\u0006$\u0004'3R\u0016\u000F\u00177A\u00042\u0003@]!@\u00086\u000EA\n\u00082\u001Cr)\u001E0f%\u0007_rF\u0015:\u0001\u0013\u0003S}\u0015\u0007\u0003;A\u000630\u0000\t6>P\u0013:\u001BZ\u001C<\u0015\u00177A\u00042\u0003@]1Z\tu\u000BV\u0005;T\u00112\u0000]\u000C<4S\u0016>\u001B\u0013\u0007%\\\u0016/\r\u00177A\u00042\u0003@]>\\\u00082\u001B\u000F\u00177A\u00042\u0003@]\"\\\u00118\u0007\u001DB\u0007#\u001Ba&\u00130\u0002\u0011#\u001Df,\u000F&|=\rl:\u001F*`:\u0015{\r\u00177A\u00042\u0003@]>\\\u00082\u001B\u0006_rB\u0017:\u001F\u000F<\u0014s6\u001E;l!\u001Da$\u000F&|=\u0006\u00177C\u000C8\n\u0006\u00103[\u0006>\u0003\n\u0003=F\u000C/\u0006\\\u001D\rM\u0006'\u0000p(\u0012*".length();
      chunkLength = '\u0012';
      position = -1;
      key = 55;
      secondBlob = true;
    }
    STRINGS = decoded;
    STORED_TEXT = STRINGS[118];
  }
  
}
