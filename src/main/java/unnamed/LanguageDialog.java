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
		int count = decodeInto(decoded, 0, "", '\u000e', 37);
		decodeInto(decoded, count, "", '1', 27);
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
		
		setTitle(Messages.getString(strings[7]));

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

		rememberBox = new JCheckBox(Messages.getString(strings[15]));
		getContentPane().add(rememberBox, strings[12]);
		rememberBox.setSelected(true);

		okButton = new JButton(Messages.getString(strings[9]));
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

	private void refreshTexts() {
		
        String title = Messages.getString(strings[8]);
		dialog.setTitle(title);
		
		rememberBox.setText(Messages.getString(strings[2]));
		okButton.setText(Messages.getString(strings[3]));
	}
	
	private void saveAndClose() {
        releaseResources();

        if (settings != null) {
            AppContext.setLanguage(language);
            settings.save();
        }

        unsaved = false;
        saved = true;
        setVisible(false);

        if (context != null) {
			context.getView().refresh();
		}
	}
	
	final void handleClose() {
		
		int result = 0; // yes

		String language = OptionsDialog2.getLanguage();
		if (unsaved) {
			// show warning
			String message = Messages.getString(strings[16]);
			String dialogTitle = Messages.getString(strings[13]);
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
