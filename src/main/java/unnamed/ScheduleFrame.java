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
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '`';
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
			encoded = "";
			encodedLength = "".length();
			chunkLength = '\u0014';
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
		
		this.addWindowFocusListener(new WindowFocusHandler(this));
		
		validate();
		repaint(50);
		
		
	}
	
	
	public void init() {
	    buildInfoSection();
      addButtons();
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
      if(this.project.getConstraints().size() > 0) {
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
    public boolean handleKey(KeyEvent k) {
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
