package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ScheduleFrame extends JFrame 
                            implements KeyHandler, 
                                       MouseListener  {

	private static final String[] TEXT;

	// decodes the obfuscated text table used for labels, layouts and formats
	static {
		String[] decoded = new String[73];
		int count = 0;
		String encoded = "Kg\u0018\u0007O21Im\u0018\u0001B>*\u001FkW\u001BY+,^aV\u0001\u0004\u0005l|Y\u0007^\u0002dU\nLxY\u001B\u0006\u007F9MgO\u0008\\mT\u0019\nn~\u000E\u000Bzf\\UN>*Z&\u0016[\u0008lkP\u0010N*2Z\u000CdUc(q8,P\u007Fe.w\u0008{}J\u0014^61Q\u0015\\mT\u0019\no~\u000B$\u0018\u0006Z>0\u0013(_\u0007E(&\u0011\\dW\u0006O\u007F*Wm\u0018\u0002C1:P\u007F\u0016\u0003\u0003x\u0006\u0003qg\u0016-zi[\u001D\n<1Q{L\u0007K60K(Q\u0006\n>~KaU\u0010\n(7QlW\u0002\n08\u001F|P\u0010\n+?Lc\u0016\u0004kiK\u001E\u000C{mK\u0016X6.KaW\u001B\u0010\u0002dU\u0008\u0003'ZK\u0016=,\u0001\u0008\\mT\u0019\nn~\u000F\u001F\u0003x\u0006IHa\u0011t4\u0017\u0017\u0014\u007F?Ql\u0018IHa\u001D^f[\u0010Fcq]6\u0018\u0008dUc\u0012X0)b\u000E\u0003x\u0006IHa\u001F[l\u0004ZHa~\u001A^(V\u0014G:~YgJU^7;\u001FkW\u001BY+,^aV\u0001\u0004\u0011LxY\u001B\u0006\u007F9MgO\r\u0006\u007F)MiH\u0011^f\\U^0~K`]U^><Sm\u0016\u000BLxY\u001B\u0006\u007F9MgO\r\u0003~l\\\u0017\u0003x\u0006IHa\u001AZ{[\u0007C/*VgVO\u0016p<\u0001(\u0008\\mT\u0019\no~\u000F\u000F\\mT\u0019\nn~\u000F$\u0018\u0012X0)G\u0008\\mT\u0019\no~\u000F\u0004\u0003'HK\u001DLmLU^7;\u001FjW\u0000D;-\u001Fg^U^7;\u001F\u007FQ\u001BN0)\u0011\u000F\\mT\u0019\nn~\u000F$\u0018\u0012X0)G\u0006\u0003`L\u0018Fa\u0017^f\\U\u0016=`zf\\UN>*Z&\u0016[\u0016p<\u0001(";
		int encodedLength = "Kg\u0018\u0007O21Im\u0018\u0001B>*\u001FkW\u001BY+,^aV\u0001\u0004\u0005l|Y\u0007^\u0002dU\nLxY\u001B\u0006\u007F9MgO\u0008\\mT\u0019\nn~\u000E\u000Bzf\\UN>*Z&\u0016[\u0008lkP\u0010N*2Z\u000CdUc(q8,P\u007Fe.w\u0008{}J\u0014^61Q\u0015\\mT\u0019\no~\u000B$\u0018\u0006Z>0\u0013(_\u0007E(&\u0011\\dW\u0006O\u007F*Wm\u0018\u0002C1:P\u007F\u0016\u0003\u0003x\u0006\u0003qg\u0016-zi[\u001D\n<1Q{L\u0007K60K(Q\u0006\n>~KaU\u0010\n(7QlW\u0002\n08\u001F|P\u0010\n+?Lc\u0016\u0004kiK\u001E\u000C{mK\u0016X6.KaW\u001B\u0010\u0002dU\u0008\u0003'ZK\u0016=,\u0001\u0008\\mT\u0019\nn~\u000F\u001F\u0003x\u0006IHa\u0011t4\u0017\u0017\u0014\u007F?Ql\u0018IHa\u001D^f[\u0010Fcq]6\u0018\u0008dUc\u0012X0)b\u000E\u0003x\u0006IHa\u001F[l\u0004ZHa~\u001A^(V\u0014G:~YgJU^7;\u001FkW\u001BY+,^aV\u0001\u0004\u0011LxY\u001B\u0006\u007F9MgO\r\u0006\u007F)MiH\u0011^f\\U^0~K`]U^><Sm\u0016\u000BLxY\u001B\u0006\u007F9MgO\r\u0003~l\\\u0017\u0003x\u0006IHa\u001AZ{[\u0007C/*VgVO\u0016p<\u0001(\u0008\\mT\u0019\no~\u000F\u000F\\mT\u0019\nn~\u000F$\u0018\u0012X0)G\u0008\\mT\u0019\no~\u000F\u0004\u0003'HK\u001DLmLU^7;\u001FjW\u0000D;-\u001Fg^U^7;\u001F\u007FQ\u001BN0)\u0011\u000F\\mT\u0019\nn~\u000F$\u0018\u0012X0)G\u0006\u0003`L\u0018Fa\u0017^f\\U\u0016=`zf\\UN>*Z&\u0016[\u0016p<\u0001(".length();
		char chunkLength = '\u001A';
		setArguments(null);
		int key = 22;
		boolean lastPart = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 41;
						break;
					case 1:
						mask = 30;
						break;
					case 2:
						mask = 46;
						break;
					case 3:
						mask = 99;
						break;
					case 4:
						mask = 60;
						break;
					case 5:
						mask = 73;
						break;
					default:
						mask = 72;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "C,\u0011CT\u0008\u001C-\u0014YJ/>N\u0006<)\u0016V\u000Fs\u0018\u0016+\u0017[\u00190j\u0010'\u0014W\u000Bm1\u001E+\u000C\\\u0005q0\u000F&\u001F\u0005+)\u000B^P\u0006--\u0008P\u000Bk\u0008\u001C-\u0014YJ.>O\u0003C*F\u0004Cg\u0008\u000BSC8F\t\u0008!L\u001A8\u001DT\u001E%\"P*F\u0015\u001Ew{_+\u0017[\u0019kl\u001E!\u0016AJm{\u000F-\u0019A\u0019$>\u0016<\u000B\u0015\u000E~j\u001Ah\u001A@\u001Ekq\u0011;XF\u0002pi_?\u0010\\\u0006z>\u0016<X\\\u0019?j\u0016+\u0013P\u000E1\u00047-\u0014E\u000E1-\u000F\u0015\tpp\u000C<\nT\u0003qj\u0008$/\nZ\u001DBE\"\u0008\u001C-\u0014YJ/>O\u0004Cg\u0008\u000B\u0010\u000C8\u0019[F?y\r'\u000F\u0019Jhl\u001E8\u0008\u001C-\u0014YJ.>L\u0008\u001C-\u0014YJ/>O\u0010\u00061\u0001LGRSR,\u001C\u0015\"W$\u0012%\u0007--\u0008P\u000Bk$\n$\u0015#h1xl\u0010?%\u0015\u001C-\u0014YJ/>JdXF\u001A~pSh\u001FG\u0005hf\u0003:&\u001C\u000B<'\u0016F\u001Em\u007F\u0016&\u000CF\u000B;-\u000BV\u0018vn\u000B!\u0017[\u0016C8Fq\u0005j|\u0013-UV\u0006v}\u0014h\u0019\u0015\u0018pi_\u0010\u000C8\u0019[F?y\r'\u000F\u0019Jhl\u001E8\u0007Cg\u0010A\u0007s \u0008\u001C-\u0014YJ,>O\u00020\u0003\u0006Cg\u001C\\\u001C!\u0010\u00061\u0001LGRSR,\u001C\u0015\"W$\u0012%\r,<\u0019G\u001E?z\u001E<\u001D\u001BD1 \u001E,\u001CFJkv\u001Ah\u001BZ\u0004lj\r)\u0011[\u001E?j\u0010h\u000C]\u000F?j\u001E;\u0013\u0015\u0004$\u0015#h\u0018C8F\t\u0008!M\u000B)\nAJ{\u007F\u000B-V\u001BD#1\u001DvX\u000B\u000C8\u0019[F?y\r'\u000FM";
			encodedLength = "C,\u0011CT\u0008\u001C-\u0014YJ/>N\u0006<)\u0016V\u000Fs\u0018\u0016+\u0017[\u00190j\u0010'\u0014W\u000Bm1\u001E+\u000C\\\u0005q0\u000F&\u001F\u0005+)\u000B^P\u0006--\u0008P\u000Bk\u0008\u001C-\u0014YJ.>O\u0003C*F\u0004Cg\u0008\u000BSC8F\t\u0008!L\u001A8\u001DT\u001E%\"P*F\u0015\u001Ew{_+\u0017[\u0019kl\u001E!\u0016AJm{\u000F-\u0019A\u0019$>\u0016<\u000B\u0015\u000E~j\u001Ah\u001A@\u001Ekq\u0011;XF\u0002pi_?\u0010\\\u0006z>\u0016<X\\\u0019?j\u0016+\u0013P\u000E1\u00047-\u0014E\u000E1-\u000F\u0015\tpp\u000C<\nT\u0003qj\u0008$/\nZ\u001DBE\"\u0008\u001C-\u0014YJ/>O\u0004Cg\u0008\u000B\u0010\u000C8\u0019[F?y\r'\u000F\u0019Jhl\u001E8\u0008\u001C-\u0014YJ.>L\u0008\u001C-\u0014YJ/>O\u0010\u00061\u0001LGRSR,\u001C\u0015\"W$\u0012%\u0007--\u0008P\u000Bk$\n$\u0015#h1xl\u0010?%\u0015\u001C-\u0014YJ/>JdXF\u001A~pSh\u001FG\u0005hf\u0003:&\u001C\u000B<'\u0016F\u001Em\u007F\u0016&\u000CF\u000B;-\u000BV\u0018vn\u000B!\u0017[\u0016C8Fq\u0005j|\u0013-UV\u0006v}\u0014h\u0019\u0015\u0018pi_\u0010\u000C8\u0019[F?y\r'\u000F\u0019Jhl\u001E8\u0007Cg\u0010A\u0007s \u0008\u001C-\u0014YJ,>O\u00020\u0003\u0006Cg\u001C\\\u001C!\u0010\u00061\u0001LGRSR,\u001C\u0015\"W$\u0012%\r,<\u0019G\u001E?z\u001E<\u001D\u001BD1 \u001E,\u001CFJkv\u001Ah\u001BZ\u0004lj\r)\u0011[\u001E?j\u0010h\u000C]\u000F?j\u001E;\u0013\u0015\u0004$\u0015#h\u0018C8F\t\u0008!M\u000B)\nAJ{\u007F\u000B-V\u001BD#1\u001DvX\u000B\u000C8\u0019[F?y\r'\u000FM".length();
			chunkLength = '\u0005';
			position = -1;
			key = 86;
			lastPart = true;
		}
		TEXT = decoded;
	}
   
   /**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new ScheduleLauncher());
	}
	public Preferences3 getPlanner() {
		return planner;
	}

	public void setPlanner(Preferences3 planner) {
		this.planner = planner;
	}
	
	public HashMap<String,Task> getProjects() {
		return projects;
	}

	public ArrayList<Group2> getEvents() {
		return planner.getEvents();
	}
	private JPanel contentPanel;
	private JTextField nameField;
	protected JTable table;
	protected Preferences3 planner = null;
	protected Application settings = null;
	protected DefaultTableModel tableModel ;
	
	protected MainFrame3 workspace;
	protected Group2 event;
	protected Task project;
	protected HashMap<String,Task> projects = new HashMap<String,Task>();
	protected JComboBox comboBox;
	protected JTextField titleField;
	protected DateTimeDialog startPicker;
	protected DateTimeDialog endPicker ;
	protected JTextField descriptionField;
	protected JPanel buttonPanel = new JPanel();
	protected JPanel infoPanel;
	protected JPanel entryPanel;
	protected JPanel tablePanel;
	protected JScrollPane scrollPane;
	protected JPanel mainPanel;
	private JScrollPane scrollWrapper;
	protected JCheckBox recurringBox;

	public ScheduleFrame(String title , MainFrame3 parent, Task project) {
		workspace = parent;
		planner = workspace.getController();
		settings = planner.getApplication();
		String[] args = ScheduleFrame.getArguments();
		this.project = project;
		if(this.project != null) {
			event = (Group2)this.project.getGroup();
		}
		
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		scrollWrapper = new JScrollPane(contentPanel);
		setContentPane(scrollWrapper);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", TEXT[20], TEXT[48]));
		
		if(event != null) {
			startPicker = new DateTimeDialog(2,event.getCalendar().getTime(), false);
			endPicker = new DateTimeDialog(2,event.getCalendar().getTime(), false);
		}
		
		if(event == null || args != null) {
			// all other entries empty
			startPicker = new DateTimeDialog(2,false);
			endPicker = new DateTimeDialog(2,false);
		}
		
		mainPanel = new JPanel();
		contentPanel.add(mainPanel, TEXT[51]);
		mainPanel.setLayout(new MigLayout("", TEXT[20], TEXT[56]));
		
		infoPanel = new JPanel();
		infoPanel.setLayout(new MigLayout("", TEXT[20], TEXT[56]));
		infoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXT[14], TitledBorder.CENTER, TitledBorder.TOP, null, null));		
		mainPanel.add(infoPanel, TEXT[62]);
		
		entryPanel = new JPanel();
		entryPanel.setLayout(new MigLayout("", TEXT[20], TEXT[56]));
		entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXT[47], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		mainPanel.add(entryPanel, TEXT[23]);
		
		tablePanel = new JPanel();
		tablePanel.setLayout(new MigLayout("", TEXT[20], TEXT[56]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXT[59], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		scrollPane = new JScrollPane();
		tablePanel.add(scrollPane, TEXT[62]);
		mainPanel.add(tablePanel, TEXT[3]);
			
		buttonPanel.setLayout(new MigLayout("", TEXT[7], TEXT[16]));
		contentPanel.add(buttonPanel, TEXT[72]);
		
		this.addWindowFocusListener(new FocusHandler2(this));
		
		validate();
		repaint(50);
		
		
	}
	
	
	public void init() {
	    buildInfoSection();
      addButtons();
	}

	/** Builds the frame with the task's constraints: its fields, its table of constraints and its buttons. */
	public void loadSchedule() {
		init();
	}
	
  protected void buildInfoSection() {
      buildTitleRow();
      buildEntryRow();
      buildTable();
  }
  
  protected void buildTitleRow() {
    // infoRow 1
    JLabel lblEventTitle = new JLabel(TEXT[40]);
    infoPanel.add(lblEventTitle, TEXT[28]);
    titleField = new JTextField();
    titleField.setText((project != null) ?  project.getContentLabel() : "");
    infoPanel.add( titleField, TEXT[29]);
    titleField.setColumns(10);
  }
  
  protected void buildEntryRow() {
    // entryRow 1
    JLabel descriptionLabel = new JLabel(TEXT[15]);
    entryPanel.add(descriptionLabel, TEXT[53]);
    
    descriptionField = new JTextField();
    descriptionField.setText("");
    entryPanel.add( descriptionField, TEXT[33]);
    descriptionField.setColumns(10);
    
    JPanel reoccurringPanel = new JPanel();
    reoccurringPanel.setLayout(new MigLayout("",TEXT[70],TEXT[2]));
    
    JLabel reoccurringLabel = new JLabel(TEXT[55]);
    entryPanel.add(reoccurringLabel, TEXT[37]);
    
    recurringBox = new JCheckBox(TEXT[41], true);
    entryPanel.add(recurringBox, TEXT[4]);
    recurringBox.addActionListener(new RecurringToggleListener(this,reoccurringPanel));
    
    
    // startPicker
    JButton btnStartDate = new JButton(TEXT[68]);
    btnStartDate.addActionListener(  event -> {
            startPicker.setVisible(true);
    } );
    
    reoccurringPanel.add(btnStartDate, TEXT[49]);
    
    // endPicker
    JButton btnEndDate = new JButton(TEXT[5]);
    btnEndDate.addActionListener(  event -> {
            endPicker.setVisible(true);

    });
    reoccurringPanel.add(btnEndDate, TEXT[42]);
    
    JButton btnAdd = new JButton(TEXT[26]);
    btnAdd.addActionListener( event ->  {
            
            String description = descriptionField.getText();

            boolean recurring = recurringBox.isSelected();

            Date startDate = startPicker.getDate();

            Date endDate = endPicker.getDate();
            long endTime = endDate.getTime();
            long duration = endTime - startDate.getTime();
            Task2 task = new Task2(  (project.getConstraints().size()+1)+"", description,project.getCalendar().getTimeInMillis(), recurring, startDate.getTime(), endTime);
            project.getConstraints().add(task);
            Object[] row = new Object[5];
            row[0] = task.getId();
            row[1] = task.getDescription();
            row[2] = FormatUtil.formatDuration(task.getDuration());
            Date standard = new Date(task.getStartTime());
            row[3] = DateUtils.format2(standard, TEXT[67]);
            Date standard2 = new Date(task.getEndTime());
            row[4] = DateUtils.format2(standard2, TEXT[54]);

            tableModel.addRow(row);
    });
    
    entryPanel.add(btnAdd, TEXT[52]);
    
    JSeparator separator = new JSeparator();
    entryPanel.add(separator,TEXT[9]);
    
    JSeparator separator_4 = new JSeparator();
    entryPanel.add(separator_4, TEXT[57]);
}
  
  protected void buildTable() {
    Object[] columns = columnNames();
    tableModel = new RecordTableModel(this,null, columns);
    loadRows();
    table = new RecordTable(this,tableModel);
    scrollPane.setViewportView(table);
    addTableListener();
  }
  
  protected void addTableListener() {
      MouseListener tableListener = new TableMouseHandler(this);
      table.addMouseListener(tableListener);
  }
  
  protected void loadRows() {
      String[] datesAndTime = ScheduleFrame.getArguments();
      if(this.project != null && this.project.getConstraints().size() > 0) {
        Iterator itr = project.getConstraints().iterator();
        boolean skipCheck = datesAndTime != null;
        for(; skipCheck || itr.hasNext() ; skipCheck = false) {
            Task2 existing = (Task2) itr.next();
            Object[] row = new Object[5];
            row[0] = existing.getId();
            row[1] = existing.getDescription();
            row[2] = FormatUtil.formatDuration(existing.getDuration());
            Date standard = new Date(existing.getStartTime());
            row[3] = DateUtils.format2(standard, TEXT[54]);
            Date standard2 = new Date(existing.getEndTime());
            row[4] = DateUtils.format2(standard2, TEXT[54]);

            tableModel.addRow(row); 
        }
    }
  }
  
  protected Object[] columnNames() {
      return new Object[] {TEXT[12],TEXT[60],TEXT[8],TEXT[1],TEXT[58]};
  }
  
  protected void addButtons() {
      contentPanel.add(buttonPanel, TEXT[25]);
      buildButtonRow();
      buildHelpButton();

  }
  
  protected void buildButtonRow() {
    // buttonRow
    JButton okButton = new JButton(TEXT[65]);
    okButton.addActionListener( (action) ->  {
          this.setVisible(false);
  });
    buttonPanel.add(okButton, TEXT[30]);
    JButton cancelButton = new JButton(TEXT[38]);
    cancelButton.addActionListener(  (action) ->  {
          this.setVisible(false);
  });

    buttonPanel.add(cancelButton, TEXT[18]);
  }
  
  private void buildHelpButton() {
      String text = TEXT[39];
      String tip = TEXT[46];
  
      Messages2 messages = new Messages2(null, buildHelpText());
      
      HelpAction act = new HelpAction(this,"");
      JButton button = ButtonFactory.createButton(null, text, text, text, text, tip, null, act, messages, 32);
      button.setSelected(false);

      buttonPanel.add(button,TEXT[64]);
  }
  
  
  
    public String buildHelpText() {
      String title=TEXT[6];
      String buf = "";
      String intro = TEXT[34];
      intro = intro + TEXT[36];
      
      if (title!=null)
        intro = intro +
                TEXT[43] + 
                title + 
                TEXT[17];

        buf = buf + (intro + 
          TEXT[11]);
        buf = buf + TEXT[13];
        buf = buf + TEXT[50];
        buf = buf + TEXT[27];
        buf = buf + TEXT[22];
        buf = buf + TEXT[44];
        buf = buf + TEXT[45];
        buf = buf + TEXT[31];
        buf = buf + TEXT[71];
        buf = buf + TEXT[35];
        buf = buf + TEXT[32];
        buf = buf + TEXT[31];
        buf = buf + TEXT[21];
        buf = buf + TEXT[69];
        buf = buf + TEXT[24];
        buf = buf + TEXT[31];
        buf = buf + TEXT[61];
        buf = buf + TEXT[0];
        buf = buf + TEXT[31];
        buf = buf + TEXT[19];
        buf = buf + TEXT[10];
        buf = buf + TEXT[31];
        buf = buf + TEXT[66];
        buf = buf + TEXT[63];
      
      return buf ;
    }

    @Override
    public boolean acceptKey(KeyEvent k) {
      switch(k.getKeyCode()) {
        case 17  : 
          return true;
        default:
          return true;
      }
      
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
      
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
      
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
      
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
      
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
      
      
    }
    /**
	 * @return the arguments
	 */
	public static String[] getArguments() {
		return arguments;
	}
	/**
	 * @param args1 the arguments to set
	 */
	public static void setArguments(String[] args1) {
		arguments = args1;
	}
	private static String[] arguments;
}
