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

	private static boolean floating;
	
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
		JRadioButton firstButton = ButtonFactory.createRadioButton(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), ToolBarPanel.strings[22], ToolBarPanel.strings[31], ToolBarPanel.strings[80], ToolBarPanel.strings[80], null, null, null, new Messages2(ToolBarPanel.strings[70]), 26);

		firstButton.addActionListener(event -> setModes(1, 1, ToolBarPanel.this.mapEditor.getViewKind()));

		modeBar.add(firstButton);
		this.firstRadio = firstButton;

		JRadioButton secondButton = ButtonFactory.createRadioButton(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), ToolBarPanel.strings[63], ToolBarPanel.strings[16], ToolBarPanel.strings[68], ToolBarPanel.strings[68], null, null, null, new Messages2(ToolBarPanel.strings[19]), 26);

		secondButton.addActionListener(event -> setModes(1, 2, ToolBarPanel.this.mapEditor.getViewKind()));

		secondButton.setDisabledIcon(ButtonFactory.createIcons(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString() + ToolBarPanel.strings[62]).get(0));

		modeBar.add(secondButton);
		this.secondRadio = secondButton;

		JRadioButton thirdButton = ButtonFactory.createRadioButton(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), ToolBarPanel.strings[78], ToolBarPanel.strings[9], ToolBarPanel.strings[27], ToolBarPanel.strings[27], null, null, null, new Messages2(ToolBarPanel.strings[20]), 26);

		thirdButton.addActionListener(event -> setModes(2, ToolBarPanel.this.mapEditor.getPrimaryMode(), 2));

		modeBar.add(thirdButton);
		this.thirdRadio = thirdButton;

		JRadioButton fourthButton = ButtonFactory.createRadioButton(new StringBuilder().append(ToolBarPanel.strings[67]).append(ToolBarPanel.strings[4]).toString(), ToolBarPanel.strings[56], ToolBarPanel.strings[50], ToolBarPanel.strings[75], ToolBarPanel.strings[75], null, null, null, new Messages2(ToolBarPanel.strings[49]), 26);

		fourthButton.addActionListener(event -> setModes(2, ToolBarPanel.this.mapEditor.getPrimaryMode(), 1));

		modeBar.add(fourthButton);
		this.fourthRadio = fourthButton;

		JRadioButton fifthButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[42], ToolBarPanel.strings[42], ToolBarPanel.strings[42], ToolBarPanel.strings[42], null, null, new ModeOneAction(this, ""), new Messages2(ToolBarPanel.strings[21]), 26);

		modeBar.add(fifthButton);
		this.fifthRadio = fifthButton;
		this.fifthRadio.setSelected(true);

		JRadioButton sixthButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[17], ToolBarPanel.strings[53], ToolBarPanel.strings[53], ToolBarPanel.strings[53], null, null, new ModeTwoAction(this, ""), new Messages2(ToolBarPanel.strings[39]), 26);

		modeBar.add(sixthButton);
		this.sixthRadio = sixthButton;
		this.sixthRadio.setSelected(true);

		JRadioButton seventhButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[14], ToolBarPanel.strings[14], ToolBarPanel.strings[14], ToolBarPanel.strings[14], null, null, new ModeThreeAction(this, ""), new Messages2(ToolBarPanel.strings[23]), 26);

		modeBar.add(seventhButton);
		this.seventhRadio = seventhButton;
		this.seventhRadio.setSelected(true);

		JRadioButton eighthButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[59], ToolBarPanel.strings[47], ToolBarPanel.strings[36], ToolBarPanel.strings[15], null, null, new ModeFourAction(this, ""), new Messages2(ToolBarPanel.strings[77]), 26);

		modeBar.add(eighthButton);
		this.eighthRadio = eighthButton;
		this.eighthRadio.setSelected(this.mapEditor.isShowHidden());

		JRadioButton ninthButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[52], ToolBarPanel.strings[52], ToolBarPanel.strings[52], ToolBarPanel.strings[52], null, null, new ModeFiveAction(this, ""), new Messages2(ToolBarPanel.strings[0]), 26);

		modeBar.add(ninthButton);
		this.ninthRadio = ninthButton;

		JRadioButton tenthButton = ButtonFactory.createRadioButton(ToolBarPanel.strings[67], ToolBarPanel.strings[48], ToolBarPanel.strings[48], ToolBarPanel.strings[48], ToolBarPanel.strings[48], null, null, new ModeSixAction(this, ""), new Messages2(ToolBarPanel.strings[8]), 26);

		modeBar.add(tenthButton);
		this.tenthRadio = tenthButton;
		bar.add(modeBar);
		bar.addSeparator();

		JToolBar commandBar = new JToolBar();
		commandBar.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
		commandBar.addSeparator();

		this.mapEditor.getSelected();

		JButton commandOne = ButtonFactory.createButton(ToolBarPanel.strings[67], ToolBarPanel.strings[12], ToolBarPanel.strings[12], ToolBarPanel.strings[12], ToolBarPanel.strings[12], null, null, new CommandOneAction(this, ""), new Messages2(ToolBarPanel.strings[76]), 26);

		commandOne.setEnabled(Feature.PLATINE_DETECTION.isIncluded());
		commandBar.add(commandOne);
		commandBar.addSeparator();
		this.commandOneButton = commandOne;
		this.commandOneButton.setDisabledIcon(ButtonFactory.createIcons(ToolBarPanel.strings[67] + ToolBarPanel.strings[24]).get(0));

		JButton commandTwo = ButtonFactory.createButton(ToolBarPanel.strings[67], ToolBarPanel.strings[41], ToolBarPanel.strings[41], ToolBarPanel.strings[41], ToolBarPanel.strings[41], null, null, new CommandTwoAction(this, ""), new Messages2(ToolBarPanel.strings[38]), 26);

		commandTwo.setEnabled(Feature.PLATINE_DETECTION.isIncluded());
		commandBar.add(commandTwo);
		commandBar.addSeparator();
		this.commandTwoButton = commandTwo;
		this.commandTwoButton.setDisabledIcon(ButtonFactory.createIcons(ToolBarPanel.strings[67] + ToolBarPanel.strings[74]).get(0));

		JButton commandThree = ButtonFactory.createButton(ToolBarPanel.strings[67], ToolBarPanel.strings[33], ToolBarPanel.strings[28], ToolBarPanel.strings[1], ToolBarPanel.strings[61], null, null, new CommandThreeAction(this, ""), new Messages2(ToolBarPanel.strings[29]), 26);

		commandThree.setEnabled(Feature.PLATINE_DETECTION.isIncluded());
		commandBar.add(commandThree);
		commandBar.addSeparator();
		this.commandThreeButton = commandThree;
		this.commandThreeButton.setDisabledIcon(ButtonFactory.createIcons(ToolBarPanel.strings[67] + ToolBarPanel.strings[69]).get(0));

		JButton commandFour = ButtonFactory.createButton(ToolBarPanel.strings[67], ToolBarPanel.strings[45], ToolBarPanel.strings[60], ToolBarPanel.strings[73], ToolBarPanel.strings[30], null, null, new CommandFourAction(this, ""), new Messages2(ToolBarPanel.strings[54]), 26);

		commandFour.setEnabled(Feature.PLATINE_DETECTION.isIncluded());
		commandBar.add(commandFour);
		commandBar.addSeparator();
		this.commandFourButton = commandFour;
		this.commandFourButton.setDisabledIcon(ButtonFactory.createIcons(ToolBarPanel.strings[67] + ToolBarPanel.strings[5]).get(0));

		bar.add(commandBar);

		JButton commandFive = ButtonFactory.createButton(ToolBarPanel.strings[67], ToolBarPanel.strings[79], ToolBarPanel.strings[79], ToolBarPanel.strings[79], ToolBarPanel.strings[79], null, null, new CommandFiveAction(this, ""), new Messages2(ToolBarPanel.strings[43]), 26);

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
		        String unsupported = Messages.format(ToolBarPanel.strings[34], new Object[0]); // a path may hold " ("
		        if (text.contains(unsupported))
		            text = text.substring(0, text.indexOf(unsupported));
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

		Session session = (Session) this.mapEditor.getSelected();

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
		Session session = (Session) this.mapEditor.getSelected();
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

	/** @return whether the map editor's tool bar floats rather than being docked in the editor */
	public static boolean isFloating() {
		return floating;
	}

	public static void setFloating(boolean value) {
		floating = value;
	}

	/** @return whether the tool bar is docked in the map editor */
	public static boolean isDocked() {
		return !floating;
	}

	/** @return true, an obfuscator predicate: each group of the preview's rows ends its case, and a previewed item shows ok */
	public static boolean radioSecond() {
		return true;
	}

	/** @return false, an obfuscator predicate: the preview's style loop checks its bound, and a change rebuilds once */
	public static boolean radioThird() {
		return false;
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
		String data = "\\/lH9Ml^<2y4T6W\"u}\u0006^%2}3C\u0005A&sy2\u0005A&sy2\u000B_/jd:ElX!r\"\u0013_/jd:ElX!r\".EnT`lc:\u001C\\/lH9Ml^<2y4T6S!hy2INT<hd>Et\u0001\u000B\u0019\\/lH9Ml^<2y4T6X hh/E{E'jh\u000CG'yz\u0002PwA`lc:\u000E\\/lH9Ml^<2n2Ta\u0013\\/lH9Ml^<2y4T6P>la$\u0016_/jd:ElX!r\"+M}F\u0011/isTvV\u0019\\/lH9Ml^<2y4T6E!l[8VlX-}a\u0018_/jd:ElX!r\".AtT-hR2J6A {\u001C_/jd:ElX!r\"+MkX,ua4Pan!r#-J\u007F\u000EG'yz\u0002VqV&h#-J\u007F\u0014_/jd:ElX!r\"/AkT:2}3C\u0005P;xd2\u0012\\/lH9Ml^<2y4T6B'xh\u0011\\/lH9Ml^<2y4T6E!l\u0012\\/lH9Ml^<2y4T6B }}\u000EG'yz\u0002Bj^ h#-J\u007F\u0015\\/lH9Ml^<2y4T6A'\u007Ff4J\u007F\u0016_/jd:ElX!r\"+M}F\u0011/isTvV\u0008U!\u007Fx0AvE\u0005P;xd2\u000CG'yz\u0002PwA`lc:\u0006^%2}3C\u0019\\/lH9Ml^<2y4T6P>la$fmE:sc\u0013_/jd:ElX!r\".EnT`lc:\u000EG'yz\u0002Bj^ h#-J\u007F\u0012\\/lH9Ml^<2y4T6B&sz\u0006^%2}3C\u001C\\/lH9Ml^<2~)ElD=2x3WmA>s\u007F)A|\u0008U!\u007Fx0AvE\u0019_/jd:ElX!r\"+MkX,ua4Pa\u001F>rj\u0014\\/lH9Ml^<2y4T6S!hy2I\u0017\\/lH9Ml^<2y4T6P*xY2hqB:\u0015\\/lH9Ml^<2y4T6P;hb\u001BMl";
		int dataLength = "\\/lH9Ml^<2y4T6W\"u}\u0006^%2}3C\u0005A&sy2\u0005A&sy2\u000B_/jd:ElX!r\"\u0013_/jd:ElX!r\".EnT`lc:\u001C\\/lH9Ml^<2y4T6S!hy2INT<hd>Et\u0001\u000B\u0019\\/lH9Ml^<2y4T6X hh/E{E'jh\u000CG'yz\u0002PwA`lc:\u000E\\/lH9Ml^<2n2Ta\u0013\\/lH9Ml^<2y4T6P>la$\u0016_/jd:ElX!r\"+M}F\u0011/isTvV\u0019\\/lH9Ml^<2y4T6E!l[8VlX-}a\u0018_/jd:ElX!r\".AtT-hR2J6A {\u001C_/jd:ElX!r\"+MkX,ua4Pan!r#-J\u007F\u000EG'yz\u0002VqV&h#-J\u007F\u0014_/jd:ElX!r\"/AkT:2}3C\u0005P;xd2\u0012\\/lH9Ml^<2y4T6B'xh\u0011\\/lH9Ml^<2y4T6E!l\u0012\\/lH9Ml^<2y4T6B }}\u000EG'yz\u0002Bj^ h#-J\u007F\u0015\\/lH9Ml^<2y4T6A'\u007Ff4J\u007F\u0016_/jd:ElX!r\"+M}F\u0011/isTvV\u0008U!\u007Fx0AvE\u0005P;xd2\u000CG'yz\u0002PwA`lc:\u0006^%2}3C\u0019\\/lH9Ml^<2y4T6P>la$fmE:sc\u0013_/jd:ElX!r\".EnT`lc:\u000EG'yz\u0002Bj^ h#-J\u007F\u0012\\/lH9Ml^<2y4T6B&sz\u0006^%2}3C\u001C\\/lH9Ml^<2~)ElD=2x3WmA>s\u007F)A|\u0008U!\u007Fx0AvE\u0019_/jd:ElX!r\"+MkX,ua4Pa\u001F>rj\u0014\\/lH9Ml^<2y4T6S!hy2I\u0017\\/lH9Ml^<2y4T6P*xY2hqB:\u0015\\/lH9Ml^<2y4T6P;hb\u001BMl".length();
		int chunkLength = '\u0012';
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
			data = "\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0003g2;I\u000B*\u0005\u007F-#n\u0011<\u0014\u001B\u001En+%{\u0004-\u0019`3cu\u0008)\u001F})\u0013p\u0004 \u0015}s<r\u0002\u0016\u001En+%{\u0004-\u0019`3co\u000B8\u0000P2\"2\u00157\u0017\u0014\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0014j1)h\u0000\u0010>`}%h\u00004P|8 y\u0006-\u0015k\u0013\u001En+%{\u0004-\u0019`3co\u0004/\u0015!-\"{\u0001J\u001C\u001En+%{\u0004-\u0019`3cj\u000C*\u0019m4 u\u0011 /`3bl\u000B>\u0013\u001En+%{\u0004-\u0019`3cq\n/\u0015!-\"{\u001A\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0012`)8s\u0008\u001B\u0005{)#r\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u000E$j0<s\u00178\u0002v}*u\t<\u0018\u001En+%{\u0004-\u0019`3cj\u000C<\u0007P?-\u007F\u000Ew\u0000a:\u001A\u001En+%{\u0004-\u0019`3cn\u0000*\u0015{\u0002$s\u0013<\u0002!-\"{\u0015\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0013g<\"{\u0000=\u0005\u0006f9)s\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u001C\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0011k9\u0019r\u0016,\u0000\u007F2>h\u0000=\u0005\u0006f9)s\u0019\u001En+%{\u0004-\u0019`3cj\u000C*\u0019m4 u\u0011 ^\u007F3+\u0019\u001En+%{\u0004-\u0019`3co\u0004/\u0015P5#j\u0000+^\u007F3+\u0006\u001Fds<r\u0002\u0010\u0006f8;C\u00170\u0017g)x)K)\u001Eh\u000E\u0006f8;C\u00170\u0017g)bl\u000B>\u00064f< s\u0002\u0001\u000E\u0011\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0004`-\u0006\u0019l2\"oJ\u000E\u0006f8;C\u00170\u0017g)bl\u000B>\u0006\u001Fds<r\u0002\u0013\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0016}2\"h\u001D\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0011k9\u0018s)0\u0003{\u001F9h\u00116\u001E\u00064f< s\u0002\u0013\u001En+%{\u0004-\u0019`3co\u0004/\u0015!-\"{\u001B\u001En+%{\u0004-\u0019`3cu\u0008)\u001F})\u0013p\u0004 \u0015}s<r\u0002\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u0018\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0003g2;^\u0010-\u0004`3\u0014\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0018f9(y\u000B\u000C\u0006f8;C\u00116\u0000!-\"{\n\u0013n3/y\tw\u0000a:\u000E\u0006f8;C\u0003+\u001Fa)bl\u000B>";
			dataLength = "\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0003g2;I\u000B*\u0005\u007F-#n\u0011<\u0014\u001B\u001En+%{\u0004-\u0019`3cu\u0008)\u001F})\u0013p\u0004 \u0015}s<r\u0002\u0016\u001En+%{\u0004-\u0019`3co\u000B8\u0000P2\"2\u00157\u0017\u0014\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0014j1)h\u0000\u0010>`}%h\u00004P|8 y\u0006-\u0015k\u0013\u001En+%{\u0004-\u0019`3co\u0004/\u0015!-\"{\u0001J\u001C\u001En+%{\u0004-\u0019`3cj\u000C*\u0019m4 u\u0011 /`3bl\u000B>\u0013\u001En+%{\u0004-\u0019`3cq\n/\u0015!-\"{\u001A\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0012`)8s\u0008\u001B\u0005{)#r\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u000E$j0<s\u00178\u0002v}*u\t<\u0018\u001En+%{\u0004-\u0019`3cj\u000C<\u0007P?-\u007F\u000Ew\u0000a:\u001A\u001En+%{\u0004-\u0019`3cn\u0000*\u0015{\u0002$s\u0013<\u0002!-\"{\u0015\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0013g<\"{\u0000=\u0005\u0006f9)s\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u001C\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0011k9\u0019r\u0016,\u0000\u007F2>h\u0000=\u0005\u0006f9)s\u0019\u001En+%{\u0004-\u0019`3cj\u000C*\u0019m4 u\u0011 ^\u007F3+\u0019\u001En+%{\u0004-\u0019`3co\u0004/\u0015P5#j\u0000+^\u007F3+\u0006\u001Fds<r\u0002\u0010\u0006f8;C\u00170\u0017g)x)K)\u001Eh\u000E\u0006f8;C\u00170\u0017g)bl\u000B>\u00064f< s\u0002\u0001\u000E\u0011\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0004`-\u0006\u0019l2\"oJ\u000E\u0006f8;C\u00170\u0017g)bl\u000B>\u0006\u001Fds<r\u0002\u0013\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0016}2\"h\u001D\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0011k9\u0018s)0\u0003{\u001F9h\u00116\u001E\u00064f< s\u0002\u0013\u001En+%{\u0004-\u0019`3co\u0004/\u0015!-\"{\u001B\u001En+%{\u0004-\u0019`3cu\u0008)\u001F})\u0013p\u0004 \u0015}s<r\u0002\u000F\u0006f8;C\u00076\u0004{2!2\u00157\u0017\u0018\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0003g2;^\u0010-\u0004`3\u0014\u001Dn-\tx\u000C-\u001F}s8u\u0015w\u0018f9(y\u000B\u000C\u0006f8;C\u00116\u0000!-\"{\n\u0013n3/y\tw\u0000a:\u000E\u0006f8;C\u0003+\u001Fa)bl\u000B>".length();
			chunkLength = '\u001D';
			position = -1;
			key = 96;
		}

		strings = decoded;
	}
}
