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
		deviceManager = ClContext.getInstance();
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
		
		JLabel deviceLabel = new JLabel(I18n.translate(strings[15], new Object[0])+"");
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
			ComponentUtils.setEnabledAll(panel, false);
		}
	}

	private void buildButtons() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, I18n.translate(strings[28], new Object[0]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panel, strings[23]);
		panel.setLayout(new MigLayout("", strings[18], strings[4]));

		JLabel showLabel = new JLabel(I18n.translate(strings[17], new Object[0])+"");
		panel.add(showLabel, strings[19]);

		JButton runButton = new JButton(I18n.translate(strings[25], new Object[0])+strings[21]);
		panel.add(runButton, strings[16]);
		runButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.DEMO_PATCH, true));

		JButton runHQButton = new JButton(I18n.translate(strings[20], new Object[0])+strings[9]);
		panel.add(runHQButton, strings[22]);
		runHQButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.DEMO_HQ_FLATTEN, true));

		boolean runsync = Feature.DEMOL_EDIT.isEnabled();
		runButton.setEnabled(runsync);
		runHQButton.setEnabled(runsync);

		//Demo Button
		JLabel demoLabel = new JLabel(I18n.translate(strings[26], new Object[0])+"");
		panel.add(demoLabel, strings[13]);

		JButton runSyncButton = new JButton(I18n.translate(strings[1], new Object[0])+strings[9]);
		runSyncButton.setEnabled(runsync);
		panel.add(runSyncButton, strings[14]);
		runSyncButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.VIRTUAL, false));

		//Render labels
		JLabel renderLabel = new JLabel(I18n.translate(strings[24], new Object[0])+"");
		panel.add(renderLabel, strings[2]);

		JButton runRenderButton = new JButton(I18n.translate(strings[29], new Object[0])+strings[9]);
		panel.add(runRenderButton, strings[6]);
		runRenderButton.addActionListener(evt -> PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.AUGMENT, false));

		renderLabel.setEnabled(false);
		runRenderButton.setEnabled(false);

		if(devices.isEmpty()) {
			ComponentUtils.setEnabledAll(panel, false);
		}
	}
	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] table = new String[31];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = 6;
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
			data = "";
			dataLength = "".length();
			chunkLength = 13;
			pos = -1;
			key = 119;
			secondPart = true;
		}
		strings = table;
	}
}
