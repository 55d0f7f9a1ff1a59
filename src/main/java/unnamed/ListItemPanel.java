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
		String data = "";
		int dataLength = data.length();
		int key = 20;
		boolean secondPart = false;
		char chunkLength = '\t';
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
			data = "";
			dataLength = data.length();
			chunkLength = '\n';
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
			listener.createToggleListener(this);
		});
		toggleButton.setIcon(IconLoader.loadIconFromParts( strings[40], strings[26], 16));
		toggleButton.setMaximumSize(new Dimension(40, 40));
		if (listener != null) {
			toggleButton.addActionListener(listener.createToggleListener(this));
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
			expandButton.setToolTipText(Messages2.format(strings[1], new Object[0]));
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
				if(mode==PanelState.HOVER){App.getInstance().getView().update(this);}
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
		Registry2.initializeColorTheme(new Registry2[1]);
		}
		}

	@Override
	public void setTitle(String text) {
		String abbreviated=TextTools.abbreviateMiddle(text, 24);
		titleLabel.setText(abbreviated);
		this.notifyChanged();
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
	public void setSelectedIndex(int index) {
		selectedIndex=index;
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public Job getType() {
		return notificationType;
	}

	@Override
	public Component applyMode(PanelState mode) {
		var keys=(ResultPanel.getDecodeKey());
		this.mode=mode;
		switch (this.mode) {
		case HOVER:
			getToggleButton().setText("");
			getToggleButton().setIcon(null);
			if(keys != null) {
				break;
			}
			// Without the key table the list icon is applied as well.
		case LIST:
			getToggleButton().setText("");
			getToggleButton().setIcon(IconLoader.loadIconFromParts(strings[40], strings[35], 16));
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
	public void notifyChanged() {
		listener.refresh();
	}

	@Override
	public AbstractButton getToggleButton() {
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
	public void detach() {
		listener.detach(this);
	}


	@Override
	public void appendLine(String path, String line) {
	}

	@Override
	@Nullable2
	public LogBuffer getLogBuffer() {
		return null;
	}

	
	@Override
	public void setCaption(String title) {
		updateCaption(title);
	}
}
