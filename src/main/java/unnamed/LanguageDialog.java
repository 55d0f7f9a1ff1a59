package unnamed;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * The app's "edit language" dialog where the user can change the application's
 * language. Changes to the selected value are shown instantly (without saving
 * immediately). The user must accept the changes with the confirm button.
 */
public class LanguageDialog extends JDialog {

	private static final long serialVersionUID = 2689925427179519182L;
	
	/** Invoked when ESC is pressed. */
	ActionListener cancelListener = e -> handleClose();
	
	JFrame ownerFrame; 
	
	/** May be null */ 
	Project2 context;
	
	/** The application's settings */
	private AppContext settings;

	private LookupComboBox languageBox;

	/** True when initialization has completed and events can be processed */
	private boolean initialized = false;

	/** Reference to self */
	private JDialog dialog;

	private JButton okButton;
	
	/** Determines whether the user changed something that requires saving */
	boolean unsaved = false;

	private JCheckBox rememberBox;

	/** Will store the value of the selected language when the editor is opened */
	private String initialLanguage = "";
	
	/** The selected language code */
	public String language = "";
	
	/** Whether the changes to the language selection were saved */
	public boolean saved = false;

	private static final String[] strings;

	static {
		String[] decoded = new String[17];
		int count = decodeInto(decoded, 0, "\u0011\u000C=\u001Ci\u001B4@E0\u001C Lz\nI#\u0019.C`\u0006)\u000E#\u001F>v\u0018\u001E\u0008?\u0017<Js\u0017G5\u0019(G{\u0015G#\u0015$Ny\u0010\u000C#\u0012\u001E\u0008?\u0017<Js\u0017G5\u0019(G{\u0015G>\u001B\u0006)4\n-\u0012v\u000E\u0011\u000C=\u001Ci\u001B4BE6\u0002&\\l\u0005\u001B\n>\u001E:\u000E\u001E\u0008?\u0017<Js\u0017G%\u0019=Gq", '\u0015', 37);
		decodeInto(decoded, count, " 6\u0001)\u0002tM)y\u000B'\u0016yE+y\u001B'\u0003yO\u000B 6\u0001)\u0002tM)y\u0000%\u0006#<A>\u0019r\u0002)9\u0008/2\u0003\"W%\n}\u0016 6\u0001)\u0002tM)y\u001A \u0004t\\)3A:\u001EaF)\u0002\u0003\u001C\u0011 6\u0001)\u0002tM)y\u001D+\u001ApG.2\u001D\u0018 6\u0001)\u0002tM)y\u001A \u0004t\\)3A#\u0012fY-0\n", '\u0015', 27);
		strings = decoded;
	}

	/**
	 * Decodes the length-prefixed chunks of {@code data} into {@code target},
	 * starting at position {@code count}, and returns the next free position.
	 */
	private static int decodeInto(String[] target, int count, String data, int chunkLength, int key) {
		int index = 0;
		while (true) {
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				chars[pos] ^= key ^ mask(pos);
				pos++;
			} while (pos < chars.length);
			target[count++] = new String(chars).intern();
			index += chunkLength;
			if (index >= data.length()) {
				return count;
			}
			chunkLength = data.charAt(index);
			index++;
		}
	}

	private static int mask(int pos) {
		switch (pos % 7) {
			case 0:
				return 87;
			case 1:
				return 76;
			case 2:
				return 116;
			case 3:
				return 85;
			case 4:
				return 108;
			case 5:
				return 14;
			default:
				return 49;
		}
	}

	public LanguageDialog(Project2 context, Frame ownerFrame, String initialLanguage) {
		super(ownerFrame, ModalityType.APPLICATION_MODAL);
		setType(Type.UTILITY);
		setResizable(false);
		dialog = this;
		setSize(278, 175);
		
		this.context = context;
		if (context != null) {
			this.ownerFrame = context.getFrame();
		}
		if (ownerFrame != null) {
			this.ownerFrame = (JFrame)ownerFrame; 
		}
		
		this.initialLanguage = initialLanguage;
		this.language = initialLanguage;
		
		addWindowListener(new CancelListener(this));		
		addComponentListener(new LanguageDialogComponentListener(this));
		addWindowFocusListener(new WindowFocusHandler4(this));
		
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		if (context != null) {
			settings = context.getAppContext();
		}
		
		setTitle(Messages.get(strings[7]));

		getContentPane().setLayout(new MigLayout("", strings[1], strings[4]));

		languageBox = new LookupComboBox();
		languageBox.addActionListener(e -> {
			if (initialized) {
				language = ((String[]) languageBox.getSelectedItem())[2];
				Locale locale = new Locale(language);
				Messages.setLocale(locale);
				UnitConverter.updateLocale(locale);
				
				refreshTexts();
			}
		});
		
		getContentPane().add(languageBox, strings[5]);

		rememberBox = new JCheckBox(Messages.get(strings[15]));
		getContentPane().add(rememberBox, strings[12]);
		rememberBox.setSelected(true);

		okButton = new JButton(Messages.get(strings[9]));
        getContentPane().add(okButton, strings[0]);
		okButton.addActionListener(e -> saveAndClose());
		okButton.setIcon(IconLoader.loadIconFromParts(strings[6], strings[10], 12));
		okButton.setActionCommand(strings[14]);
		
		Border origBorder = okButton.getBorder();
		EmptyBorder margin = new EmptyBorder(2, 20, 2, 20);
        okButton.setBorder(margin);
        Border compound = new CompoundBorder(origBorder, margin);
        okButton.setBorder(compound);
        
		getRootPane().setDefaultButton(okButton);
		
		initialized = true;
	}

	void refreshTexts() {
		
        String title = Messages.get(strings[8]);
		dialog.setTitle(title);
		
		rememberBox.setText(Messages.get(strings[2]));
		okButton.setText(Messages.get(strings[3]));
	}
	
	private void saveAndClose() {
        releaseResources();

        if (settings != null && rememberBox.isSelected()) {
            AppEnvironment.setLanguage(language);
            settings.save();
        }
        if (!rememberBox.isSelected()) {
            // not kept: the start takes the default language where none is stored, so it is used for this run only
            Locale.setDefault(new Locale(language));
        }

        unsaved = false;
        saved = rememberBox.isSelected();
        setVisible(false);

        if (context != null) {
			context.getView().refresh();
		}
	}
	
	final void handleClose() {
		
		int result = 0; // yes

		String language = OptionsDialog.getCurrentSetting();
		if (unsaved) {
			// show warning
			String message = Messages.get(strings[16]);
			String dialogTitle = Messages.get(strings[13]);
			result = JOptionPane.showConfirmDialog(dialog, message, dialogTitle, JOptionPane.OK_CANCEL_OPTION);
		}
		
		if (result == JOptionPane.CANCEL_OPTION) {
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			
			if (language != null) {
				return;
			}
		}
		
		if (result == JOptionPane.YES_OPTION) {
			
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			unsaved = false;
			LanguageDialog.this.language = initialLanguage;
			
			Locale locale = new Locale(initialLanguage);
			Messages.setLocale(locale);
			UnitConverter.restoreLocale(locale);
			saved = false;
			setVisible(false);
			
			if (context != null) {
				context.getView().refresh();
			}
		}
	}

	private void releaseResources() {
		// nothing to do
	}
	
	final void selectInitialLanguage() {

        if (initialLanguage.equals("")) {
        	initialLanguage = strings[11];
        }
		languageBox.selectByKey(initialLanguage);
	}
}
