package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

/**
 * A generic report dialog implementation that has a single option that sets it to invisible.
 */
public class ReportDialog2 implements Supplier<JFrame> {
	
    private JPanel contentPanel;
    private JLabel messageLabel;
    final JFrame frame;
	private JLabel pathLabel;
	private static final String[] strings;

    /**
     * Initialises the dialog and populates it with the entries of the given source.
     */
    public ReportDialog2(Component parent, ReportSource reportSource) {
		
		String title = strings[17] + reportSource.getName() + strings[0];
		frame = new JFrame(title);
		
		Registry3.getRegistry();
		contentPanel = new JPanel();
        frame.setContentPane(contentPanel);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", strings[18], strings[12]));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        {
            JPanel top = new JPanel();
            top.setLayout(new MigLayout("", strings[5], strings[8]));
            contentPanel.add(top, strings[16]);
            messageLabel = new JLabel(strings[7]);
            top.add(messageLabel, strings[2]);
			
			
					Path file = reportSource.getPath().getFileName();
					String		pathtext = strings[9] + file + strings[6]+strings[15];
					
			
            pathLabel = new JLabel(pathtext);
            pathLabel.setToolTipText(reportSource.getPath().toString());
            top.add(pathLabel, strings[1]);
			pathLabel.addMouseListener(new PathMouseHandler(this, reportSource));
        }
        {
            JPanel panel = new JPanel();
            JScrollPane scrollPane = new JScrollPane(panel);
            scrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            JScrollBar vertical = scrollPane.getVerticalScrollBar();
            vertical.setUnitIncrement(vertical.getUnitIncrement() * 10);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            setMessage(strings[11] + reportSource.getName());
            addEntries(reportSource.getData(), panel);
            panel.add(Box.createVerticalGlue());
            contentPanel.add(scrollPane, strings[3]);
            {
                JLabel label = new JLabel(strings[13]);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                scrollPane.setColumnHeaderView(label);
            }
        }
        {
            JPanel buttonPanel = new JPanel();
            contentPanel.add(buttonPanel, strings[14]);
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
            buttonPanel.add(Box.createHorizontalGlue());
            JButton button = new JButton(Messages2.getMessage(strings[10], new Object[0]));
            button.addActionListener(e -> frame.setVisible(false));
            buttonPanel.add(button);
        }
        frame.pack();
        frame.setLocationRelativeTo(parent);
        frame.setSize(new Dimension(screenSize.width / 3, 2 * screenSize.height / 3));
        Registry2[] current = Registry2.getCurrent();
		if (current == null)
		{
			Registry2[] rt = new Registry2[4];
			Registry3.setRegistry(rt);
		}

    }

    /**
     * Shows the report, i.e., sets it visible.
     */
    public void show() {
        frame.setVisible(true);
        frame.toFront();
        frame.repaint();
        frame.requestFocus();
    }

    /**
     * Populates the given panel with entries from the given data.
     *
     */
    private void addEntries(ReportData data, JPanel entryPanel) {
		
		
		Registry3.getRegistry();
		
		for (Category category : Category.values()) {
        	if (data == null) {
                Log.logger.error(strings[4]);
                return;
            }
            List<ReportEntry> entries = data.getEntries(category);
            List<ReportEntry> buffer = new ArrayList<>();
            int number = 0;
			for (ReportEntry entry : entries) {
                if (entry.isIgnored()) {
                    continue;
                }
                number++;
                buffer.add(entry);
            }
            if (number != 0) {
                addGroupRow(entryPanel, category, number, buffer);
            }
		}
		
        }

    /**
     * Populates a row in the specified entry panel. The entries must all be for the given category and already pre-counted.
     */
    private void addGroupRow(JPanel entryPanel, Category category, int number, List<ReportEntry> entries) {
		
		Registry3.getRegistry();
		OutputPanel countLabel = new OutputPanel(category);
        StringBuilder builder = new StringBuilder();
        builder.append(OutputPanel.formatCount(number));
        List<Integer> currentLines = new ArrayList<>();
        String previousKey = "";
        for (ReportEntry entry : entries) {
            // If the key has changed, start a new entry
            if (Strings.isNotEmpty(previousKey) && !previousKey.equals(entry.getKey())) {
                // close off the previous entry
                if (Strings.isNotEmpty(previousKey)) {
                    builder.append(OutputPanel.formatText(previousKey));
                    builder.append(OutputPanel.formatIntList(currentLines));
                }
                currentLines.clear();
            }
            // Append to the current entry
            currentLines.add(entry.getIndex());
            previousKey = entry.getKey();
        }
        builder.append(OutputPanel.formatText(previousKey));
        builder.append(OutputPanel.formatIntList(currentLines));
        countLabel.appendLine(builder.toString());
        entryPanel.add(countLabel);
    }

    /**
     * Sets the message displayed in the dialog to a single line of text.
     *
     */
    public void setMessage(String message) {
        setMessageLines(new String[]{message});
    }

    /**
     * Gets the message displayed in the dialog.
     */
    public String getMessage() {
        return messageLabel.getText();
    }

    /**
     * Sets the message displayed in the dialog.
     */
    public void setMessageLines(String[] messageLines) {
        StringBuilder builder = new StringBuilder("");
		
					Registry3.getRegistry();
		for (String line : messageLines) {
			
            builder.append(line + "\n");
        }
        messageLabel.setText(builder.toString());
        messageLabel.repaint();
    }
	
    /**
     * @return the text of the report: the message, then the title and text of each group
     */
    public String getText() {
        StringBuilder text = new StringBuilder(getMessage());
        appendGroups(contentPanel, text);
        return text.toString();
    }

    private static void appendGroups(Container container, StringBuilder text) {
        for (Component child : container.getComponents()) {
            if (child instanceof OutputPanel) {
                OutputPanel group = (OutputPanel) child;
                text.append(group.getTitle()).append("\n").append(group.getText());
            } else if (child instanceof Container) {
                appendGroups((Container) child, text);
            }
        }
    }

	@Override
    public JFrame get() {
        return frame;
    }

    // Decodes the string table: two packed blocks of length-prefixed chunks, XOR-masked with a per-block key
    static {
        String[] decoded = new String[19];
        int count = 0;
        String packed = "J\u000E\u0000\u0004DN ]9RMOPo\u001Aa\u000E\u0000\u0004DN ]9SMOPo\u001Aa\r\u0000\u0004DN ]9RMOPo\u001A\u0016-\u000E\u0008Pe\u001Dv\u0011\u0015\u0008Fa\u0019xC\u0015G\u0002s\u0005v\u0014\u00068\u0006ZMw0\u0004_N]\u001C\r*\u000CXMr\u00199\u0011\u0004XMr\u0019\u00048<s\u007F\u001C_\t\\OlSJ\u0002\u0017M\u0002t\u0005|C\u0013MRo\u001FmC\u0008F\u0002<\u0018'";
        int packedLength = packed.length();
        char chunkLength = '\u0001';
        int pos = -1;
        int key = 20;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 20;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "0\u001DWAu\u00145\u0018TWc]`\u001E\u0001W@d\u0018mS\u0018VF\u007F]\n(,cUb\u0012~.*e\u001A:\u001CH]b\tl\u0017QY\\t]{\u0016\u0017MAu\u0019)\u0015\u0018TWc\u000E\u0010\u0014T^0M)A]_@\u007F\nq\u0007O^PF}\u00117\u000E\u0010\u0014T^0M)C]_@\u007F\nq\u000F:\u001CH]b\t)\u0001\u0014H]b\t)[\u0006(\u0016J]g ";
            packedLength = packed.length();
            chunkLength = '\u0005';
            pos = -1;
            key = 4;
            secondBlock = true;
        }
        strings = decoded;
    }
}
