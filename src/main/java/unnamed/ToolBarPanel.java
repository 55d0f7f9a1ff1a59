package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import geometry.Vector3;

public class ToolBarPanel {

	MapEditorView mapEditor;

	private JRadioButton firstRadio = null;
	private JRadioButton secondRadio = null;
	private JRadioButton thirdRadio = null;
	private JRadioButton fourthRadio = null;
	private JRadioButton fifthRadio = null;
	private JRadioButton sixthRadio = null;
	private JRadioButton seventhRadio = null;
	private JRadioButton eighthRadio = null;
	private JRadioButton ninthRadio = null;
	private JRadioButton tenthRadio = null;
	private JButton commandOneButton = null;
	private JButton commandTwoButton = null;
	private JButton commandThreeButton = null;
	private JButton commandFourButton = null;
	private JButton commandFiveButton = null;
	private JLabel statusLabel = null;

	private ToolBarSettings settings = new ToolBarSettings();

	private boolean built = false;

	private Clipboard clipboard = null;

	private JToolBar toolBar;
	
	private static boolean flag;
	
	public JToolBar getToolBar() {
		return toolBar;
	}

	public ToolBarPanel(MapEditorView mapEditor) {
		this.mapEditor = mapEditor;
		this.toolBar = createToolBar();
	}

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar(0);
		bar.setFloatable(false);
		JToolBar modeBar = new JToolBar();
		modeBar.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
		JRadioButton firstButton = ButtonFactory.createRadioButton(Messages.DEFAULT, ButtonFactory.iconPaths(ToolBarPanel.strings[22], ToolBarPanel.strings[31], ToolBarPanel.strings[80]), new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), null, null, new Messages(ToolBarPanel.strings[70]), 26);

		firstButton.addActionListener(event -> setModes(1, 1, ToolBarPanel.this.mapEditor.getViewKind()));

		modeBar.add(firstButton);
		this.firstRadio = firstButton;

		JRadioButton secondButton = ButtonFactory.createRadioButton(Messages.DEFAULT, ButtonFactory.iconPaths(ToolBarPanel.strings[63], ToolBarPanel.strings[16], ToolBarPanel.strings[68]), new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), null, null, new Messages(ToolBarPanel.strings[19]), 26);

		secondButton.addActionListener(event -> setModes(1, 2, ToolBarPanel.this.mapEditor.getViewKind()));

		secondButton.setDisabledIcon(IconLoader.load(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), ToolBarPanel.strings[62], 26));

		modeBar.add(secondButton);
		this.secondRadio = secondButton;

		JRadioButton thirdButton = ButtonFactory.createRadioButton(Messages.DEFAULT, ButtonFactory.iconPaths(ToolBarPanel.strings[78], ToolBarPanel.strings[9], ToolBarPanel.strings[27]), new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), null, null, new Messages(ToolBarPanel.strings[20]), 26);

		thirdButton.addActionListener(event -> setModes(2, ToolBarPanel.this.mapEditor.getPrimaryMode(), 2));

		modeBar.add(thirdButton);
		this.thirdRadio = thirdButton;

		JRadioButton fourthButton = ButtonFactory.createRadioButton(Messages.DEFAULT, ButtonFactory.iconPaths(ToolBarPanel.strings[56], ToolBarPanel.strings[50], ToolBarPanel.strings[75]), new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), null, null, new Messages(ToolBarPanel.strings[49]), 26);

		fourthButton.addActionListener(event -> setModes(2, ToolBarPanel.this.mapEditor.getPrimaryMode(), 1));

		modeBar.add(fourthButton);
		this.fourthRadio = fourthButton;

		JRadioButton fifthButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[42], ToolBarPanel.strings[42], ToolBarPanel.strings[42], ToolBarPanel.strings[42], ToolBarPanel.strings[67], null, new ModeOneAction(this, ""), new Messages(ToolBarPanel.strings[21]), 26);

		modeBar.add(fifthButton);
		this.fifthRadio = fifthButton;
		this.fifthRadio.setSelected(true);

		JRadioButton sixthButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[17], ToolBarPanel.strings[53], ToolBarPanel.strings[53], ToolBarPanel.strings[53], ToolBarPanel.strings[67], null, new ModeTwoAction(this, ""), new Messages(ToolBarPanel.strings[39]), 26);

		modeBar.add(sixthButton);
		this.sixthRadio = sixthButton;
		this.sixthRadio.setSelected(true);

		JRadioButton seventhButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[14], ToolBarPanel.strings[14], ToolBarPanel.strings[14], ToolBarPanel.strings[14], ToolBarPanel.strings[67], null, new ModeThreeAction(this, ""), new Messages(ToolBarPanel.strings[23]), 26);

		modeBar.add(seventhButton);
		this.seventhRadio = seventhButton;
		this.seventhRadio.setSelected(true);

		JRadioButton eighthButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[59], ToolBarPanel.strings[47], ToolBarPanel.strings[36], ToolBarPanel.strings[15], ToolBarPanel.strings[67], null, new ModeFourAction(this, ""), new Messages(ToolBarPanel.strings[77]), 26);

		modeBar.add(eighthButton);
		this.eighthRadio = eighthButton;
		this.eighthRadio.setSelected(this.mapEditor.isShowHidden());

		JRadioButton ninthButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[52], ToolBarPanel.strings[52], ToolBarPanel.strings[52], ToolBarPanel.strings[52], ToolBarPanel.strings[67], null, new ModeFiveAction(this, ""), new Messages(ToolBarPanel.strings[0]), 26);

		modeBar.add(ninthButton);
		this.ninthRadio = ninthButton;

		JRadioButton tenthButton = ButtonFactory.createActionRadioButton(Messages.DEFAULT, ToolBarPanel.strings[48], ToolBarPanel.strings[48], ToolBarPanel.strings[48], ToolBarPanel.strings[48], ToolBarPanel.strings[67], null, new ModeSixAction(this, ""), new Messages(ToolBarPanel.strings[8]), 26);

		modeBar.add(tenthButton);
		this.tenthRadio = tenthButton;
		bar.add(modeBar);
		bar.addSeparator();

		JToolBar commandBar = new JToolBar();
		commandBar.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
		commandBar.addSeparator();

		this.mapEditor.getSelected();

		JButton commandOne = ButtonFactory.createButton(Messages.DEFAULT, ToolBarPanel.strings[12], ToolBarPanel.strings[12], ToolBarPanel.strings[12], ToolBarPanel.strings[12], ToolBarPanel.strings[67], null, new CommandOneAction(this, ""), new Messages(ToolBarPanel.strings[76]), 26);

		commandOne.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
		commandBar.add(commandOne);
		commandBar.addSeparator();
		this.commandOneButton = commandOne;
		this.commandOneButton.setDisabledIcon(IconLoader.load(ToolBarPanel.strings[67], ToolBarPanel.strings[24], 26));

		JButton commandTwo = ButtonFactory.createButton(Messages.DEFAULT, ToolBarPanel.strings[41], ToolBarPanel.strings[41], ToolBarPanel.strings[41], ToolBarPanel.strings[41], ToolBarPanel.strings[67], null, new CommandTwoAction(this, ""), new Messages(ToolBarPanel.strings[38]), 26);

		commandTwo.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
		commandBar.add(commandTwo);
		commandBar.addSeparator();
		this.commandTwoButton = commandTwo;
		this.commandTwoButton.setDisabledIcon(IconLoader.load(ToolBarPanel.strings[67], ToolBarPanel.strings[74], 26));

		JButton commandThree = ButtonFactory.createButton(Messages.DEFAULT, ToolBarPanel.strings[33], ToolBarPanel.strings[28], ToolBarPanel.strings[1], ToolBarPanel.strings[61], ToolBarPanel.strings[67], null, new CommandThreeAction(this, ""), new Messages(ToolBarPanel.strings[29]), 26);

		commandThree.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
		commandBar.add(commandThree);
		commandBar.addSeparator();
		this.commandThreeButton = commandThree;
		this.commandThreeButton.setDisabledIcon(IconLoader.load(ToolBarPanel.strings[67], ToolBarPanel.strings[69], 26));

		JButton commandFour = ButtonFactory.createButton(Messages.DEFAULT, ToolBarPanel.strings[45], ToolBarPanel.strings[60], ToolBarPanel.strings[73], ToolBarPanel.strings[30], ToolBarPanel.strings[67], null, new CommandFourAction(this, ""), new Messages(ToolBarPanel.strings[54]), 26);

		commandFour.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
		commandBar.add(commandFour);
		commandBar.addSeparator();
		this.commandFourButton = commandFour;
		this.commandFourButton.setDisabledIcon(IconLoader.load(ToolBarPanel.strings[67], ToolBarPanel.strings[5], 26));

		bar.add(commandBar);

		JButton commandFive = ButtonFactory.createButton(Messages.DEFAULT, ToolBarPanel.strings[79], ToolBarPanel.strings[79], ToolBarPanel.strings[79], ToolBarPanel.strings[79], ToolBarPanel.strings[67], null, new CommandFiveAction(this, ""), new Messages(ToolBarPanel.strings[43]), 26);

		bar.add(Box.createHorizontalGlue());
		bar.add(commandFive);
		this.commandFiveButton = commandFive;

		this.statusLabel = new JLabel(ToolBarPanel.strings[44]);
		this.statusLabel.setFont(new Font(ToolBarPanel.strings[64], 1, 14));
		this.statusLabel.setBorder(new EmptyBorder(5, 20, 5, 10));
		addCopyMenu(this.statusLabel, Messages.format(ToolBarPanel.strings[10], new Object[0]), true);
		bar.add(this.statusLabel);

		this.built = true;
		bar.invalidate();
		return bar;
	}

	private void addCopyMenu(JLabel label, String itemText, boolean extractValue) {
		JPopupMenu menu = new JPopupMenu();
		attachMenu(label, menu);
		JMenuItem item = new JMenuItem(itemText);

		// Copies the label text (optionally only its value part) to the system clipboard.
		item.addActionListener(event -> {
		    String text = label.getText();
		    if (extractValue) {
		        if (text.contains(ToolBarPanel.strings[46])) {
		            text = text.substring(1 + text.indexOf(ToolBarPanel.strings[7]));
		        }
		        if (text.contains(""))
		            text = text.substring(0, text.indexOf(""));
		    }
		    text = text.trim();
		    StringSelection selection = new StringSelection(text);
		    ToolBarPanel.this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		    ToolBarPanel.this.clipboard.setContents(selection, null);
		});

		menu.add(item);
	}

	private static void attachMenu(Component component, JPopupMenu menu) {
		component.addMouseListener(new PopupListener(menu));
	}

	public void refresh() {
		boolean flagSet = getFlag();

		if (!this.built) {
			return;
		}

		Session session = this.mapEditor.getSelected();

		this.firstRadio.setVisible(true);
		this.secondRadio.setVisible(true);
		this.thirdRadio.setVisible(true);
		this.fourthRadio.setVisible(true);
		this.fifthRadio.setVisible(true);
		this.sixthRadio.setVisible(true);
		this.seventhRadio.setVisible(true);
		this.eighthRadio.setVisible(true);
		this.ninthRadio.setVisible(true);
		this.tenthRadio.setVisible(true);
		this.commandOneButton.setVisible(true);
		this.commandTwoButton.setVisible(true);
		this.commandFourButton.setVisible(true);
		this.commandThreeButton.setVisible(true);
		this.commandFiveButton.setVisible(true);
		this.statusLabel.setVisible(true);

		if (session == null) {
			return;
		}

		Vector3 normal = session.getNormal();
		boolean vertical = Math.abs(normal.y) == 1.0;
		if (vertical) {
			JRadioButton thirdButton = this.thirdRadio;
			String tooltip = Messages.format(ToolBarPanel.strings[13], new Object[0]);
			thirdButton.setToolTipText(tooltip);

			this.fourthRadio.setToolTipText(Messages.format(ToolBarPanel.strings[6], new Object[0]));
		}

		if (!vertical || !flagSet) {
			this.thirdRadio.setToolTipText(Messages.format(ToolBarPanel.strings[66], new Object[0]));
			this.fourthRadio.setToolTipText(Messages.format(ToolBarPanel.strings[37], new Object[0]));
		}
		
		if (this.mapEditor.getPrimaryMode() == 1) {
			String type = session.getType();
			if ((type.equals(ToolBarPanel.strings[2])) || (type.equals(ToolBarPanel.strings[58])) || (type.equals(ToolBarPanel.strings[18])) || (type.equals(ToolBarPanel.strings[35])))
			{
				this.secondRadio.setEnabled(false);
				
				if (!flagSet) {
					this.secondRadio.setEnabled(true);
				}
				
			} else {
				this.secondRadio.setEnabled(true);
			}

			this.firstRadio.setSelected(this.mapEditor.getPrimaryMode() == 1);
			this.secondRadio.setSelected(this.mapEditor.getPrimaryMode() != 1);

			if (!flagSet) {
				this.thirdRadio.setSelected(this.mapEditor.getViewKind() == 2);
				this.fourthRadio.setSelected(this.mapEditor.getViewKind() == 1);
			}
				
		} else {
			this.thirdRadio.setSelected(this.mapEditor.getViewKind() == 2);
			this.fourthRadio.setSelected(this.mapEditor.getViewKind() == 1);
		}

		boolean extendedTools = session.hasExtendedTools();
		this.fifthRadio.setVisible(extendedTools);
		this.sixthRadio.setVisible(extendedTools);
		this.seventhRadio.setVisible(extendedTools);
		this.eighthRadio.setVisible(extendedTools);
		this.ninthRadio.setVisible(extendedTools);
		this.tenthRadio.setVisible(extendedTools);
		this.commandTwoButton.setVisible(extendedTools);
		this.commandFourButton.setVisible(extendedTools);
		this.commandThreeButton.setVisible(extendedTools);
		this.commandFiveButton.setVisible(extendedTools);

		String name = session.getName();

		String rawName = session.getName();
		if (rawName.startsWith(ToolBarPanel.strings[65])) {
			name = ToolBarPanel.strings[51];
		}

		this.commandTwoButton.setMinimumSize(new Dimension(50, 40));

		boolean supported = session.supports((byte) 2);
		if (!supported) {
			this.commandOneButton.setEnabled(false);
			this.commandOneButton.setToolTipText(Messages.format(ToolBarPanel.strings[40], new Object[0]));
			this.commandTwoButton.setEnabled(false);
			this.commandTwoButton.setToolTipText(Messages.format(ToolBarPanel.strings[57], new Object[0]));
			this.commandFourButton.setEnabled(false);
			this.statusLabel.setText(name + ToolBarPanel.strings[7] + session.getDescription() + Messages.format(ToolBarPanel.strings[34], new Object[0]));

			this.statusLabel.setToolTipText(this.statusLabel.getText());
			this.statusLabel.setFont(new Font(ToolBarPanel.strings[72], 2, 14));
			this.statusLabel.setForeground(Color.GRAY);
		}

		if (supported || !flagSet) {
			this.commandOneButton.setEnabled(true);
			this.commandOneButton.setToolTipText(Messages.format(ToolBarPanel.strings[32], new Object[0]));
			this.commandTwoButton.setEnabled(true);
			this.commandTwoButton.setToolTipText(Messages.format(ToolBarPanel.strings[71], new Object[0]));
			this.commandFourButton.setEnabled(true);
			this.statusLabel.setText(name + ToolBarPanel.strings[7] + session.getDescription());
			this.statusLabel.setToolTipText(this.statusLabel.getText());
			this.statusLabel.setFont(new Font(ToolBarPanel.strings[72], 1, 14));
			this.statusLabel.setForeground(Color.BLACK);
			this.commandTwoButton.setMinimumSize(new Dimension(100, 40));
		}

		this.commandThreeButton.setMinimumSize(new Dimension(50, 40));
		String type = session.getType();

		if ((session.supports((byte) 2)) && (session.isReady()) && (type.equals(ToolBarPanel.strings[2]))) {
			this.commandThreeButton.setEnabled(true);
			this.commandThreeButton.setToolTipText(Messages.format(ToolBarPanel.strings[11], new Object[0]));
			this.commandThreeButton.setMinimumSize(new Dimension(100, 40));
			if (flagSet) {
				return;
			}
		}
		this.commandThreeButton.setEnabled(false);
	}

	public void setModes(int secondaryMode, int primaryMode, int viewKind) {
		Session session = this.mapEditor.getSelected();
		if ((session != null) && (secondaryMode == 1)) {
			String type = session.getType();
			if ((type.equals(ToolBarPanel.strings[3])) || (type.equals(ToolBarPanel.strings[55])) || (type.equals(ToolBarPanel.strings[26])) || (type.equals(ToolBarPanel.strings[25])))
			{
				primaryMode = 1;
			}
		}

		this.mapEditor.setSecondaryMode(secondaryMode);
		this.mapEditor.setPrimaryMode(primaryMode);
		this.mapEditor.setViewKind(viewKind);
		this.mapEditor.resetView();
		refresh();
	}

	public static boolean getFlag() {
		return flag;
	}
	
	public static void setFlag(boolean value) {
		flag = value;
	}
	
	public static boolean isFlagCleared(){
		
		if (!getFlag()) {
			return true;
		} 
		return false;
	}

	private static final String[] strings;

	// Decodes the string table: two encoded parts, each split into length-prefixed chunks.
	static {
		String[] decoded = new String[81];
		int count = 0;
		setFlag(true);
		String data = "";
		int dataLength = "".length();
		int chunkLength = '*';
		int position = -1;
		int key = 33;
		boolean lastPart = false;

		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 16;
						break;

					case 1:
						mask = 111;
						break;

					case 2:
						mask = 61;
						break;

					case 3:
						mask = 44;
						break;

					case 4:
						mask = 124;
						break;

					case 5:
						mask = 5;
						break;

					default:
						mask = 57;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();

			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = '\n';
			position = -1;
			key = 96;
		}

		strings = decoded;
	}
}
