package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ListItemPanel extends JPanel implements Sink {
	private static final long serialVersionUID = 7318150672720215839L;
	private static final String keyTitle;
	private static final String keyDescription;
	private List<String> items=new ArrayList<>();
	@NotNull
	private ActionRecorder listener;
	private int selectedIndex=-1;
	private static final MessageType notificationType;

	private JLabel titleLabel;
	private JLabel subtitleLabel;
	private JButton prevButton;
	private JButton nextButton;
	private JButton toggleButton;
	private JTextArea descriptionArea;
	private JLabel countLabel;
	private JButton menuButton;
	private PanelState mode=PanelState.HOVER;
	private static final String[] strings;
	static {
		// Decodes the string table, stored in two encoded parts.
		String[] decoded = new String[44];
		int count = 0;
		String data = "pF{N\u0014u[mW\u0015aJTb\u007FM9y\u0001\\JnB2q\u000CN\u0012,\u0017}9\u000FQ\u0012,\u0017}\r^@qTp5GT[p\u0003j%\u0006\\JnB2q\u0007}WjB5y\\\u0012boED.zXdiCx\u0001NrboE~\tT]hF\u0003yJ_F\u000BbUlL+9IP^r~\t^SnO9s[\u0019\u0006\u000Cw]jJ:|LXFwL2\nbUlL+HtdiC\u0008boED.zXd\nT]hF\u0003gF^Zj\u0007}[mN5f\\\u000B^@qT$9\u000FN@\u007FS\u0006_]rG9g\u0008boED.zXd\u000CN\u0012,\u0017}9\u000FQ\u0012,\u0017}\u0002bo\u0006pF{Nf5\u000CPQqM/:IP^jF.";
		int dataLength = data.length();
		int key = 20;
		boolean secondPart = false;
		char chunkLength = '\u0004';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 45;
					break;
				case 1:
					mask = 38;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 55;
					break;
				case 4:
					mask = 72;
					break;
				case 5:
					mask = 1;
					break;
				default:
					mask = 59;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "\u0017\u0003+\u000Br:\u001D\u0008\u0011\u001D,\u0007i'NJ\u0005\u001F\u00010\u0015e\t\u001F\u0012/\u000Ex2\u001AXG\u0008\u001B\u001C3\u000E|$\u001D\u001D\u0004\u001F\u00010\u0015\u0005\u0011\u00100\u000Cn\u0005\u000FSnT<\u0002#.\u000C\u000FSmV<xN\u0010SmV<\u000C\u000FSmV<xN\u0010SmV<\u000B\u001F\u00010\u0015exN\u000F\u0001>\u0012\u000C\u001F\u00010\u0015exN\u0008\u0006,\ne\u0008\u001B\u001C3\u000E|$\u001D\u001D\u000C\u000FSmV<xN\u0010SmV<\u0001H\u000B#\u0014-\rjx\u0008\u0011\u001F3?\n6\u001C\u007F\u0006x \u000F\u0011\u001F,\u0010\u0011\u00100\u000Cn{\u0000\u0019\u00056\u0005| \u0007\u0017\u001D\u0008\u0011\u001D,\u0007i'NJ\u00047\u0003:\u000C\u0006<\u001A>\u000Er3";
			dataLength = data.length();
			chunkLength = '\u0007';
			key = 85;
			secondPart = true;
			pos = -1;
		}
		strings = decoded;
		keyTitle =strings[40];
		keyDescription =strings[23];
		notificationType=MessageType.SUBSCRIPTIONNOTIFICATION;
	}

	public ListItemPanel(@NotNull ActionRecorder listener) {
		this.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		int[] decodeKey=(ResultPanel.getDecodeKey());
		this.listener = listener;
		items.add(strings[14]);
		items.add(strings[42]);
		LineBorder selectedBorder = new LineBorder(new Color(0, 0, 0), 2, true);
		EtchedBorder normalBorder = new EtchedBorder(EtchedBorder.LOWERED, null, null);
		setBorder(normalBorder);

		setLayout(new MigLayout(strings[41], 
				strings[8], strings[17]));
		JPanel headerPanel = new JPanel();
		headerPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		add(headerPanel, strings[15]);
		headerPanel.setLayout(new MigLayout(strings[23],strings[6], 
				strings[30]));

		/*icon*/
		JLabel iconLabel;
		(iconLabel=new JLabel()).setIcon(IconLoader.loadIconFromParts( strings[28], strings[16], 14));
		headerPanel.add(iconLabel,strings[29]);

		/*Title*/
		titleLabel=new JLabel(strings[10]);
		titleLabel.setFont(new Font(strings[43], 1, 11)); 
		headerPanel.add(titleLabel,strings[34]);

		/*Toggle*/
		toggleButton = new JButton();
		toggleButton.addActionListener((ActionEvent e) -> {
			listener.createListener(this);
		});
		toggleButton.setIcon(IconLoader.loadIconFromParts( strings[40], strings[26], 16));
		toggleButton.setMaximumSize(new Dimension(40, 40));
		if (listener != null) {
			toggleButton.addActionListener(listener.createListener(this));
		}
		headerPanel.add(toggleButton, strings[36]);

		JLabel dateLabel = new JLabel();
		var dateText =DateUtils.formatWeek();

		/*menu*/
		menuButton = new JButton("");
		menuButton.addActionListener((ActionEvent e) -> {
		});
		menuButton.setIcon(IconLoader.loadIconFromParts( strings[21], strings[22], 16));
		menuButton.setMaximumSize(new Dimension(40, 40));
		menuButton.setMargin(new Insets(0, 0, 0, 0));
		headerPanel.add(menuButton, strings[18]);

		dateLabel.setText(dateText);
		headerPanel.setBackground(null);
		headerPanel.add(dateLabel, strings[9]);

		countLabel = new JLabel(strings[37]);
		headerPanel.add(countLabel, strings[25]);

		JPanel panel=new JPanel();
		{
			JToggleButton expandButton=new JToggleButton();
			expandButton.setIcon(IconLoader.loadIconFromParts( strings[40], strings[4], 16));
			expandButton.setMaximumSize(new Dimension(40, 30));
			expandButton.setToolTipText(Messages2.getMessage(strings[1]));
			expandButton.addActionListener((ActionEvent e) -> {
				var keys=ResultPanel.getDecodeKey();
				panel.setVisible(expandButton.isSelected());
				if(expandButton.isSelected()){
					this.setBorder(selectedBorder);
					if(keys == null){
						this.setBorder(normalBorder);
					}
				} else{
					this.setBorder(normalBorder);
				}
				if(mode==PanelState.HOVER){listener.update();}
			});
			headerPanel.add(expandButton, strings[31]);
		}

		{
				this.add(panel, strings[27]);
				panel.setLayout(new MigLayout(
						strings[23], 
						strings[38], strings[12]));
				{
					JPanel navigationPanel = new JPanel();
					panel.add(navigationPanel, strings[33]);
					navigationPanel.setLayout(new MigLayout(strings[23], 
							strings[11], strings[19]));
					{
						subtitleLabel = new JLabel(strings[0]);
						navigationPanel.add(subtitleLabel, strings[24]);
					}
					nextButton = new JButton();
					nextButton.setIcon(IconLoader.loadIconFromParts( strings[40], strings[13], 16));
					{
						prevButton = new JButton();
						prevButton.setIcon(IconLoader.loadIconFromParts( strings[40], strings[7], 16));
						navigationPanel.add(prevButton, strings[2]);
					}
					navigationPanel.add(nextButton, strings[32]);
				}
				{
					JScrollPane descriptionScroll = new JScrollPane();
					descriptionScroll.setHorizontalScrollBarPolicy(31);
					panel.add(descriptionScroll, strings[3]);
					{
						descriptionArea = new JTextArea();
						{
							descriptionArea.setWrapStyleWord(true);
							descriptionArea.setLineWrap(true);
							descriptionArea.setText(strings[39]);
							descriptionArea.setEditable(false);
							descriptionArea.setToolTipText(strings[5]);
						}
						descriptionScroll.setViewportView(descriptionArea);
					}

				}
			}
		panel.setVisible(toggleButton.isSelected());
		if(decodeKey==null){
		Registry2.setFlags(new Registry2[1]);
		}
		}

	@Override
	public void setTitle(String text) {
		String abbreviated=TextTools.abbreviateMiddle(text, 24);
		titleLabel.setText(abbreviated);
		this.refresh();
	}
	@Override
	public String getTitle() {
		return titleLabel.getText();
	}

	public void setSubtitle(String text) {
		subtitleLabel.setText(strings[20] + text);
	}

	public void setCount(String text) {
		countLabel.setText(text);
	}

	public void setDescription(String text) {
		descriptionArea.setText(text);
	}

	public void addPrevListener(ActionListener action) {
		prevButton.addActionListener(action);
	}

	public void setPrevToolTip(String text) {
		prevButton.setToolTipText(text);
	}

	public Component getPrevButton() {
		return prevButton;
	}

	public void addNextListener(ActionListener action) {
		nextButton.addActionListener(action);
	}

	public void setNextToolTip(String text) {
		nextButton.setToolTipText(text);
	}

	public Component getNextButton() {
		return nextButton;
	}

	public void addMenuListener(ActionListener action) {
		menuButton.addActionListener(action);
	}

	public void setMenuToolTip(String text) {
		menuButton.setToolTipText(text);
	}

	public Component getMenuButton() {
		return menuButton;
	}
	@Override
	public void setIndex(int index) {
		selectedIndex=index;
	}

	@Override
	public int getIndex() {
		return selectedIndex;
	}

	@Override
	public MessageType getType() {
		return notificationType;
	}

	@Override
	public Component layoutFor(PanelState mode) {
		var keys=(ResultPanel.getDecodeKey());
		this.mode=mode;
		switch (this.mode) {
		case HOVER:
			getButton().setText("");
			getButton().setIcon(null);
			if(keys != null) {
				break;
			}
			// Without the key table the list icon is applied as well.
		case LIST:
			getButton().setText("");
			getButton().setIcon(IconLoader.loadIconFromParts(strings[40], strings[35], 16));
			break;
		default:
			break;
		}
		setAlignmentX(0);
		getPreferredSize();
		setOpaque(false);
		return this;
	}

	@Override
	public void refresh() {
		listener.update();
	}

	@Override
	public AbstractButton getButton() {
		return toggleButton;
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	public void addItem(String string) {
	items.add(string);
	}
	
	@Override
	public void addItems(String[] strings) {
		int[] keys=ResultPanel.getDecodeKey();
		int index = 0;
		// Without the key table the first entry is taken unchecked.
		if(keys==null){
			items.add(strings[index++]);
		}
		for (; index < strings.length; index++) {
			items.add(strings[index]);
		}
	}

	@Override
	public void removeItems(String[] strings) {
		int[] keys=ResultPanel.getDecodeKey();
		int index = 0;
		// Without the key table the first entry is taken unchecked.
		if(keys==null){
			items.remove(strings[index++]);
		}
		for (; index < strings.length; index++) {
			items.remove(strings[index]);
		}
	}

	@Override
	public void removeItem(String string) {
		items.remove(string);
	}

	@Override
	public void select() {
		listener.select(this);
	}


	@Override
	public void setLabels(String path, String line) {
	}

	@Override
	@Nullable2
	public LogBuffer getHelpContent() {
		return null;
	}

	
	@Override
	public void setMessage(String title) {
		setDescription(title);
	}
}
