package unnamed;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class InfoDialog extends JDialog implements KeyHandler
{
	private static final long serialVersionUID = -1544412928926339905L;
	Window owner = null;
	private App registry = null;
	ActionListener escapeAction = this::onEscape;
	
	private AppContext locator;
	private static final String[] strings;
	static {
		int xorValues[] = {28, 74, 17, 89, 75, 47, 15};
		String[] decoded = new String[22];
		int count = 0;
		// Two encoded blobs of length-prefixed chunks: the first is decoded with key 65, the second with key 113
		String blob = "x9`$\u0013dp{\u007F\u001C<8e$8z\u001C!7n3l*\u0008!/+$poN/?d%l*\u000C!%\u0006\u0019b1te\t\t\u000Ej>kY\u000B<4m\u0004\u0019j$}\u0006\u0019b1te\tB5\u007F$hyTar|'o$\u000B6<f to@-2f\u007Fus\u001D;/}5a5\u001E<2a5{~Sk.-4}y\r<4{$qe\u0000sxxv|k\u001A+`.#\u0008\u000En#kc\u0001 g\u0008\nn2kc\u001A+g\u0008\u000E~ he\u001C:g";
		int blobLength = blob.length();
		int chunkLength = 3;
		int index = -1;
		int key = 65;
		boolean lastBlob = false;

		while (true) {
			index++;
			char[] chars = blob.substring(index, index + chunkLength).toCharArray();

			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (key ^ xorValues[i % xorValues.length]));
			}

			decoded[count++] = new String(chars).intern();

			index += chunkLength;
			if (index < blobLength) {
				chunkLength = blob.charAt(index);
				continue;
			}

			if (lastBlob) {
				break;
			}

			blob = "?T\u000F\\\u0000\t!T\u0003IN7\u0011\u0003\u0001\t>Z\u000E[i;\u000C\u0004]\u0008!R\u0003MT=\u001BW\u0005,Y\u000F]N\u0008=I\u000FB_=\nW\u0008;^\u0012[S1\u0010M\u00058o&\u0005\u0002 \u0005O\u0014XIdQBL\u0017_\u0014;\u0006\u000CV\u0010D_p\u001D\u0002VOEC-\u000B\u001FM\u0005Q\u0002W\u001B\u0010=Z\u000EMVp\u001C\u000CX\u000BOH1\u000B\u0003_(\u0005O\u0014XIdQBL\u0017_\u0014;\u0006\u000CV\u0010D_p\u001D\u0002VOEC-\u000B\u001FM\u0005Q\u0015-\u000B\u001DK\u000FZN";
			blobLength = blob.length();
			chunkLength = 5;
			index = -1;
			key = 113;
			lastBlob = true;
		}

		strings = decoded;
	}

	public InfoDialog(App app, Window owner, AppContext locator) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);

		this.registry  = app;

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.registry.registerDialog(this);

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeAction,
				escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		addComponentListener(new ResizeListener(this));

		this.owner = owner;
		setResizable(false);
		setTitle(Messages.get(strings[14]));

		this.locator = locator;
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setBackground(UIManager.getColor(strings[20]));
		panel.setBounds(10, 102, 528, 256);
		contentPane.add(panel);
		panel.setLayout(null);

		Project3 project = App2.getContext().getProject();

		if (project != null) {
			addDetailLabels(panel, project);
		} else {
			Log.logger.warn(strings[1]);
		}

		Project3 project1 = App2.getContext().getProject();
		Path projectPath = this.locator.getProjectPath(project1, false);

		var label = new JLabel(projectPath.toString());
		label.setToolTipText(projectPath.toString());
		Bindings.bind(this, label, projectPath);

		label.setFont(new Font(strings[5], Font.PLAIN, 10));
		label.setBounds(62, 205, 342, 14);
		panel.add(label);

		var lblRoot = new JLabel(Messages.get(strings[13]));
		lblRoot.setBounds(10, 116, 56, 14);
		panel.add(lblRoot);
		lblRoot.setFont(new Font(strings[5], Font.PLAIN, 10));

		var label_1 = new JLabel((String) null);
		label_1.setBounds(62, 116, 342, 14);
		panel.add(label_1);
		label_1.setFont(new Font(strings[5], Font.PLAIN, 10));

		var label_2 = new JLabel(Messages.get(strings[7]));
		label_2.setFont(new Font(strings[5], Font.PLAIN, 10));
		label_2.setBounds(10, 133, 56, 14);
		panel.add(label_2);

		var label_3 = new JLabel(Messages.get(strings[8]));
		label_3.setFont(new Font(strings[5], Font.PLAIN, 10));
		label_3.setBounds(10, 150, 95, 14);
		panel.add(label_3);

		String infoUrl = strings[18];

		var websiteLinkLbl = new JLabel(infoUrl);
		websiteLinkLbl.addMouseListener(new LinkClickListener2(this, infoUrl));
		websiteLinkLbl.setForeground(Bindings.getLinkColor());
		websiteLinkLbl.setFont(new Font(strings[5], Font.ITALIC, 10));
		websiteLinkLbl.setBounds(98, 150, 112, 14);
		panel.add(websiteLinkLbl);

		var label_5 = new JLabel(Messages.get(strings[9]));
		label_5.setFont(new Font(strings[5], Font.PLAIN, 10));
		label_5.setBounds(10, 223, 95, 14);
		panel.add(label_5);

		var supportLink = strings[21];

		var supportLinkLbl = new JLabel(supportLink);
		supportLinkLbl.addMouseListener(new LinkClickListener2(this, supportLink));
		supportLinkLbl.setForeground(Bindings.getLinkColor());
		supportLinkLbl.setFont(new Font(strings[5], Font.ITALIC, 10));
		supportLinkLbl.setBounds(98, 223, 112, 14);
		panel.add(supportLinkLbl);

		var sessionLabel = new JLabel(this.locator.getUserName());
		sessionLabel.setFont(new Font(strings[5], Font.PLAIN, 10));
		sessionLabel.setBounds(62, 133, 342, 14);
		panel.add(sessionLabel);

		JPanel globalPanel = new JPanel();
		globalPanel.setBorder(null);
		globalPanel.setBounds(10, 11, 528, 92);
		getContentPane().add(globalPanel);
		globalPanel.setLayout(null);

		var header = new JLabel();
		var headerRemark = Messages.get(strings[16]);
		header.setText(headerRemark + BuildInfo.getVersionInfo() + " " + BuildInfo.getBuildTime());
		header.setHorizontalAlignment(SwingConstants.RIGHT);
		header.setFont(new Font(strings[3], Font.PLAIN, 10));
		header.setBounds(32, 68, 486, 24);
		globalPanel.add(header);

		var logoLbl = new JLabel("");
		logoLbl.setHorizontalAlignment(SwingConstants.CENTER);
		logoLbl.setIcon(ResourceLocator.getIcon(false));
		logoLbl.setBounds(0, 0, 528, 72);
		globalPanel.add(logoLbl);

		setSize(552, 395);
		setLocationRelativeTo(this.owner);
	}

	private void addDetailLabels(JPanel panel, Project3 project) {
		var nameLbl = new JLabel(project.getName());
		nameLbl.setHorizontalAlignment(SwingConstants.CENTER);
		nameLbl.setFont(new Font(strings[12], Font.BOLD, 14));
		nameLbl.setBounds(10, 8, 528, 18);
		panel.add(nameLbl);

		var descriptionLbl = new JLabel(project.getDescription());
		descriptionLbl.setHorizontalAlignment(SwingConstants.CENTER);
		descriptionLbl.setFont(new Font(strings[3], Font.BOLD, 14));
		descriptionLbl.setBounds(10, 28, 528, 18);
		panel.add(descriptionLbl);

		var authorLbl = new JLabel(project.getAuthor());
		authorLbl.setHorizontalAlignment(SwingConstants.CENTER);
		authorLbl.setFont(new Font(strings[3], Font.BOLD, 14));
		authorLbl.setBounds(10, 48, 528, 18);
		panel.add(authorLbl);

		var dateLbl = new JLabel(Messages.get(strings[4])+strings[19]+project.getDate());
		dateLbl.setHorizontalAlignment(SwingConstants.CENTER);
		dateLbl.setFont(new Font(strings[3], Font.BOLD, 14));
		dateLbl.setBounds(10, 68, 528, 18);
		panel.add(dateLbl);

		var projectLbl = new JLabel(Messages.get(strings[10]));
		projectLbl.setFont(new Font(strings[2], Font.PLAIN, 10));
		projectLbl.setBounds(10, 178, 56, 14);
		panel.add(projectLbl);

		var projectNameLbl = new JLabel(Messages.get(strings[15]));
		projectNameLbl.setFont(new Font(strings[5], Font.PLAIN, 10));
		projectNameLbl.setBounds(10, 191, 56, 14);
		panel.add(projectNameLbl);

		var locationLbl = new JLabel(Messages.get(strings[11]));
		locationLbl.setFont(new Font(strings[5], Font.PLAIN, 10));
		locationLbl.setBounds(10, 205, 56, 14);
		panel.add(locationLbl);

		var lblName = new JLabel(locator.getRootName());
		lblName.setFont(new Font(strings[5], Font.PLAIN, 10));
		lblName.setBounds(62, 178, 276, 14);
		panel.add(lblName);

		Path path = project.getPath();

		var pathTolabel = new JLabel(path.toString());
		pathTolabel.setToolTipText(path.toString());
		Bindings.bind(this, pathTolabel, path);

		pathTolabel.setFont(new Font(strings[5], Font.PLAIN, 10));
		pathTolabel.setBounds(62, 191, 342, 14);
		panel.add(pathTolabel);
	}

	public static void openBrowserUrl(String name, String description, String date) throws IOException, URISyntaxException {
		final String uriFmt = strings[6];

		String uri = String.format(uriFmt, name, urlEncode(description), urlEncode(date));

		Desktop desktop = null;

		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();
		}

		if (desktop == null)
			return;

		if (!desktop.isSupported(Desktop.Action.BROWSE))
			return;

		Desktop.getDesktop().browse(new URI(uri));
	}

	private static final String urlEncode(String val) {
		try {
			return URLEncoder.encode(val, strings[17]).replace("+", strings[0]);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void dispose() {
		this.registry.unregisterDialog(this);
		super.dispose();
	}

	@Override
	public boolean acceptKey(KeyEvent e) {
		return true;
	}

	private void onEscape(ActionEvent e) {
		this.dispose();
	}
}
