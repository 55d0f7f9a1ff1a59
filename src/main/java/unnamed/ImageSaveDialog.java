package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageSaveDialog extends JDialog implements KeyHandler {
	protected static final String defaultTitle;
	
	private static final String[] STRINGS;
	
	// Decodes the class's string table.
	static {
		String[] decoded = new String[20];
		int index = 0;
		String data = "2\u0019z4\u0005RCa\u0006\u0017\u0013z<@\u0010\n\u0002\u001D`=\u0005\u000B\u000E0\u001Bs\u0002\n!\u001C\u0005\u0014sxL\u000F\u00026\u00196;J\u0017\u000F5\\x7QB\u00014\\e9S\u0007\u0007\u0006\u0012\u0019x,@\u0010\u0006\u0012\u001Dx;@\u000E\u000E2\u0019z4\u0005RC`Pq*J\u0015\u001B\u000C~\u000Fu*@\u0007\r\"\u0014y,V\u00058\u0011w?@";
		int dataLength = "2\u0019z4\u0005RCa\u0006\u0017\u0013z<@\u0010\n\u0002\u001D`=\u0005\u000B\u000E0\u001Bs\u0002\n!\u001C\u0005\u0014sxL\u000F\u00026\u00196;J\u0017\u000F5\\x7QB\u00014\\e9S\u0007\u0007\u0006\u0012\u0019x,@\u0010\u0006\u0012\u001Dx;@\u000E\u000E2\u0019z4\u0005RC`Pq*J\u0015\u001B\u000C~\u000Fu*@\u0007\r\"\u0014y,V\u00058\u0011w?@"
				.length();
		char chunkLength = '\u0008';
		int offset = -1;
		outer: while (true) {
			int key = 54;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int nextMode = -1;
			while (true) {
				int mode = nextMode;
				int modeCopy = nextMode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int end = charCount;
				char[] buffer = chars;
				int currentKey = key;
				int checkEnd;
				if (charCount <= 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						int endCopy = end;
						char[] bufferAlias = buffer;
						int keyAlias = currentKey;
						end = endCopy;
						if (endCopy <= position) {
							String decodedString = new String(buffer).intern();
							int endAlias = end;
							switch (mode) {
								case 0:
									decoded[index++] = decodedString;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									STRINGS = decoded;
									defaultTitle = ImageSaveDialog.STRINGS[2];
									break outer;
								default:
									decoded[index++] = decodedString;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue outer;
									}
									data = "bI*dU\u0000\u00131\u000EbI*dU\u0002\u00131\u0000!z\u001AEK\u0004Zq\u001DU\u001CGC*l\u0010@\u0013uD#(\u001C_RfIfa\u0006\u0012@`Z#lU[]\u0006GC4e\u0014F\u0005RC3|\u001D\u0004RM0m\u0006Zq\u001DU.o\u0006ZK4g\u0002o\u0008bI*dU\u0003\u00131";
									dataLength = "bI*dU\u0000\u00131\u000EbI*dU\u0002\u00131\u0000!z\u001AEK\u0004Zq\u001DU\u001CGC*l\u0010@\u0013uD#(\u001C_RfIfa\u0006\u0012@`Z#lU[]\u0006GC4e\u0014F\u0005RC3|\u001D\u0004RM0m\u0006Zq\u001DU.o\u0006ZK4g\u0002o\u0008bI*dU\u0003\u00131"
											.length();
									chunkLength = '\u0008';
									offset = -1;
									break;
							}
							key = 102;
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							nextMode = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int keyCopy = currentKey;
					char[] target = buffer;
					int targetIndex = position;
					while (true) {
						char[] out = target;
						int outIndex = targetIndex;
						int mixKey = keyCopy;
						char original = target[targetIndex];
						int mask;
						switch (position % 7) {
							case 0:
								mask = 103;
								break;
							case 1:
								mask = 74;
								break;
							case 2:
								mask = 32;
								break;
							case 3:
								mask = 110;
								break;
							case 4:
								mask = 19;
								break;
							case 5:
								mask = 84;
								break;
							default:
								mask = 85;
								break;
						}
						out[outIndex] = (char) (original ^ (mixKey ^ mask));
						position++;
						if (currentKey != 0) {
							checkEnd = 1;
							break;
						}
						keyCopy = currentKey;
						target = buffer;
						targetIndex = currentKey;
					}
				}
			}
		}
	}
	
	private final JPanel contentPanel = new JPanel();
	
	
	private final ButtonGroup formatGroup = new ButtonGroup();
	private PathChooserPanel pathPicker;
	private AnnotationDialog owner;
	
	private App modalStack;
	
	@Override
	public boolean acceptKey(KeyEvent e) {
		return true;
	}
	ActionListener escapeAction = e -> hideDialog();
	
	/**
	 * Create the dialog.
	 */
	public ImageSaveDialog(AnnotationDialog anno, BufferedImage toSave, App modalStack) {
		super(anno);
		int[] indexes = AnnotationDialog.getSharedIndexes();
		this.modalStack = modalStack;
		this.owner = anno;
		setModal(true);
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		setBounds(100, 100, 450, 247);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, STRINGS[5]);
		contentPanel.setLayout(new MigLayout("", STRINGS[18], STRINGS[12]));
		
		JPanel pathBox = new JPanel();
		
		pathPicker = new PathChooserPanel(pathBox, null, null, STRINGS[1], STRINGS[8], 
				STRINGS[13], false, false, true);
		contentPanel.add(pathPicker, STRINGS[11]);
		
		JPanel formatPanel = new JPanel();
		formatPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));
		contentPanel.add(formatPanel, STRINGS[7]);
		formatPanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[3]));
		
		JLabel formatLbl = new JLabel(STRINGS[14]);
		formatPanel.add(formatLbl, STRINGS[0]);
		
		JRadioButton pngRad = new JRadioButton(ImageFormat.PNG.toString());
		pngRad.setActionCommand(ImageFormat.PNG.toString());
		formatGroup.add(pngRad);
		pngRad.setSelected(true);
		formatPanel.add(pngRad, STRINGS[19]);
		
		JRadioButton jpgRad = new JRadioButton(ImageFormat.JPG.toString());
		jpgRad.setActionCommand(ImageFormat.JPG.toString());
		formatGroup.add(jpgRad);
		formatPanel.add(jpgRad, STRINGS[10]);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, STRINGS[15]);
		
		
		JButton cancelButton = new JButton(STRINGS[6]);
		cancelButton.addActionListener(e -> setVisible(false));
		buttonPane.add(cancelButton);
		
		JButton okButton = new JButton(STRINGS[16]);
		okButton.addActionListener(e -> {
			ImageFormat format = ImageFormat.fromName(formatGroup.getSelection().getActionCommand());
			
			Path toPath = pathPicker.getPath();
			File target = toPath.toFile();
			
			if (target.isDirectory()) {
				// Pick the first numbered file name that does not exist yet
				int i = 0;
				while ((target = toPath.resolve(STRINGS[9] + 
						(i != 0 ? i : "") + format.getExtension()).toFile()).exists()) {
					i++;
				}
			}
			
			saveImage(toSave, target, format);
		});
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
		if (indexes != null) {
			StateMarker.setAll(new StateMarker[2]);
		}
	}
	
	public void saveImage(BufferedImage toSave, File target, ImageFormat format) {
		boolean success = ImageIo.write(toSave, target, format);
		if (!success) {
			Log.logger.error(STRINGS[4]);
		}
		owner.setLastPath(target.toPath());
		owner.close();
		setVisible(false);
	}
	
	@Override
	public void setVisible(boolean visible) {
		final int[] loc = AnnotationDialog.getSharedIndexes();
		if (visible) {
			setLocationRelativeTo(owner);
			modalStack.registerDialog(this);
			if (loc != null) {
				modalStack.unregisterDialog(this);
			}
		} else {
			modalStack.unregisterDialog(this);
		}
		super.setVisible(visible);
	}
	
	private void hideDialog() {
		setVisible(false);
	}
}
