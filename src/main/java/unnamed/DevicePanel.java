package unnamed;

import app.opencl.ClContext;

import com.jogamp.opencl.CLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class DevicePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	ClContext deviceManager;
	Patcher context;
	DistanceSettings preferences;
	
	private transient List<CLDevice> devices;
	
	/**
	 * Create the panel.
	 */
	public DevicePanel() {
		setLayout(new MigLayout(strings[8], strings[3], strings[5]));
		context = Patcher.getInstance();
		deviceManager = ClContext.getContext();
		preferences = DistanceSettings.getInstance();
		
		buildDeviceSelector();
		buildButtons();
	}

	private void buildDeviceSelector() {
		devices = deviceManager.hasDevices() ? deviceManager.getDevices() : new ArrayList<>();

		int selectedDevice = -1;
		Vector<String> deviceNames = new Vector<>();
		for(int i=0; i<devices.size(); i++) {
			deviceNames.add(devices.get(i).getName());
			if(devices.get(i)==deviceManager.getSelectedDevice()) {
				selectedDevice = i;
			}
		}
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, strings[10], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setLayout(new MigLayout("", strings[0], strings[4]));
		add(panel, strings[30]);
		
		JLabel deviceLabel = new JLabel(Messages2.getMessage(strings[15], new Object[0])+"");
		panel.add(deviceLabel, strings[27]);

		final JComboBox<String> box = new JComboBox<>(deviceNames);
		panel.add(box, strings[12]);
		box.setSelectedIndex(selectedDevice);
		box.addActionListener(evt -> {
			String currentSetting = OptionsDialog2.getCurrentSetting();
			if(!deviceManager.hasDevices())
				return;

			int currentIndex = box.getSelectedIndex();
			if(currentIndex<0 || currentIndex>=devices.size())
				return;

			App app = App.getInstance();
			if(deviceManager.trySelectDevice(devices.get(currentIndex))) {
				app.getWorkspace().getController().refresh();
				if(currentSetting==null)
					return;
			}
			JOptionPane.showMessageDialog(app.getFrame(),
				strings[11],
				strings[7],
				JOptionPane.WARNING_MESSAGE);
		});

		if(devices.isEmpty()) {
			ChangeBinder.setEnabledDeep(panel, false);
		}
	}

	private void buildButtons() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, Messages2.getMessage(strings[28], new Object[0]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panel, strings[23]);
		panel.setLayout(new MigLayout("", strings[18], strings[4]));

		JLabel showLabel = new JLabel(Messages2.getMessage(strings[17], new Object[0])+"");
		panel.add(showLabel, strings[19]);

		JButton runButton = new JButton(Messages2.getMessage(strings[25], new Object[0])+strings[21]);
		panel.add(runButton, strings[16]);
		runButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.DEMO_PATCH, true));

		JButton runHQButton = new JButton(Messages2.getMessage(strings[20], new Object[0])+strings[9]);
		panel.add(runHQButton, strings[22]);
		runHQButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.DEMO_HQ_FLATTEN, true));

		boolean runsync = Feature.DEMOL_EDIT.isIncluded();
		runButton.setEnabled(runsync);
		runHQButton.setEnabled(runsync);

		//Demo Button
		JLabel demoLabel = new JLabel(Messages2.getMessage(strings[26], new Object[0])+"");
		panel.add(demoLabel, strings[13]);

		JButton runSyncButton = new JButton(Messages2.getMessage(strings[1], new Object[0])+strings[9]);
		runSyncButton.setEnabled(runsync);
		panel.add(runSyncButton, strings[14]);
		runSyncButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.VIRTUAL, false));

		//Render labels
		JLabel renderLabel = new JLabel(Messages2.getMessage(strings[24], new Object[0])+"");
		panel.add(renderLabel, strings[2]);

		JButton runRenderButton = new JButton(Messages2.getMessage(strings[29], new Object[0])+strings[9]);
		panel.add(runRenderButton, strings[6]);
		runRenderButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.AUGMENT, false));

		renderLabel.setEnabled(false);
		runRenderButton.setEnabled(false);

		if(devices.isEmpty()) {
			ChangeBinder.setEnabledDeep(panel, false);
		}
	}
	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] table = new String[31];
		int count = 0;
		String data = "Yl8\u0016ZXi.W\n\u001DDj\u000CTX\u0011\u0005]Vr\"W\n\u001DD\u0008aT\u000F\u001D\u0008\u0007>1\u000BYV\u0011\u001E_\u001Bxk]\u000F,\u0002Yl\u0004Yl8,\u000EaT\u000F\u001D\u0008\u0006>1\u001D\u0004\u0003G@f\rMA\u0006\u001Fk{>fT\u0015\u0018KR\tk_\u0010\u0014\\D>3\u0001\u0003,\u001FM\rMA\u0006\u001Fk{>fT\u0015\u0018KRCVY\u0006QLRhkR\u0006QKXknUC\u001FGC>`TC\u0002M[{aE\u0006\u0015\u0006\u0017JjTC\u0001ZRhk^\u0016\u0002\u0008S{tX\u0000\u0014\u0008DjcH\u0010QAY>wB\u0006_\u000EaT\u000F\u001D\u0008\u0006>2\u001D\u0004\u0003G@f\u0008aT\u000F\u001D\u0008\u0007>0\u000EaT\u000F\u001D\u0008\u0006>0\u001D\u0004\u0003G@f";
		int dataLength = "Yl8\u0016ZXi.W\n\u001DDj\u000CTX\u0011\u0005]Vr\"W\n\u001DD\u0008aT\u000F\u001D\u0008\u0007>1\u000BYV\u0011\u001E_\u001Bxk]\u000F,\u0002Yl\u0004Yl8,\u000EaT\u000F\u001D\u0008\u0006>1\u001D\u0004\u0003G@f\rMA\u0006\u001Fk{>fT\u0015\u0018KR\tk_\u0010\u0014\\D>3\u0001\u0003,\u001FM\rMA\u0006\u001Fk{>fT\u0015\u0018KRCVY\u0006QLRhkR\u0006QKXknUC\u001FGC>`TC\u0002M[{aE\u0006\u0015\u0006\u0017JjTC\u0001ZRhk^\u0016\u0002\u0008S{tX\u0000\u0014\u0008DjcH\u0010QAY>wB\u0006_\u000EaT\u000F\u001D\u0008\u0006>2\u001D\u0004\u0003G@f\u0008aT\u000F\u001D\u0008\u0007>0\u000EaT\u000F\u001D\u0008\u0006>0\u001D\u0004\u0003G@f".length();
		int chunkLength = 13;
		int key = 68;
		boolean secondPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int n = 0;
			do {
				int mask;
				switch (n % 7) {
					case 0:
						mask = 70;
						break;
					case 1:
						mask = 117;
						break;
					case 2:
						mask = 39;
						break;
					case 3:
						mask = 53;
						break;
					case 4:
						mask = 108;
						break;
					case 5:
						mask = 115;
						break;
					default:
						mask = 90;
						break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
				n++;
			} while (n < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			data = "ug&+xa\u0017\u000ERg<.;5\r\u0001.70tsU\u000Bac$!s$JPr#x\rj_\u000B%ikZ\u001Dd9.wY\u0008Rg<.;4\r\u0001\u0012yk7*;uXPn96b$]Pv3*\u0003\u001F,~\u000ERg<.;5\r\u0000.70tsU\rRg<.;4\r\u0000.70ts\u0007cg>&~v\u0017\u0005ac$!s\nwk<.;cLAqj\u0008Rg<.;4\r\u0001\u000Exo1%~$]Pv3*rjJ\u0006cg>&~v\rRg<.;4\r\u0001.70ts";
			dataLength = "ug&+xa\u0017\u000ERg<.;5\r\u0001.70tsU\u000Bac$!s$JPr#x\rj_\u000B%ikZ\u001Dd9.wY\u0008Rg<.;4\r\u0001\u0012yk7*;uXPn96b$]Pv3*\u0003\u001F,~\u000ERg<.;5\r\u0000.70tsU\rRg<.;4\r\u0000.70ts\u0007cg>&~v\u0017\u0005ac$!s\nwk<.;cLAqj\u0008Rg<.;4\r\u0001\u000Exo1%~$]Pv3*rjJ\u0006cg>&~v\rRg<.;4\r\u0001.70ts".length();
			chunkLength = 7;
			pos = -1;
			key = 119;
			secondPart = true;
		}
		strings = table;
	}
}
