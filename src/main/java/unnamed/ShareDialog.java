package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ShareDialog extends JDialog {
    private final static long serialVersionUID = 1L;
	protected final JPanel contentPanel = new JPanel();
	
	public String body = "";
	protected final ButtonGroup buttonGroup = new ButtonGroup();
	private JDialog dialog;
	
	
	
	public ShareDialog(final JDialog parent, final boolean b, final String subject, final String bod, final SupportReport report) {
		super(parent);
        this.setResizable(false);
		this.setType(Window.Type.UTILITY);
		this.setTitle(Messages.get(ShareDialog.strings[53]));
		this.dialog = this;
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(2);
		this.body = bod;
		this.buildContent(b, subject, report);
		this.pack();
		this.setLocationRelativeTo(parent);
	}
	
	protected void buildContent(final boolean detailed, final String subject, final SupportReport report) {
		this.setBounds(100, 100, 672, 425);
		this.getContentPane().setLayout(new BorderLayout());
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(this.contentPanel, ShareDialog.strings[8]);
		this.contentPanel.setLayout(new MigLayout("", ShareDialog.strings[12], ShareDialog.strings[28]));
		String msg = "";
		msg = Messages.get(ShareDialog.strings[56]);
		if (!detailed) {
			msg = Messages.get(ShareDialog.strings[27]);
		}
		final JLabel infoLbl = new JLabel(msg);
		this.contentPanel.add(infoLbl, ShareDialog.strings[45]);
		this.buildSection(detailed, subject, report);
		this.buildButtons();
	}
	
	protected void buildButtons() {
		final JPanel buttonPane = new JPanel();
		this.getContentPane().add(buttonPane, ShareDialog.strings[42]);
		final JButton closeBtn = new JButton(Messages.get(ShareDialog.strings[37]));
		closeBtn.setActionCommand(ShareDialog.strings[26]);
		closeBtn.addActionListener(e -> ShareDialog.this.dialog.dispose());
		buttonPane.setLayout(new MigLayout("", ShareDialog.strings[1], ShareDialog.strings[30]));
		closeBtn.setIcon(IconLoader.loadIconFromParts(ShareDialog.strings[47], ShareDialog.strings[34], 16));
		buttonPane.add(closeBtn, ShareDialog.strings[16]);
		this.getRootPane().setDefaultButton(closeBtn);
	}
	
	private void buildSection(final boolean detailed, final String subject, final SupportReport report) {
		final JLabel help1Lbl = new JLabel(Messages.get(ShareDialog.strings[51]));
		this.contentPanel.add(help1Lbl, ShareDialog.strings[41]);
		this.buildOptions(detailed, report);
		this.buildActions(detailed, subject, report);
	}
	
	protected void buildOptions(final boolean detailed, final SupportReport report) {
		final JRadioButton detailOption = new JRadioButton(Messages.get(ShareDialog.strings[20]));
		detailOption.setSelected(true);
		this.buttonGroup.add(detailOption);
		this.contentPanel.add(detailOption, ShareDialog.strings[2]);
		final URL guideURL = report.getGuideUrl(detailed);
		final String btnTxt = new StringBuilder(ShareDialog.strings[19]).append(Messages.get(ShareDialog.strings[3])).append(ShareDialog.strings[49]).append(guideURL.getHost()).append(ShareDialog.strings[38]).toString();
		final JButton guideBtn = new JButton(btnTxt);
		guideBtn.setVerticalAlignment(1);
		guideBtn.addActionListener(e -> ShareDialog.this.copyAndBrowse(guideURL, report.getReportText(detailed)));
		this.contentPanel.add(guideBtn, ShareDialog.strings[7]);
		final JLabel copyLbl = new JLabel(Messages.get(ShareDialog.strings[60]));
		this.contentPanel.add(copyLbl, ShareDialog.strings[54]);
		final JLabel helpLbl = new JLabel(Messages.get(ShareDialog.strings[25]));
		this.contentPanel.add(helpLbl, ShareDialog.strings[31]);
		String subject = Messages.get(ShareDialog.strings[10]);
		if (!detailed) {
			subject = Messages.get(ShareDialog.strings[59]);
		}
		final JLabel subjectLbl = new JLabel(subject);
		this.contentPanel.add(subjectLbl, ShareDialog.strings[48]);
		final JLabel bodyLblKr = new JLabel(Messages.get(ShareDialog.strings[55]));
		this.contentPanel.add(bodyLblKr, ShareDialog.strings[5]);
		String bodyLbl = Messages.get(ShareDialog.strings[14]);
		if (!detailed) {
			bodyLbl = Messages.get(ShareDialog.strings[52]);
		}
		final JLabel bodyLblEn = new JLabel(bodyLbl);
		this.contentPanel.add(bodyLblEn, ShareDialog.strings[43]);
	}
	
	protected void copyAndBrowse(final URL guideURL, final String report) {
		final StringSelection selection = new StringSelection(report);
		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, null);
		try {
			final URI uri = guideURL.toURI();
			final Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				desktop.browse(uri);
				this.dialog.setVisible(false);
			}
		}
		catch (Exception e) {
			Log.logger.error(new StringBuilder(ShareDialog.strings[15]).append(e.getMessage()).toString());
		}
	}
	
	protected void buildActions(final boolean detailOn, final String subject, final SupportReport report) {
		final JRadioButton actionOption = new JRadioButton(Messages.get(ShareDialog.strings[18]));
		this.buttonGroup.add(actionOption);
		this.contentPanel.add(actionOption, ShareDialog.strings[44]);
		final JLabel actionLbl = new JLabel(Messages.get(ShareDialog.strings[6]));
		this.contentPanel.add(actionLbl, ShareDialog.strings[21]);
		String btnTxt = Messages.get(ShareDialog.strings[50]);
		if (!detailOn) {
			btnTxt = Messages.get(ShareDialog.strings[36]);
		}
		final JButton sendBtn = new JButton(btnTxt);
		sendBtn.addActionListener(e -> ShareDialog.this.sendReport(detailOn, subject, report));
		this.contentPanel.add(sendBtn, ShareDialog.strings[22]);
		final JLabel sendLbl = new JLabel(Messages.get(ShareDialog.strings[9]));
		this.contentPanel.add(sendLbl, ShareDialog.strings[35]);
	}
	
	protected void sendReport(final boolean detailOn, final String subject, final SupportReport report) {
		final String[] commercialKeys = SupportReport.getCommercialKeys();
		try {
			final String address = ShareDialog.strings[46];
			String keyContent = "";
			if (detailOn) {
				keyContent = String.format(Messages.get(ShareDialog.strings[23]), report.getName());
				if (commercialKeys == null) {
					keyContent = String.format(Messages.get(ShareDialog.strings[4]), report.getName());
				}
			}
			else {
				keyContent = String.format(Messages.get(ShareDialog.strings[4]), report.getName());
			}
			browseWithParams(address, keyContent, this.buildReport(detailOn, subject, report));
		}
		catch (IOException e) {
			Log.logger.error(new StringBuilder(ShareDialog.strings[58]).append(e.getMessage()).toString());
		}
		catch (URISyntaxException e2) {
			Log.logger.error(new StringBuilder(ShareDialog.strings[24]).append(e2.getMessage()).toString());
		}
	}
	
	protected String buildReport(final boolean detailOn, final String subject, final SupportReport report) {
		final String[] commercialKeys = SupportReport.getCommercialKeys();
		final StringBuilder sb = new StringBuilder();
		if (detailOn) {
			sb.append(String.format(Messages.get(ShareDialog.strings[0]), report.getName()));
		}
		if (!detailOn || commercialKeys == null) {
			sb.append(String.format(Messages.get(ShareDialog.strings[57]), report.getName()));
		}
		sb.append(ShareDialog.strings[32]);
		sb.append(ShareDialog.strings[13]);
		sb.append(BuildInfo.getName());
		sb.append(" ");
		sb.append(BuildInfo.getVersionInfo());
		sb.append(ShareDialog.strings[40]);
		sb.append(report.getSummary());
		sb.append(ShareDialog.strings[40]);
		sb.append(report.getDetails());
		sb.append(ShareDialog.strings[40]);
		sb.append(ShareDialog.strings[33]);
		sb.append(subject);
		sb.append(ShareDialog.strings[40]);
		sb.append(ShareDialog.strings[11]);
		sb.append(this.body);
		sb.append(ShareDialog.strings[40]);
		return sb.toString();
	}
	
	public static void browseWithParams(final String url, final String title, final String body) throws IOException, URISyntaxException {
		final String browseURL = String.format(ShareDialog.strings[29], url, urlEncode(title), urlEncode(body));
		final Desktop desktop = Desktop.getDesktop();
		desktop.browse(new URI(browseURL));
	}
	
	private static final String urlEncode(final String src) {
		try {
			return URLEncoder.encode(src, ShareDialog.strings[39]).replace("+", ShareDialog.strings[17]);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static final String[] strings;
	
	// Decodes the string table from two packed sources, each a sequence of length-prefixed chunks
	static {
		final String[] decoded = new String[61];
		int count = 0;
		String packed = "si=@z1?Bf,H\u007F5kF%,IltsJf=Oj1?Lcx\u0004ztpM%,I`'?@j5Q| zQ+R\u0008xb*N~\tD~\u000C@`4M)d?\u0011%j\u00018%`j(X) wF%*Dx!zPqx@g0?Lu=O) wF%(@n1?Lk\u0016ol;Dg7z\u0003w=P|1lW%>N{t:P\u0008@`4M)e?\u00145lu=OztfLp*\u0001lyrBl4\u0001y&pDw9L)#vWmxUa1?Q`)Tl'k\u0003c1Me1{\u0003l6\u000F\u0008@`4M)e?\u0010\u0006``6Ul&\u001Ewm=O)'zMaxUa1?F(5@`8?BvxH}tvP+\u001Bpp:Kl7k\u0019%4Hj1q@`x@j vUd,Hf:\rkd*E~5mF%\u0011e3t\u000Cx7hQq\tDDw7VT\tsw7F{5r\u0019%5Wm=\u0001j;rSp,D{tVg%9OmtkK`xIh&{Td*D)\u001D[\u0003j>\u0001}<vP%;Nd$jW`*\u000F\u0019`d6Of ?Lu=O) wF%:Sf#lFwb\u0001\u0008@`4M)e?\u0013\u0003\u00067h\u000Ep`6E)6f\u0003`uLh=s\u0006\u001Fm,Lej\u0010vv=\u0001}<z\u0003r=C)$~D`\t@`4M)e?\u00125\t@`4M)e?\u00124!ol;Dg7z\u0003d;U`\"~Wl7O)&zRp=R}tyLwx\u0004z\u0011jk.@e={\u0003d<E{1lP?x lq0D{#vP`xG`8s\u0003l6\u0001}<z\u0003c7SdthJq0\u001B\u0005`i7RlGwjxEl5|Wl.@}1?Wm=\u0001e=|Fk;D%tlFk<\u0001}<z\u0003L\u001CR);y\u0003q0Hzt|Lh(T}1m\u0003q7\u0001}<z\u0003s=Om;m\r\u001AxX\u0003|R\tD~^\u0005zT\u000FBxX\u0003|R\tD~^\u0005zT\u001CNd1M};%\u0006vgR|6uFf,\u001C,'9Aj<X4ql";
		int packedLength = "si=@z1?Bf,H\u007F5kF%,IltsJf=Oj1?Lcx\u0004ztpM%,I`'?@j5Q| zQ+R\u0008xb*N~\tD~\u000C@`4M)d?\u0011%j\u00018%`j(X) wF%*Dx!zPqx@g0?Lu=O) wF%(@n1?Lk\u0016ol;Dg7z\u0003w=P|1lW%>N{t:P\u0008@`4M)e?\u00145lu=OztfLp*\u0001lyrBl4\u0001y&pDw9L)#vWmxUa1?Q`)Tl'k\u0003c1Me1{\u0003l6\u000F\u0008@`4M)e?\u0010\u0006``6Ul&\u001Ewm=O)'zMaxUa1?F(5@`8?BvxH}tvP+\u001Bpp:Kl7k\u0019%4Hj1q@`x@j vUd,Hf:\rkd*E~5mF%\u0011e3t\u000Cx7hQq\tDDw7VT\tsw7F{5r\u0019%5Wm=\u0001j;rSp,D{tVg%9OmtkK`xIh&{Td*D)\u001D[\u0003j>\u0001}<vP%;Nd$jW`*\u000F\u0019`d6Of ?Lu=O) wF%:Sf#lFwb\u0001\u0008@`4M)e?\u0013\u0003\u00067h\u000Ep`6E)6f\u0003`uLh=s\u0006\u001Fm,Lej\u0010vv=\u0001}<z\u0003r=C)$~D`\t@`4M)e?\u00125\t@`4M)e?\u00124!ol;Dg7z\u0003d;U`\"~Wl7O)&zRp=R}tyLwx\u0004z\u0011jk.@e={\u0003d<E{1lP?x lq0D{#vP`xG`8s\u0003l6\u0001}<z\u0003c7SdthJq0\u001B\u0005`i7RlGwjxEl5|Wl.@}1?Wm=\u0001e=|Fk;D%tlFk<\u0001}<z\u0003L\u001CR);y\u0003q0Hzt|Lh(T}1m\u0003q7\u0001}<z\u0003s=Om;m\r\u001AxX\u0003|R\tD~^\u0005zT\u000FBxX\u0003|R\tD~^\u0005zT\u001CNd1M};%\u0006vgR|6uFf,\u001C,'9Aj<X4ql".length();
		char chunkLength = '4';
		int index = -1;
		int salt = 110;
		boolean secondPart = false;
		while (true) {
			index++;
			final char[] chars = packed.substring(index, index + chunkLength).toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 7) {
					case 0:
						key = 77;
						break;
					case 1:
						key = 107;
						break;
					case 2:
						key = 54;
						break;
					case 3:
						key = 79;
						break;
					case 4:
						key = 103;
						break;
					case 5:
						key = 58;
						break;
					default:
						key = 113;
						break;
				}
				chars[position] = (char) (chars[position] ^ (salt ^ key));
				position++;
			} while (position < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += chunkLength) < packedLength) {
				chunkLength = packed.charAt(index);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "4\u0014\u0008\u000C,x\u0001e)sZ\u0001e\r,&y\u001D0l6\u001Di])\u007F8\u0002\u0000\"\t\u000C,x\u0001e)s^{\u0019<,z\te|6\u000E*`\u00043y'\u0006&zM7}\"\u001A,g\u0019\u0005,%{\u001E \u000BSfvSy7;\u001B$xS\u0005:\u001DR@}\u0001e\u000C\u000C,x\u0001e(s^i&Mt\u0005<&a\u0019-\u0008\u000C,x\u0001e)sW\u000C\u000C,x\u0001e(sVi&Mt\u000C\u000C,x\u0001e(s_i&Mt\u0013\u001C<d\u001D*j'/,l\u000C(h?\ngw\u0002(\u0005\u0006*{\u00036\u0008\u000C,x\u0001e)sY\u0004OuvS\u0017<,z\tey0\u001B b\u000C1q<\u0001if\u00084m6\u001C=!,!{\u00026}s\u0000'qM*~s\u001B!qM#w?\u0003&c\u0004+\u007Fs\u0018(m\u001E\u007F6\u001B!qM&w>\u001F<`\u000878\u001A+e4\u0019-}s\u0007(f\t2y!\ni])ey=\u000Bim\u00020js\u0003 w\u0008+{6O\"q\u0014k\u000F# w\u0008+{6O;q\u001C0} \u001B\u0008\u000C,x\u0001e)s[\u00158;}\u0019 8:\u0001i`\u0005 8>\n:g\u000C\"}iE;&4\u000C&l:\u0019(`\u0008el;\nix\u0004&}=\u000C,8M6}=\u000Bi`\u0005 8\u001A+:4\u0002#8'\u0007 gM&w>\u001F<`\u000878'\u0000i`\u0005 8%\n'p\u000276\u0017# w\u0008+{6O-q\u0019$q?\u001Ci{\u000Be= UC\u0018,(z\u0003*ls\u001C,z\tel;\nif\u00085w!\u001Bs4\u001D<<v\u0007 {'Uix\u0004&}=\u000C,4\t y0\u001B b\u000C1q<\u0001?;!qM7}\"\u001A,g\u0019eq O*{\u001D,}7O={M1p6O*x\u00045z<\u000E;pWeh2\u001C=qM,ls\u0006'`\u0002el;\nid\u000C\"}}";
			packedLength = "4\u0014\u0008\u000C,x\u0001e)sZ\u0001e\r,&y\u001D0l6\u001Di])\u007F8\u0002\u0000\"\t\u000C,x\u0001e)s^{\u0019<,z\te|6\u000E*`\u00043y'\u0006&zM7}\"\u001A,g\u0019\u0005,%{\u001E \u000BSfvSy7;\u001B$xS\u0005:\u001DR@}\u0001e\u000C\u000C,x\u0001e(s^i&Mt\u0005<&a\u0019-\u0008\u000C,x\u0001e)sW\u000C\u000C,x\u0001e(sVi&Mt\u000C\u000C,x\u0001e(s_i&Mt\u0013\u001C<d\u001D*j'/,l\u000C(h?\ngw\u0002(\u0005\u0006*{\u00036\u0008\u000C,x\u0001e)sY\u0004OuvS\u0017<,z\tey0\u001B b\u000C1q<\u0001if\u00084m6\u001C=!,!{\u00026}s\u0000'qM*~s\u001B!qM#w?\u0003&c\u0004+\u007Fs\u0018(m\u001E\u007F6\u001B!qM&w>\u001F<`\u000878\u001A+e4\u0019-}s\u0007(f\t2y!\ni])ey=\u000Bim\u00020js\u0003 w\u0008+{6O\"q\u0014k\u000F# w\u0008+{6O;q\u001C0} \u001B\u0008\u000C,x\u0001e)s[\u00158;}\u0019 8:\u0001i`\u0005 8>\n:g\u000C\"}iE;&4\u000C&l:\u0019(`\u0008el;\nix\u0004&}=\u000C,8M6}=\u000Bi`\u0005 8\u001A+:4\u0002#8'\u0007 gM&w>\u001F<`\u000878'\u0000i`\u0005 8%\n'p\u000276\u0017# w\u0008+{6O-q\u0019$q?\u001Ci{\u000Be= UC\u0018,(z\u0003*ls\u001C,z\tel;\nif\u00085w!\u001Bs4\u001D<<v\u0007 {'Uix\u0004&}=\u000C,4\t y0\u001B b\u000C1q<\u0001?;!qM7}\"\u001A,g\u0019eq O*{\u001D,}7O={M1p6O*x\u00045z<\u000E;pWeh2\u001C=qM,ls\u0006'`\u0002el;\nid\u000C\"}}".length();
			chunkLength = '\u0002';
			index = -1;
			salt = 34;
		}
		strings = decoded;
	}
}
