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
	public boolean acceptKey(KeyEvent e)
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
		String key = "\\YF>p2u\u000F\u0010M ?t-\nd[X='^\u000Ebgw\ndaq5\"l\"bgw\nZDZ3>g{ORM\u0008\\YF>p1u\u000F\u0008daq5\"l\"b\u0005XNE%(\u0008rE\n49o0L\u0005yUF7#\tqS\n18b;XY\u0010\u001FXO>5w0[\u001CL;<f&\u0013\u001C$jLN3$fuPZ\n3<ouLTK 5guYUF7##'ZM_7#w0[\u0004XNE%\ndaq\u000F\u000Bd'PKw\u0005zDK1$\u0002da\u0006d[X='^\u0008\\YF>p2u\u000F\u000F\u001FXO>5w0[\u001CL;<fy\u001F\u0008\\YF>p3u\u000F\u0010V_E<#,;^JC51w<PR\u0012\\YF>p3u\u000E\u001C\u0019ra/2MS]*\u0008VRY7$pu\u000F\nXNE%(/\"M]Z\u0006OIY:\u000B^\u000B\u001FRO%pe<SY\u0006r\u0010mYL 5p=\u001FHB7po<LH sUY&pl3\u001FOB3\"f1\u001FZC>5puQS^r6l QX\u0010r\u0008VRY7$pu\u000F\u0008VRY7$pu\r\u0002da";
		int keyLen = key.length();
		char cnt = '\u000E';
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
			key = "ahr\u000B\u0014\nSVF8<S\u0010g|@\tznn\u0000\u0013\u001A\u0012fl\u0008knq\tG\u0004B8\noyr\u0012\u001F\u0018\u0015zjm\u000Eknq\tG\u0004B8'z\u0017\u0008C\u001A\nSVF\u0002\u0015[\u0015UP@\u000ENbq\u0011\u0002FBjr=\u000B\u0006Y\u0007\u0008Kds\u0011\u0006]\u000C{\u0006Slo\n\u0010i\u0008g{x\u000BID\u000Co\u000C{ni\u0011\u000EZ\u0005{%m\u000B\u0000\u000Ckdq\t\u0006D\u0011m%m\u000B\u0000\u0004oyr\u0012\u0004oyr\u0012\u0017Fjp\u0000\u0014\u0014\u0007y~|\tG@\r(\u007Fu\u0000G@\u0007p\u007F\u000C(ex\u0012GR\u000BdnnIG\u001BFjp\u0000\u0014\u0014\u0016`jiE\u0004[\u000C|jt\u000BG@\nm+i\u0000\u001F@\noyr\u0012\u001F\u0018\u0015zjm\rG\u007Fu\u0000\u0015GE(mt\t\u0002G/[cr\u0012G[\u000Cdr=\u0011\u000FQBnbq\u0000\u0014\u0014\u0015`dn\u0000GZ\u0003en=\u0008\u0006@\u0001`nnE\u0013\\\u0007(\u007Fx\u001D\u0013\u000F(hu\u0004\tS\u0007l+{\u000C\u000BQN(\u0008knq\tG\u0006B8\u000C[c|\u0017\u0002PBnbq\u0000\u00146[cr\u0012G@\nm+{\u000C\u000BQ\u0011(d{E\u001E[\u0017z+r\u0012\t\u0014\u0004ggy\u0000\u0015\u0014\u000Bf+i\r\u0002\u0014\u0011`jo\u0000\u0003\u0014\u0004ggy\u0000\u0015\u0008knq\tG\u0006B8\rfnj\t\u000EZ\u0007$lo\n\u0010L%[cr\u0012G@\nm+{\u000C\u000BQ\u0011(\u007Fu\u0000G[\u0016`noE\u0012G\u0007zx=\u0016\u000FU\u0010mo\u0010(hu\u0004\tS\u0007l+{\u000C\u000BQ\u0011$+\u0004SVF8\u0008knq\tG\u0005B8\u001BDbn\u0011G[\u0004(xu\u0004\u0015Q\u0006(mt\t\u0002GBzn|\u0001]\u0014";
			keyLen = key.length();
			cnt = '\u0005';
			chk = -1;
			seed = 49;
			firstPass = false;
		}
		texts = dst;
	}
	
	
    public ImportDialog2(@NotNull App context)
    {
      super(context.getFrame(),Messages2.getMessage(texts[54]), true);
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.context = Objects.requireNonNull(context);
      this.context.registerDialog(this);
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
	    loadBtn.addActionListener(e -> new SettingsDialog2(this, this.context.getConfig()).selectTab(1).showDialog());
	    loadBtn.setIcon(IconLoader.loadIconFromParts(texts[20],texts[42],12));
	    filePanel.add(loadBtn, texts[4]);
	    
	    optionsPanel = new JPanel();
	    topPanel.add(optionsPanel, texts[23]);
	    optionsPanel.setLayout(new MigLayout(texts[28],texts[1],texts[30]));
	    
	    JPanel filterPanel = new JPanel();
	    filterPanel.setLayout(new MigLayout(texts[29], texts[32], texts[60]));
	    filterPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
	    optionsPanel.add(filterPanel, texts[36]);
	    
	    enableFilterBox = new JCheckBox(Messages.get(texts[38]));
	    enableFilterBox.setToolTipText(Messages2.getMessage(texts[51]));
	    filterPanel.add(enableFilterBox, texts[19]);
	    enableFilterBox.addActionListener(e -> {filterField.setEnabled(enableFilterBox.isSelected());containsRadio.setEnabled(enableFilterBox.isSelected());exactRadio.setEnabled(enableFilterBox.isSelected());refresh();});
	
		filterField = new JTextField();
		filterField.setHorizontalAlignment(SwingConstants.LEFT);
		filterField.setEnabled(false);
		filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		
		containsRadio = new JRadioButton(Messages2.getMessage(texts[39]));
		containsRadio.setToolTipText(Messages2.getMessage(texts[48]));
		containsRadio.setSelected(true);
		containsRadio.addActionListener(e -> refresh());
		filterButtonGroup.add(containsRadio);
		filterPanel.add(containsRadio, texts[61]);
		
		exactRadio = new JRadioButton(Messages.get(texts[14]));
		exactRadio.setToolTipText(Messages2.getMessage(texts[46]));
		exactRadio.addActionListener(e -> refresh());
		filterButtonGroup.add(exactRadio);
		filterPanel.add(exactRadio, texts[53]);
		
		filterPanel.add(filterField, texts[21]);
		
		overwriteBox = new JCheckBox(Messages.get(texts[7]));
						
		overwriteBox.setToolTipText(Messages2.getMessage(texts[55]));
		optionsPanel.add(overwriteBox, texts[17]);
		
		overwriteBox.addActionListener(e -> refresh());
		overwriteBox.setSelected(false);
		
		skipBox = new JCheckBox(Messages.get(texts[50]));
		skipBox.setToolTipText(Messages2.getMessage(texts[58]));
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
		
		countLabel = new JLabel(Messages.get(texts[8]));
		infoCiropanel.add(countLabel, texts[6]);
		
		JScrollPane scrollPane = new JScrollPane();
		centerPanel.add(scrollPane, texts[45]);	
		ImportTable table = getModel();
		JTable jtable = table.table;	
		scrollPane.setViewportView(jtable);
		table.hideColumn(Column.idColumn.getIndex());	
		table.hideColumn(Column.chargeColumn.getIndex());	
		table.hideColumn(Column.projectNameColumn.getIndex());	
		table.hideColumn(Column.projectIdColumn.getIndex());	
		table.hideColumn(Column.originUserColumn.getIndex());
		table.hideColumn(Column.importedIdColumn.getIndex());
		table.hideColumn(Column.filteredColumn.getIndex());
		table.hideColumn(Column.ignoredColumn.getIndex());
		jtable.getColumnModel().getColumn(Column.selectionColumn.getIndex()).setMaxWidth(25);
		jtable.getColumnModel().getColumn(Column.stateColumn.getIndex()).setPreferredWidth(90);
		jtable.getColumnModel().getColumn(Column.fileNameColumn.getIndex()).setPreferredWidth(130);
		jtable.getColumnModel().getColumn(Column.nameColumn.getIndex()).setPreferredWidth(130);
		jtable.getColumnModel().getColumn(Column.originColumn.getIndex()).setPreferredWidth(100);
		jtable.getColumnModel().getColumn(Column.dateColumn.getIndex()).setPreferredWidth(120);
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
    	Log.logger.error(Log.describe(e));  
      }	 
      setLocationRelativeTo(context.getFrame());
    }
    public AppContext getSession()
    {
      return Application.getSession();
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
			id = getSession().getUserName();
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
		int counts[] = getModel().countByState(ImportTable.exportOptions.loaded);
		int    added = counts[EntryStatus.NEW.getIndex()];
		int    updated = counts[EntryStatus.OUTDATED.getIndex()];
		int    deleted = counts[EntryStatus.DELETED.getIndex()];
		
		
		if(added+updated+deleted == 0)
		{
			countLabel.setText(Messages.get(texts[9]));
			return;
		}
		String text_new = "";
		String text_updated = "";
		String text_deleted = "";
		
		if(added>0)
		{
			text_new = (added > 1 ? added + Messages.get(texts[47]) :  added + Messages.get(texts[25]));
		}
		if(updated>0)
		{
			text_updated = (updated > 1 ?  updated + Messages.get(texts[59]) : updated + Messages.get(texts[52]));
		}
		if(deleted>0)
		{
			text_deleted = (deleted > 1 ? deleted + Messages.get(texts[10]) : deleted+ Messages.get(texts[18]));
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
		
		ImportTable.exportOptions.path = file;
		filePathField.setText(file.toString());
		filePathField.setToolTipText(file.toString());
		Log.logger.info(texts[62] + getSession().getImportFile());
		ImportTable.exportOptions.loaded = true;
		ImportTable.exportOptions.keepExisting = !overwriteBox.isSelected();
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
      context.unregisterDialog(this);
      super.dispose();
    }
    @Override
    public void validationChanged(ValidationEvent e)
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
