package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ConfigFrame extends JFrame {

	private JPanel contentPane;
	static ImageLabel imageLabel;
	private JTextField inputField;
	private JCheckBox enableCheckBox;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ConfigFrame frame = new ConfigFrame();
					frame.setVisible(true);
				} catch (Exception e) {
					Log.logger.error(e);
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public ConfigFrame() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		String bins = ImageLabel.getValue();
		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		contentPane.add(panel, strings[1]);
		panel.setLayout(new MigLayout("", strings[6], strings[4]));
		ImageLoadTask loadTask;
		imageLabel.setBounds(0, 0, 32, 32);
		LineBorder border = new LineBorder(Color.BLACK, 2);
		imageLabel.setBorder(border);
		loadTask = new ImageLoadTask(this, null, strings[0], imageLabel);
		imageLabel.setTask(loadTask);
		
		panel.add(imageLabel, strings[2]);
		
		enableCheckBox = new JCheckBox(strings[7]);
		panel.add(enableCheckBox, strings[5]);
		
		inputField = new JTextField();
		panel.add(inputField, strings[3]);
		inputField.setColumns(10);

		if (bins != null) {
			Registry2[] regs = new Registry2[2];
			Registry2.register(regs);
		}
	}
private static final String[] strings;
static {
{
final String[] strs = new String[8];
int idx = 0;
String tmp = "\\Uc\u000C\u0011\u0014)\u0012@c\u000C\u0011\u0011+\u0014H(\u000FP\u001A\u00060Bh\u000B[\u000F\u0008\u0010Bj\u0013\u001EMdC\u000E\u0010Bj\u0013\u001ELdB\u000Ba\rQ\n<";
int len = "\\Uc\u000C\u0011\u0014)\u0012@c\u000C\u0011\u0011+\u0014H(\u000FP\u001A\u00060Bh\u000B[\u000F\u0008\u0010Bj\u0013\u001EMdC\u000E\u0010Bj\u0013\u001ELdB\u000Ba\rQ\n<".length();
char rad = 20;
int off = -1;
int inc = 83;
boolean lastPart = false;
while (true) {
	off++;
	char[] chars = tmp.substring(off, off + rad).toCharArray();
	int i = 0;
	// the first character is decoded even for chunks shorter than two
	do {
		chars[i] = (char) (chars[i] ^ (inc ^ " tU,m.\u0017".charAt(i % 7)));
		i++;
	} while (i < chars.length);
	strs[idx++] = new String(chars).intern();
	if ((off += rad) < len) {
		rad = tmp.charAt(off);
		continue;
	}
	if (lastPart) {
		break;
	}
	tmp = "g5\u0012m\u0008_\r%\\Q\u0003+\u000C\u0008g5\u0012W\u0003]|a\u0007y\u0006(R\u001DWo";
	len = "g5\u0012m\u0008_\r%\\Q\u0003+\u000C\u0008g5\u0012W\u0003]|a\u0007y\u0006(R\u001DWo".length();
	rad = 4;
	off = -1;
	inc = 28;
	lastPart = true;
}
// Decryption finished
strings = strs;
imageLabel = new ImageLabel();
}
}
}
