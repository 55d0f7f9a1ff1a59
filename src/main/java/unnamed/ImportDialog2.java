package unnamed;

import annotations.NotNull;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ImportDialog2 extends JDialog
		implements ValidationListener, KeyHandler

{
	private static final long serialVersionUID = 2627537664082565699L;
	private static final String[] texts;
	@NotNull
	public final App context;
	
	
    boolean busy = false;
	  
	private JPanel filePanel;
	private JPanel optionsPanel;
	private JPanel extraPanel;
	private JTextField filePathField;
	private JLabel fileIconLabel;
	
	
	
	
	@Override
	public boolean consumeKey(KeyEvent e)
	{
		return true;
	}
	
	
	
	// components
	private JCheckBox overwriteBox;
	private JCheckBox skipBox;
	private JCheckBox enableFilterBox;
	private JLabel countLabel;
	private JTextField filterField;
	private JRadioButton containsRadio;
	private JRadioButton exactRadio;
	private JToggleButton collapseToggle;
	
		
	
	
	static
	{
		// decodes the string table: two passes over length-prefixed segments, each xor-ed with the pass seed
		String[] dst = new String[63];
		int idx = 0;
		String key = "";
		int keyLen = key.length();
		char cnt = '\r';
		int chk = -1;
		int seed = 6;
		boolean firstPass = true;
		for (;;)
		{
			chk++;
			String seg = key.substring(chk, chk + cnt);
			char[] arr = seg.toCharArray();
			int len = arr.length;
			int i = 0;
			do
			{
				arr[i] ^= seed ^ "9:,TV\u0005S".charAt(i % 7);
				i++;
			}
			while (i < len);
			dst[idx++] = new String(arr).intern();
			chk += cnt;
			if (chk < keyLen)
			{
				cnt = key.charAt(chk);
				continue;
			}
			if (!firstPass)
			{
				break;
			}
			key = "";
			keyLen = key.length();
			cnt = '\u0014';
			chk = -1;
			seed = 49;
			firstPass = false;
		}
		texts = dst;
	}
	
	
    public ImportDialog2(@NotNull App context)
    {
      super(context.getFrame(),Messages2.format(texts[54]), true);
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.context = Objects.requireNonNull(context);
      this.context.register(this);
      addWindowListener(new NoOpCloseListener(this));
      addComponentListener(new ComponentResizeListener(this));
      try
      {
    	addWindowListener(new ToolWindowCloseListener(this));
	    KeyStroke esc = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
	    rootPane.registerKeyboardAction(e -> applyAndClose(), esc,JComponent.WHEN_IN_FOCUSED_WINDOW);  
	    setSize(883, 486);
	    JPanel topPanel = new JPanel();
	    ButtonGroup filterButtonGroup = new ButtonGroup();
	    getContentPane().setLayout(new MigLayout(texts[22], texts[16], texts[40]));
	    topPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	
	    getContentPane().add(topPanel, texts[12]);
	    topPanel.setLayout(new MigLayout(texts[28], texts[40], texts[13]));
	    	    
	    filePanel= new JPanel();
	    topPanel.add(filePanel, texts[49]);
	    filePanel.setLayout(new MigLayout("", texts[37], texts[15]));
	    

	    
	    fileIconLabel = new JLabel("");	    
	    fileIconLabel.setIcon(IconLoader.loadIconFromParts(texts[31],texts[41],12));
	    filePanel.add(fileIconLabel, texts[34]);
	    
	    filePathField = new JTextField();
	    filePathField.setEnabled(false);
	    filePathField.setEditable(false);
	    
	    filePanel.add(filePathField, texts[0]);
	    
	    JButton loadBtn = new JButton("");
	    loadBtn.addActionListener(e -> this.context.getServices().getLayout().select(1).show());
	    loadBtn.setIcon(IconLoader.loadIconFromParts(texts[20],texts[42],12));
	    filePanel.add(loadBtn, texts[4]);
	    
	    optionsPanel = new JPanel();
	    topPanel.add(optionsPanel, texts[23]);
	    optionsPanel.setLayout(new MigLayout(texts[28],texts[1],texts[30]));
	    
	    JPanel filterPanel = new JPanel();
	    filterPanel.setLayout(new MigLayout(texts[29], texts[32], texts[60]));
	    filterPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
	    optionsPanel.add(filterPanel, texts[36]);
	    
	    enableFilterBox = new JCheckBox(Messages.text(texts[38]));
	    enableFilterBox.setToolTipText(Messages2.format(texts[51]));
	    filterPanel.add(enableFilterBox, texts[19]);
	    enableFilterBox.addActionListener(e -> {filterField.setEnabled(enableFilterBox.isSelected());containsRadio.setEnabled(enableFilterBox.isSelected());exactRadio.setEnabled(enableFilterBox.isSelected());refresh();});
	
		filterField = new JTextField();
		filterField.setHorizontalAlignment(SwingConstants.LEFT);
		filterField.setEnabled(false);
		filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		
		containsRadio = new JRadioButton(Messages2.format(texts[39]));
		containsRadio.setToolTipText(Messages2.format(texts[48]));
		containsRadio.setSelected(true);
		containsRadio.addActionListener(e -> refresh());
		filterButtonGroup.add(containsRadio);
		filterPanel.add(containsRadio, texts[61]);
		
		exactRadio = new JRadioButton(Messages.text(texts[14]));
		exactRadio.setToolTipText(Messages2.format(texts[46]));
		exactRadio.addActionListener(e -> refresh());
		filterButtonGroup.add(exactRadio);
		filterPanel.add(exactRadio, texts[53]);
		
		filterPanel.add(filterField, texts[21]);
		
		overwriteBox = new JCheckBox(Messages.text(texts[7]));
						
		overwriteBox.setToolTipText(Messages2.format(texts[55]));
		optionsPanel.add(overwriteBox, texts[17]);
		
		overwriteBox.addActionListener(e -> refresh());
		overwriteBox.setSelected(false);
		
		skipBox = new JCheckBox(Messages.text(texts[50]));
		skipBox.setToolTipText(Messages2.format(texts[58]));
		optionsPanel.add(skipBox, texts[56]);
		skipBox.addActionListener(e -> refresh());
		skipBox.setSelected(true);
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBounds(0, 115, 584, 326);
		topPanel.add(centerPanel, texts[44]);
		centerPanel.setLayout(new MigLayout(texts[28],texts[40],texts[2]));
		
		JPanel infoCiropanel = new JPanel();
		infoCiropanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		centerPanel.add(infoCiropanel, texts[35]);
		infoCiropanel.setLayout(new MigLayout(texts[28],texts[5],texts[40]));
		JButton btnNewButton = new JButton("");
		btnNewButton.setIcon(IconLoader.loadIconFromParts(texts[20],texts[33], 16));
		btnNewButton.addActionListener(e -> setAllSelected(false));
		btnNewButton.setToolTipText(texts[26]);
		infoCiropanel.add(btnNewButton, texts[45]);
		
		countLabel = new JLabel(Messages.text(texts[8]));
		infoCiropanel.add(countLabel, texts[6]);
		
		JScrollPane scrollPane = new JScrollPane();
		centerPanel.add(scrollPane, texts[45]);	
		ImportTable table = getModel();
		JTable jtable = table.table;	
		scrollPane.setViewportView(jtable);
		table.hideColumn(Column.idColumn.index());	
		table.hideColumn(Column.chargeColumn.index());	
		table.hideColumn(Column.projectNameColumn.index());	
		table.hideColumn(Column.projectIdColumn.index());	
		table.hideColumn(Column.originUserColumn.index());
		table.hideColumn(Column.importedIdColumn.index());
		table.hideColumn(Column.filteredColumn.index());
		table.hideColumn(Column.ignoredColumn.index());
		jtable.getColumnModel().getColumn(Column.selectionColumn.index()).setMaxWidth(25);
		jtable.getColumnModel().getColumn(Column.stateColumn.index()).setPreferredWidth(90);
		jtable.getColumnModel().getColumn(Column.fileNameColumn.index()).setPreferredWidth(130);
		jtable.getColumnModel().getColumn(Column.nameColumn.index()).setPreferredWidth(130);
		jtable.getColumnModel().getColumn(Column.originColumn.index()).setPreferredWidth(100);
		jtable.getColumnModel().getColumn(Column.dateColumn.index()).setPreferredWidth(120);
		jtable.setAutoCreateRowSorter(true);
		
		JPanel collapsePanel = new JPanel();
		centerPanel.add(collapsePanel, texts[57]);
		collapsePanel.setLayout(new MigLayout(texts[28],texts[24],texts[40]));
		
		collapseToggle = new JToggleButton("");
		collapseToggle.setIcon(IconLoader.loadIconFromParts(texts[20],texts[43], 16));
		collapseToggle.setSelectedIcon(IconLoader.loadIconFromParts(texts[20],texts[3], 16));
		
		collapseToggle.setFocusPainted(false);
		collapseToggle.addActionListener(e -> {toggleDetails();});
    
		collapsePanel.add(collapseToggle, texts[45]);
		
		filterField.setEnabled(enableFilterBox.isSelected());
		containsRadio.setEnabled(enableFilterBox.isSelected());
		exactRadio.setEnabled(enableFilterBox.isSelected());
		checkFile();
		updateCounts();
		refresh();
	    }
      catch (Exception e)
      {
    	Log.logger.error(Log.stackTrace(e));  
      }	 
      setLocationRelativeTo(context.getFrame());
    }
    public AppContext getSession()
    {
      return context.getServices().getSession();
    }
    public final ImportTable getModel()
    {
      return context.getImportModel();
    }
    @Override
    public void doLayout()
    {
      getModel().table.revalidate();
      super.doLayout();
    }	
	
	private void toggleDetails()
	{
		if(collapseToggle.isSelected())
		{
		filePanel.setVisible(false);
		optionsPanel.setVisible(false);
		
		if(extraPanel != null)
		{
			extraPanel.setVisible(false);
		}
		setSize(getWidth(),getHeight()-(filePanel.getHeight()+optionsPanel.getHeight()+optionsPanel.getHeight()));
		}
		else
		{
		filePanel.setVisible(true);
		optionsPanel.setVisible(true);
		if(extraPanel != null)
		{
			extraPanel.setVisible(true);
		}
		setSize(getWidth(),getHeight()+(filePanel.getHeight()+optionsPanel.getHeight()+optionsPanel.getHeight()));
		}
		
	}
	
	final void refresh()
	{
		if(busy)
		{
			return;
		}
		busy = true;
		String id = "";
		
		
						
		if(overwriteBox.isSelected() && skipBox.isSelected())
		{
			;
		}
		else
		{
			id = getSession().getDirectory();
		}
		skipBox.setEnabled(overwriteBox.isSelected() || (!skipBox.isSelected()));
		overwriteBox.setEnabled(!overwriteBox.isSelected() || skipBox.isSelected());
		
		ImportTable table = getModel();
		if(enableFilterBox.isSelected() && !filterField.getText().isEmpty())
		{
			String filter = filterField.getText();
			table.applyFilter(id, filter, containsRadio.isSelected());
		}
		else
		{		
		    table.applyFilter(id,"",skipBox.isSelected());
		}
		table.updateVisibility();
		updateCounts();
		busy = false;
	}
	
	private void updateCounts()
	{
		int counts[] = getModel().countByState(ImportTable.settings.loaded);
		int    added = counts[EntryStatus.NEW.index()];
		int    updated = counts[EntryStatus.OUTDATED.index()];
		int    deleted = counts[EntryStatus.DELETED.index()];
		
		
		if(added+updated+deleted == 0)
		{
			countLabel.setText(Messages.text(texts[9]));
			return;
		}
		String text_new = "";
		String text_updated = "";
		String text_deleted = "";
		
		if(added>0)
		{
			text_new = (added > 1 ? added + Messages.text(texts[47]) :  added + Messages.text(texts[25]));
		}
		if(updated>0)
		{
			text_updated = (updated > 1 ?  updated + Messages.text(texts[59]) : updated + Messages.text(texts[52]));
		}
		if(deleted>0)
		{
			text_deleted = (deleted > 1 ? deleted + Messages.text(texts[10]) : deleted+ Messages.text(texts[18]));
		}
		
		
		String s = text_new + text_updated  + text_deleted  ;
		
		s = s.substring(0, s.length()-2);
		countLabel.setText(s);	
		
	}
	
    final void setAllSelected(boolean selected)
    {
      getModel().refresh(selected);
    }
    final void checkFile()
    {
    	this.busy = true;
    	if(getSession().getImportFile().toFile().exists())
    	{
    		loadFile();
    		this.busy = false;
    	}
    	else
    	{
    		 Log.logger.warn(texts[27] + getSession().getImportFile());
     	    this.busy = false;
    	}
    }	
	private void loadFile()
	{
		Path file = getSession().getImportFile();
		
		ImportTable.settings.path = file;
		filePathField.setText(file.toString());
		filePathField.setToolTipText(file.toString());
		Log.logger.info(texts[62] + getSession().getImportFile());
		ImportTable.settings.loaded = true;
		ImportTable.settings.keepExisting = !overwriteBox.isSelected();
	}
	 
    public void applyAndClose()
    {
      getModel().removeDeleted();
      dispose();
    }
    public CompletableFuture<Boolean> fetchAsync()
    {
      Log.logger.error(texts[11]);
      return context.getImportModel().updateAll();
    }
    @Override
    public void dispose()
    {
      context.unregister(this);
      super.dispose();
    }
    @Override
    public void onUpdate(ValidationEvent e)
    {
      refresh();
      getModel().refreshModel();
    }
    @Deprecated
    public void importItems(List<BodyItem> items)
    {
      for (BodyItem item : items)
        ReportExportLauncher.exportReport(this, item, getSession(), context);
    }
 
    
    public static void show(App context)
    {
      new ImportDialog2(context).setVisible(true);
    }
}
