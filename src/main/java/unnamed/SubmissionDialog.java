package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class SubmissionDialog extends JDialog implements KeyHandler
{
	private static final long serialVersionUID = 1L;
	
	@NotNull
	private final AppEnvironment project;
	
	ActionListener cancelListener = (ActionEvent event) -> cancel();
	
	private boolean modified = false;
	private JButton okButton;
	private JTextField pathField;
	private JTextField nameField;
    @NotNull
	private final BodyItem submission;
	private JTextField hashField;
	private JTextField statusField;
	@NotNull
	private ShareResult result = new ShareResult();
	private JTextArea commentArea;
	private String baseName = "";
	private JButton removeButton;
	private JButton saveButton;

	private final ButtonGroup modeGroup = new ButtonGroup();
	private ValidationMode mode = ValidationMode.DEFAULT;
	private EntryDownloader settings;
	private ShareActionHandler queue;
	private boolean pending;
	private boolean readOnly = false;
	
	@Nullable2
	private ShareItem document;

	private static final String[] STRINGS;

	static
	{
		String[] strings = new String[98];
		int count = 0;
		String data = "v\u0002377`pt\u0006P\u00074 ||\u0018P\n50|0iz\u00122,ld>`\u00138.pdjz\u0008=\u0006A\u00037,ou\u0007P\t7.|~j\u0005z\u00055-j\u0006@\u00138.pd\u001CE\u00076*}qjvF.+|0m{\u0007(&}0z|\u0005/.|~j\u0002\\-\u0007E\u0003(0p\u007Fp%RF4,mu>u\t(cmxq`\u0003z4q\u007F>a\u00039&pf{3\u00122&9yjv\u000B\nE\u00076*}qjz\t42G\u000E?cpd{~F9,l|z3\u0008579r{3\u000E;-}uz3\u00125cmx{3\u00152\"kuz3\u00005/}ul=\"[\u00074'9dvvF37|}>g\tz7qu>`\u000E;1|t>u\t6'|b\u0010H;\u0001\u001EBMEt\u001454DKCH;)]\tz0qqlv\u0002z'vsk~\u0003479dq3\u0015;5|0j{\u0003z v}sv\u0008.cm\u007F\u0010H;\u0001$k\u007FiN=\u0007\u0018~bqd;\u0006A\u00037,ou\u0008p\u00036/9\">#\u000F@\u000E;1|t>w\t96tupg\"G\u000E?cjx\u007Fa\u0003>c}\u007F}f\u000B?-m0ir\u0015z-vd>u\t/-}>\u0008p\u00036/9 >#\u0004@\u0007,&\u000CE\u00076*}qjz\t4y9\u0008z\u0008)&mc>&\u0006|\rt3ww\nu\t6'|b0c\u0008=#G\u000E?coul`\u000F5-9dvvF37|}>z\u0015z0qqlv\u0002z4pdv\"G\u000E?cpd{~F309qra\u0003;'`0w}F,\"uyzr\u00123,w>\u0002?F'A\u00037,ou>g\u000E?cpd{~F<1v}>g\u000E?cjx\u007Fa\u0003>c\u007F\u007Frw\u0003(|\u0014C\n?\"ju>v\u0008.&k0\u007F3\u0008;.|>\u0018<\u0014?06y}|\u0008)lx`nL\u00157\"u|0c\u0008= G\u000E?c\u007F\u007Frw\u0003(cmx{3\u000F.&t0w`F2\"wt{wF.,\u0008p\u00036/9 >#\u0006|\rt3ww\u0008E\u00076*}qjv\u0011@\u00138.pcmz\t4c\u007Fqw\u007F\u0003>\u0008z\u0008)&mc>!\u0002H;\u0008H;\u0001$k\u007FiN\u0004@\u0007,&\u000CE\u00076*}qjz\t4y9\nH;\u0001\u001EBwl|\u0011\u0007\u0006@\u00138.pd\u000Ep\u00036/9!>\"J=1vgf\u000Ep\u00036/9 >&J=1vgf\np\u00074 ||0c\u0008=\u0008p\u00036/9 >\"";
		int dataLength = "v\u0002377`pt\u0006P\u00074 ||\u0018P\n50|0iz\u00122,ld>`\u00138.pdjz\u0008=\u0006A\u00037,ou\u0007P\t7.|~j\u0005z\u00055-j\u0006@\u00138.pd\u001CE\u00076*}qjvF.+|0m{\u0007(&}0z|\u0005/.|~j\u0002\\-\u0007E\u0003(0p\u007Fp%RF4,mu>u\t(cmxq`\u0003z4q\u007F>a\u00039&pf{3\u00122&9yjv\u000B\nE\u00076*}qjz\t42G\u000E?cpd{~F9,l|z3\u0008579r{3\u000E;-}uz3\u00125cmx{3\u00152\"kuz3\u00005/}ul=\"[\u00074'9dvvF37|}>g\tz7qu>`\u000E;1|t>u\t6'|b\u0010H;\u0001\u001EBMEt\u001454DKCH;)]\tz0qqlv\u0002z'vsk~\u0003479dq3\u0015;5|0j{\u0003z v}sv\u0008.cm\u007F\u0010H;\u0001$k\u007FiN=\u0007\u0018~bqd;\u0006A\u00037,ou\u0008p\u00036/9\">#\u000F@\u000E;1|t>w\t96tupg\"G\u000E?cjx\u007Fa\u0003>c}\u007F}f\u000B?-m0ir\u0015z-vd>u\t/-}>\u0008p\u00036/9 >#\u0004@\u0007,&\u000CE\u00076*}qjz\t4y9\u0008z\u0008)&mc>&\u0006|\rt3ww\nu\t6'|b0c\u0008=#G\u000E?coul`\u000F5-9dvvF37|}>z\u0015z0qqlv\u0002z4pdv\"G\u000E?cpd{~F309qra\u0003;'`0w}F,\"uyzr\u00123,w>\u0002?F'A\u00037,ou>g\u000E?cpd{~F<1v}>g\u000E?cjx\u007Fa\u0003>c\u007F\u007Frw\u0003(|\u0014C\n?\"ju>v\u0008.&k0\u007F3\u0008;.|>\u0018<\u0014?06y}|\u0008)lx`nL\u00157\"u|0c\u0008= G\u000E?c\u007F\u007Frw\u0003(cmx{3\u000F.&t0w`F2\"wt{wF.,\u0008p\u00036/9 >#\u0006|\rt3ww\u0008E\u00076*}qjv\u0011@\u00138.pcmz\t4c\u007Fqw\u007F\u0003>\u0008z\u0008)&mc>!\u0002H;\u0008H;\u0001$k\u007FiN\u0004@\u0007,&\u000CE\u00076*}qjz\t4y9\nH;\u0001\u001EBwl|\u0011\u0007\u0006@\u00138.pd\u000Ep\u00036/9!>\"J=1vgf\u000Ep\u00036/9 >&J=1vgf\np\u00074 ||0c\u0008=\u0008p\u00036/9 >\"".length();
		int chunkLength = 8;
		int position = -1;
		int key = 99;
		boolean lastPart = false;
		
		while(true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			
			// XOR every character with the part key and a rotating mask
			do
			{
				int mask;
				switch(index % 7)
				{
					case 0:
						mask = 112;
						break;
					case 1:
						mask = 5;
						break;
					case 2:
						mask = 57;
						break;
					case 3:
						mask = 32;
						break;
					case 4:
						mask = 122;
						break;
					case 5:
						mask = 115;
						break;
					default:
						mask = 125;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while(index < chars.length);
			
			strings[count++] = new String(chars).intern();
			
			// Each further chunk is prefixed by its length
			if((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			
			if(lastPart)
			{
				break;
			}
			
			data = "`)\u0018DWC\\Ya\t\u000B\u001E_XZ%]\u000BHRK\u0012W$\u0011\u0008\u001E\u0006\u0019\u0004aND\u000F\u001B^F.\n\u001C\u000EW$\u0011\u0008\u001E\u0007\u0019\u0006m\u001A\u0016Q@A\u0006f$\u0010\u000BHR\u0004z \u0010\u0001\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u000Co\u001C&\u0003LXNi\u001A ?c\u000EW$\u0011\u0008\u001E\u0007\u0019\u0004m\u001A\u0016Q@A\u0008W$\u0011\u0008\u001E\u0005\u0019\u0004\u0006f$\u0010\u000BHR\ng4\u001F\tWDJ].\u0013\u0005]\"\u0012\nM\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u000EW$\u0011\u0008\u001E\u0007\u0019\u0005m\u001A\u0016Q@A\u0008]/\u000E\u0001JD\u0019\u0004\u0004\u001A,\u000E\u001E\u0006a1\u0019\u0005JR\r| \u0013\u0000\u001EXOQ3]\u0005M\r\u0008G5\u001C\u0010KD\u0003\u0014\ng4\u001F\tWDJ].\u0013)`)\u0018DPVTQa\u0012\u0002\u001ECQQa\u001B\rRR\u0019]/]\u0010VR\u0019G)\u001C\u0016[S\u0019R.\u0011\u0000[E\u0006o&\u000F\u000BIj\u0002o\u001C\u0005]\"\u0012\nM\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u0004}5\u0018\t\u0006[*S\u0014PP\u0001k\u0013g$\u0013\u0000\u001EV\u0019Z.\t\rX^ZU5\u0014\u000BP\u0004o\u001C&9\u0008W$\u0011\u0008\u001E\u0006\u0019\u0004\u0008b \u0011\rZVMQ\u0006w \u0013\u0007[[\u0002o\u001C\u0006o&\u000F\u000BIj\u0008W$\u0011\u0008\u001E\u0005\u0019\u0005\rW$\u0011\u0008\u001E\u0007\u0019\u0007m\u001A\u0016Q@\u000EW$\u0011\u0008\u001E\u0007\u0019\u0000m\u001A\u0016Q@A\u0004S3\u0012\u0013\tQ3\u000F\u000BL\u0019IZ&\u0001k\u000EW$\u0011\u0008\u001E\u0004\u0019\u0005m\u001A\u0016Q@A$w.\u0008\u0008Z\u0017W[5]\u0002W[U\u00145\u0015\u0001\u001EDLV,\u0014\u0017M^VZa\u001B\u000BLZ\u0003\u0014\u0017a/\u0016\nQ@W\u00147\u001C\u0008WSX@(\u0012\n\u001EZVP$\u001Bg4\u001F\tWC\u0019@.]\u0010VR\u0019G)\u001C\u0016[S\u0019R.\u0011\u0000[E\u0002o\u001C\u0005]\"\u0012\nM\nW \u0013\u0007[[\u0017D/\u001A\u0014p(\u000E\u0007_E]\u00145\u0015\u0001\u001ETQU/\u001A\u0001M\u0008";
			dataLength = "`)\u0018DWC\\Ya\t\u000B\u001E_XZ%]\u000BHRK\u0012W$\u0011\u0008\u001E\u0006\u0019\u0004aND\u000F\u001B^F.\n\u001C\u000EW$\u0011\u0008\u001E\u0007\u0019\u0006m\u001A\u0016Q@A\u0006f$\u0010\u000BHR\u0004z \u0010\u0001\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u000Co\u001C&\u0003LXNi\u001A ?c\u000EW$\u0011\u0008\u001E\u0007\u0019\u0004m\u001A\u0016Q@A\u0008W$\u0011\u0008\u001E\u0005\u0019\u0004\u0006f$\u0010\u000BHR\ng4\u001F\tWDJ].\u0013\u0005]\"\u0012\nM\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u000EW$\u0011\u0008\u001E\u0007\u0019\u0005m\u001A\u0016Q@A\u0008]/\u000E\u0001JD\u0019\u0004\u0004\u001A,\u000E\u001E\u0006a1\u0019\u0005JR\r| \u0013\u0000\u001EXOQ3]\u0005M\r\u0008G5\u001C\u0010KD\u0003\u0014\ng4\u001F\tWDJ].\u0013)`)\u0018DPVTQa\u0012\u0002\u001ECQQa\u001B\rRR\u0019]/]\u0010VR\u0019G)\u001C\u0016[S\u0019R.\u0011\u0000[E\u0006o&\u000F\u000BIj\u0002o\u001C\u0005]\"\u0012\nM\u0008W$\u0011\u0008\u001E\u0007\u0019\u0004\u0004}5\u0018\t\u0006[*S\u0014PP\u0001k\u0013g$\u0013\u0000\u001EV\u0019Z.\t\rX^ZU5\u0014\u000BP\u0004o\u001C&9\u0008W$\u0011\u0008\u001E\u0006\u0019\u0004\u0008b \u0011\rZVMQ\u0006w \u0013\u0007[[\u0002o\u001C\u0006o&\u000F\u000BIj\u0008W$\u0011\u0008\u001E\u0005\u0019\u0005\rW$\u0011\u0008\u001E\u0007\u0019\u0007m\u001A\u0016Q@\u000EW$\u0011\u0008\u001E\u0007\u0019\u0000m\u001A\u0016Q@A\u0004S3\u0012\u0013\tQ3\u000F\u000BL\u0019IZ&\u0001k\u000EW$\u0011\u0008\u001E\u0004\u0019\u0005m\u001A\u0016Q@A$w.\u0008\u0008Z\u0017W[5]\u0002W[U\u00145\u0015\u0001\u001EDLV,\u0014\u0017M^VZa\u001B\u000BLZ\u0003\u0014\u0017a/\u0016\nQ@W\u00147\u001C\u0008WSX@(\u0012\n\u001EZVP$\u001Bg4\u001F\tWC\u0019@.]\u0010VR\u0019G)\u001C\u0016[S\u0019R.\u0011\u0000[E\u0002o\u001C\u0005]\"\u0012\nM\nW \u0013\u0007[[\u0017D/\u001A\u0014p(\u000E\u0007_E]\u00145\u0015\u0001\u001ETQU/\u001A\u0001M\u0008".length();
			chunkLength = 21;
			position = -1;
			key = 68;
			lastPart = true;
		}
		
		STRINGS = strings;
	}

	public SubmissionDialog(@Nullable2 Window parent, @NotNull AppEnvironment project, @NotNull BodyItem submission)
	{
		this(parent, project, false, submission);
		document = findDocument(submission);
		buildUi(parent);
	}

	public SubmissionDialog(@Nullable2 Window parent, @NotNull AppEnvironment project, @NotNull ShareItem document, boolean readOnly)
	{
		this(parent, project, readOnly, document.getBodyItem(true));
		this.document = document;
	}
	
	private SubmissionDialog(@Nullable2 Window parent, @NotNull AppEnvironment project, boolean readOnly, @NotNull BodyItem selection)
	{
		super(parent, ModalityType.APPLICATION_MODAL);
		this.submission = Objects.requireNonNull(selection);
		this.project = Objects.requireNonNull(project);
		setIconImage(Toolkit.getDefaultToolkit().getImage(SubmissionDialog.class.getResource(STRINGS[32])));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		settings = App.getInstance().getDownloader();
		mode = settings.getValidationMode();
		queue = settings.getChecker();
		this.readOnly = readOnly;
		
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelListener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
	
		addWindowListener(new AboutCloseListener(this));
	}

	protected static ShareItem findDocument(BodyItem selectedBody)
	{
		if(selectedBody == null)
		{
			return null;
		}
		
		Object location = selectedBody.getProperty(PropKey.LOCATION);
		
		if(location != null)
		{
			Path folderloc = Paths.get(location.toString());
			return App.getInstance().getImportModel().findByPath(folderloc);
		}
		
		return null;
	}
	
	/**
	* Create the dialog.
	*/
	public void buildUi(Window parent)
	{
		try
		{
			setBounds(100, 100, 550, 400);
			LayoutBuilder layout = new LayoutBuilder(STRINGS[24], STRINGS[70], STRINGS[14]);
			getContentPane().setLayout(layout.createLayout());
			
			{
				JPanel panel = new JPanel();
				panel.setFocusTraversalKeysEnabled(false);
				panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				getContentPane().add(panel, STRINGS[56]);
				panel.setLayout(new MigLayout("", STRINGS[43], STRINGS[94]));
				
				JLabel titleLabel = new JLabel(Messages.get(STRINGS[66]));
				panel.add(titleLabel, STRINGS[21]);
				
				JRadioButton rdbtnValidate = new JRadioButton(Messages.get(STRINGS[36]));
				
				JRadioButton rdbtnSubmit = new JRadioButton(Messages.get(STRINGS[44]));
				
				pathField = new JTextField();
				pathField.setEnabled(false);
				pathField.setEditable(false);
				
				ActionListener action = e -> 
				{
					if(rdbtnValidate.isSelected())
					{
						pending = true;
						pathField.setEnabled(false);
					}
					
					if(rdbtnSubmit.isSelected())
					{
						pending = false;
						pathField.setEnabled(false);
					}
				};
				
				modeGroup.add(rdbtnValidate);
				panel.add(rdbtnValidate, STRINGS[79]);
				rdbtnValidate.addActionListener(action);
				rdbtnSubmit.setSelected(true);
				
				modeGroup.add(rdbtnSubmit);
				panel.add(rdbtnSubmit, STRINGS[18]);
				rdbtnSubmit.addActionListener(action);
				
				switch (mode)
				{
					case DEFAULT:
					{
						if (!rdbtnSubmit.isSelected())
						{
							rdbtnSubmit.setSelected(true);
						}
						
						rdbtnSubmit.setEnabled(true);
						rdbtnValidate.setEnabled(false);
						pending = false;
						break;	
					}		
					
					case MANDATORYVALIDATION:
					{
						if (!rdbtnValidate.isSelected())
						{
							rdbtnValidate.setSelected(true);
						}
						
						rdbtnSubmit.setEnabled(false);
						pending = true;
						break;
					}	
					
					case VALIDATION:
					{
						rdbtnSubmit.setEnabled(true);
						rdbtnValidate.setEnabled(true);
						pending = false;
						
						if(isPendingStatus(submission))
						{
							rdbtnSubmit.setEnabled(false);
							rdbtnSubmit.setSelected(false);
							rdbtnValidate.doClick();
						}
	
						break;	
					}
					
					default:
					{
						if(Log.logger != null)
						{
							Log.logger.error(STRINGS[92]);
						}
						break;
					}		
				}
				
				if (readOnly)
				{
					rdbtnValidate.doClick();
					rdbtnValidate.setVisible(false);
					rdbtnSubmit.setVisible(false);
					titleLabel.setText(STRINGS[7]);
				}
	
				{
					JPanel panel_3 = new JPanel();
					getContentPane().add(panel_3, STRINGS[62]);
					panel_3.setLayout(new MigLayout("", STRINGS[40], STRINGS[82]));
					{
						JLabel label = new JLabel("");
						label.setIcon(IconLoader.loadIconFromParts(STRINGS[5], STRINGS[26], 18));
						panel_3.add(label, STRINGS[54]);
					}
					
					panel_3.add(pathField, STRINGS[87]);
				}
			}
	
			{
				JPanel panel_7 = new JPanel();
				getContentPane().add(panel_7, STRINGS[51]);
				panel_7.setLayout(new MigLayout("", STRINGS[16], STRINGS[78]));
				{
					JLabel nameLabel = new JLabel(Messages.get(STRINGS[53]));
					panel_7.add(nameLabel, STRINGS[61]);
				}
				{
					nameField = new JTextField();
					panel_7.add(nameField, STRINGS[50]);
				}
				{
					JLabel statusLabel = new JLabel(Messages.get(STRINGS[74]));
					panel_7.add(statusLabel, STRINGS[48]);
					
					JLabel hashLabel = new JLabel(Messages.get(STRINGS[9]));
					panel_7.add(hashLabel, STRINGS[84]);
				}
				{
					statusField = new JTextField();
					statusField.setEditable(false);
					panel_7.add(statusField, STRINGS[45]);
				}
				{
					hashField = new JTextField();
					panel_7.add(hashField, STRINGS[90]);
				}
				
			}
	
			{
				JPanel panel_2 = new JPanel();
				panel_2.setBorder(new TitledBorder(null, Messages.get(STRINGS[4]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
				getContentPane().add(panel_2, STRINGS[85]);
				panel_2.setLayout(new MigLayout(STRINGS[38], STRINGS[83], STRINGS[83]));
				{
					commentArea = new JTextArea();
					Bindings.addChangeListener(commentArea, e -> updateSaveButton());
					
					panel_2.add(commentArea, STRINGS[87]);
				}
			}
	
			{
				JPanel panel_1 = new JPanel();
				getContentPane().add(panel_1, STRINGS[86]);
				panel_1.setLayout(new MigLayout("", STRINGS[39], STRINGS[71]));
	
				JCheckBox optionCheckBox = new JCheckBox(Messages.get(STRINGS[77]));
				optionCheckBox.setEnabled(false);
				panel_1.add(optionCheckBox, STRINGS[61]);
			}
	
			{
				JPanel buttonPane = new JPanel();
				getContentPane().add(buttonPane, STRINGS[46]);
				buttonPane.setLayout(new MigLayout(STRINGS[63], STRINGS[55], STRINGS[83]));
				{
					if (!readOnly)
					{
						okButton = new JButton(Messages.get(STRINGS[6]));
						okButton.setIcon(IconLoader.loadIconFromParts(STRINGS[95], STRINGS[35], 16));
					}
					else
					{
						okButton = new JButton(Messages.get(STRINGS[80]));
						okButton.setIcon(IconLoader.loadIconFromParts(STRINGS[60], STRINGS[25], 16));
					}
					
					okButton.setToolTipText(STRINGS[13]);
					okButton.setActionCommand(STRINGS[8]);
					okButton.setEnabled(true);
					
					okButton.addActionListener( e -> 
					{
						if(!nameField.getText().isEmpty())
						{
							submit();
						}
						else
						{
							JOptionPane.showMessageDialog(this, STRINGS[31], STRINGS[68], JOptionPane.ERROR_MESSAGE);
						}
					
					});
					
					buttonPane.add(okButton, STRINGS[57]);
					
					JButton cancelButton = new JButton(Messages.get(STRINGS[81]));
					cancelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[95], STRINGS[47], 16));
					cancelButton.setActionCommand(STRINGS[1]);
					cancelButton.addActionListener(e -> cancel());
	                cancelButton.setToolTipText(STRINGS[2]);
					buttonPane.add(cancelButton, STRINGS[87]);
					
					//Remove button, only when the dialog is editable
					if(!readOnly)
					{
						removeButton = new JButton(Messages.get(STRINGS[3]));
						removeButton.setIcon(IconLoader.loadIconFromParts(STRINGS[95], STRINGS[88], 24));
						removeButton.setRolloverIcon(IconLoader.loadIconFromParts(STRINGS[95], STRINGS[96], 24));
						removeButton.setActionCommand(STRINGS[52]);
						removeButton.addActionListener( e -> removeDocument());
						
						buttonPane.add(removeButton, STRINGS[34]);
					}
					//Save only comments
					else
					{
						saveButton = new JButton(Messages.get(STRINGS[22]));
						saveButton.setEnabled(!commentArea.getText().isEmpty());
						saveButton.setIcon(IconLoader.loadIconFromParts(STRINGS[72], STRINGS[0], 24));
						saveButton.setRolloverIcon(IconLoader.loadIconFromParts(STRINGS[72], STRINGS[75], 24));
						saveButton.setActionCommand(STRINGS[41]);
						saveButton.addActionListener( e -> 
						{
							if(document != null)
							{
								document.setComment(commentArea.getText());
								queue.editFile(document);
								
								App.getInstance().getImportModel().notifyListeners(document);
								
								this.close();
							}
							else
							{
								if(Log.logger != null)
								{
									Log.logger.error(STRINGS[15]);
								}
							}
							
						});
						
						buttonPane.add(saveButton, STRINGS[73]);
					}
					
					if(removeButton != null && pending)
					{
						removeButton.setEnabled(false);
					}
				}
			}
	
			setLocationRelativeTo(parent);
			
			refreshFields();
		}
		catch(Exception e)
		{
			Log.logger.error(Log.describe(e));
		}

	}

	private void updateSaveButton()
	{
		if(saveButton != null)
		{
			saveButton.setEnabled(!commentArea.getText().isEmpty());
		}
	}
	
	private void refreshFields()
	{
		try
		{
			this.modified = false;
			
			if(removeButton != null)
			{
				removeButton.setVisible(false);
			}
			
			Path filePath = project.getSharePath();
			String hashtext;

			String status = this.submission.getTitle();
			
			String submissionFile;
			
			if(document != null)
			{
				this.setTitle(Messages.get(STRINGS[19]));
				
				hashtext = document.getHash();
				submissionFile = AppPaths.removeExtension(document.getPath().getFileName().toString());
				
				if(removeButton != null && this.submission.isRemovable())
				{
					removeButton.setVisible(true);
				}
			}
			else
			{
				setTitle(Messages.get(STRINGS[93]));
				
				hashtext = resolveVersion();
				String provider = project.getName();
				
				String comment = new StringBuilder(STRINGS[89]).append(hashtext).toString();
				
				//Append the name when it differs from the version
				if(!hashtext.equals(provider))
				{
					comment += STRINGS[76] + provider;
				}
				
				submissionFile = submission.getTitle()+comment;

				String location = submission.getProperty(PropKey.LOCATION);
				
				//The item already has a stored location
				if(!TextUtils.isEmpty(location))
				{
					baseName = FilenameUtils.getBaseName(location);
					submissionFile = baseName;

					if(!readOnly)
					{
						hashtext = submission.getProperty(PropKey.HASH);
					}
					
					if(removeButton != null)
					{
						removeButton.setVisible(true);
					}
					
					okButton.setText(Messages.get(STRINGS[65]));
				}
			}
	
			statusField.setText(status);
			statusField.setToolTipText(STRINGS[49]);
			
			hashField.setText(hashtext);
			hashField.setToolTipText(STRINGS[27]);
			
			nameField.setText(submissionFile);
			nameField.setToolTipText(STRINGS[69]);
			
			commentArea.setText(document != null? document.getComment() : "");
			commentArea.setToolTipText(STRINGS[10]);
			
			pathField.setText(filePath.toString());
			pathField.setToolTipText(STRINGS[33]);
		}
		catch(Exception e)
		{
			Log.logger.error(STRINGS[91]+Log.describe(e));
		}
	}
	
	private String resolveVersion()
	{
		String version = BuildInfo.version();
		
		if(TextUtils.isEmpty(version))
		{
			version = project.getName();
		}
		
		return version;
	}
	
	public void submit()
	{
		Path path = this.project.getSharePath();
		
		String name = this.nameField.getText();
		Path file = path.resolve(ReportExport.EXT_M.addExtension(name, false));
		this.document = App.getInstance().getImportModel().findByPath(file);
		
		if(this.document == null)
		{
			createDocument(path, name);
		}
		
		saveMetadata();
		
		if(!this.validateInput())
		{
			return;
		}
		
		String status = this.buildStatusText();
		
		String hash = this.hashField.getText();
		String comment = "";
		boolean pending = this.pending || this.readOnly;
		
		ShareResult result = ReportExportLauncher.launch(this, this.submission, this.project, name, path, hash, comment, this.commentArea.getText(), this.document, pending, status);

		this.onResult(result);
		
		this.close();
	}
	
	public void close()
	{
		this.setVisible(false);
		this.dispose();
	}

	public void createDocument(Path path, String name)
	{
		Context item = this.submission.getContext();
		Path file = path.resolve(name + STRINGS[64]);
		
		this.document = ShareItem.create(file, EntryLocation.Subscriptions, item);
		
		if(readOnly)
		{
			this.document.setFetchStatus(FetchStatus.PENDING, true);
		}
		
		document.setName(name);
		document.setTimestamp(submission.getModified());
		document.setCreatedBy(AppEnvironment.current().getName());
		document.setModifiedBy(AppEnvironment.current().getName());
		document.setLocationId(this.project.getLocationId());
		document.setVersion(BuildInfo.version());
	}

	private void saveMetadata()
	{
		this.submission.setTimestamp(new Date(), false);
		this.document.setTimestamp(this.submission.getModified());
		this.document.setComment(this.commentArea.getText());
		this.document.setStatus(EntryStatus.UP_TO_DATE);
	}
	
	public boolean hasDocument()
	{
		if(this.document != null)
		{
			return !document.isExpired();
		}
		
		return false;
	}
	
	private boolean validateInput()
	{
		if(baseName.isEmpty())
		{
			return true;
		}
		
		if(queue == null)
		{
			hasDocument();
			return true;
		}
		
		if(!pending)
		{
			return true;
		}
		
		if(EntryLocation.of(this.submission).getId()==EntryLocation.ValidationProcess.getId())
		{
			okButton.setEnabled(false);
	        
			JOptionPane.showMessageDialog(this, STRINGS[28], STRINGS[11], JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		return true;
	}
	
	private String buildStatusText()
	{
		String status = "";
		
		if(pending)
		{
			status = STRINGS[23] + ValidationStatus.Pending;
		}
		
		if(readOnly)
		{
			status = STRINGS[42] + ValidationStatus.Validated + STRINGS[29] + STRINGS[67] + document.getStatus();
			App.getInstance().getImportModel().notifyListeners(document);
		}
		
		return status;
	}
	
	private void onResult(@NotNull ShareResult result)
	{
		if(result.getState() == ShareState.FILEOK)
		{
			this.result = result;
			
			App.getInstance().getImportModel().addOrUpdate(document);
			
			if(readOnly)
			{
				queue.copyFile(document);
			}
		}
		else
		{
			result.getDetails().setMessage(Messages.get(STRINGS[37]));
			
			JOptionPane.showMessageDialog(this, Messages.get(STRINGS[12]), Messages.get(STRINGS[59]), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	final void cancel()
	{
		int answer = JOptionPane.YES_OPTION;

		if(modified)
		{
			answer = JOptionPane.showConfirmDialog(this, Messages.get(STRINGS[97]), Messages.get("Submission"), JOptionPane.OK_CANCEL_OPTION);
		}
		
		if (answer == JOptionPane.YES_OPTION)
		{
			result.setState(ShareState.CANCELED);
			
			this.close();
		}
	}
	
	private RemoveOutcome removeDocument()
	{
		int answer = JOptionPane.showConfirmDialog(this, Messages.get(STRINGS[30]), Messages.get(STRINGS[58]), JOptionPane.OK_CANCEL_OPTION);
        
		if(answer == JOptionPane.YES_OPTION)
		{
	        if(this.hasDocument())
	        {
	        	result.setState(ShareState.REMOVED);
	        	
	        	this.close();
	        	
	        	return RemoveOutcome.SUCCESS;
	        }
	        else
	        {
	        	JOptionPane.showMessageDialog(this, STRINGS[20], STRINGS[17], JOptionPane.WARNING_MESSAGE);
	        	return RemoveOutcome.FAIL;
	        }
		}
		else
		{
			return RemoveOutcome.SKIP;
		}
	}
	
	private static boolean isPendingStatus(BodyItem item)
	{
		if(item.getStateText() == null)
		{
			return false;
		}
		
		// Check if the item is in one of the share workflow states
		if(
				item.getStateText().toUpperCase().contains(ShareState.INPENDING.name()) ||
				item.getStateText().toUpperCase().contains(ShareState.INREFUSED.name()) ||
				item.getStateText().toUpperCase().contains(ShareState.INVALIDATED.name()) ||
				item.getStateText().toUpperCase().contains(ShareState.OUTPENDING.name()) ||
				item.getStateText().toUpperCase().contains(ShareState.OUTREFUSED.name()) ||
				item.getStateText().toUpperCase().contains(ShareState.OUTVALIDATED.name())
			)
		{
			return true;
		}
	
		return false;
	}
	
	public ShareResult showAndGetResult()
	{
		setVisible(true);
		return this.result;
	}
	
	@Override
	public void setVisible(boolean b)
	{
		if(b)
		{
			App.getInstance().registerDialog(this);
		}
		else
		{
			App.getInstance().unregisterDialog(this);
		}
	    
	    super.setVisible(b);
	}

	@Override
	public boolean acceptKey(KeyEvent e)
	{
		return true;
	}
}
