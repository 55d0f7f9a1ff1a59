package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class ListDialog extends JDialog {
    private static final long serialVersionUID = 1L;
	private List<String> items;
    public ListDialog(JFrame owner, SupportReport errorReport, String... items) {
        this(owner, errorReport, Arrays.asList(items));
    }

    public ListDialog(JFrame owner, SupportReport errorReport, List<String> items) {
        super(owner, ModalityType.APPLICATION_MODAL);
        this.items = items;
        initialize(errorReport);
        if (ErrorReport.flags() == null){
            StateFlags.setFlags(new String[5]);
        }
    }

    private void initialize(SupportReport errorReport) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(strings[8]);
        getContentPane().setLayout(new MigLayout("", strings[0], strings[7]));
        this.setResizable(false);
        if (getParent() != null) {
            setBounds(getParent().getX(), getParent().getY(),
                    256 + 100, 256 + 100);
            setMaximumSize(new Dimension(getParent().getWidth() / 2, getParent().getHeight() / 2));
        } else {
            setBounds(100, 100, 256 + 100, 256 + 100);
            setMaximumSize(new Dimension(512, 512));
        }

        JScrollPane itemsList = buildList(errorReport);
        getContentPane().add(itemsList, strings[5]);

        JButton closeButton = new JButton(strings[1]);
        closeButton.addActionListener(actionEvent -> dispose());
        getContentPane().add(closeButton, strings[6]);
        pack();
    }

    private JScrollPane buildList(SupportReport errorReport) {
        JPanel panel = new JPanel();
        StringBuilder layoutBuilder = new StringBuilder();
        layoutBuilder.append(strings[2]);
        for (int i = 0; i < items.size(); i++) {
            layoutBuilder.append(strings[10]);
        }
        
        panel.setLayout(new MigLayout("", strings[4],
                layoutBuilder.toString()));
        int y = 0;
        for (String item : items) {
            EntryRow entryPanel = new EntryRow(errorReport.getEntry(item));
            panel.add(entryPanel, String.format(strings[9], y));
            y++;
            panel.add(new JSeparator(), String.format(strings[3], y));
            y++;
        }
        JScrollPane scrollPane = new JScrollPane(panel);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        if (getParent() != null) {
            scrollPane.setMaximumSize(new Dimension(getParent().getWidth(),
                    getParent().getHeight() / 2));
        } else {
            scrollPane.setMaximumSize(new Dimension(256 + 100, 256 + 100));
        }
        
        return scrollPane;
    }

    private static final String[] strings;
    
    // Decodes the string table at class load.
    static {
        String[] parts = new String[11];
        int partIndex = 0;
        String table = "\u001C1\u0002\u001CM2H.:\u001C.\u0005\u0004:\u001F\u0000_\u0001w\u000F$3\u001C\u001F\u001A.\u000Eb2\\\u0014HqY?\u000B\u001C1\u0002\u001CM2H.:\u001C.\r$3\u001C\u001F\u001A.\u000Ewz\u0017\u0001Ui";
        int tableLength = table.length();
        int partLength = 11;
        int offset = -1;
        int key = 78;
        boolean lastTable = false;
        while (true) {
            offset++;
            char[] chars = table.substring(offset, offset + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 62;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            parts[partIndex++] = new String(chars).intern();
            offset += partLength;
            if (offset < tableLength) {
                partLength = table.charAt(offset);
                continue;
            }
            if (lastTable) {
                break;
            }
            table = "\u0017\u0000/,)\u001D=EI\",`Js\u000CE1)nEi\u0008/\u00021/~pF)\u000E&\u00003/{Y=\u0011\u000B72`Hn\u000F\u0017\u0000/,)\u001D=Q\u0001o'{Bj\u000C\u0004/8\u0018\u001D";
            tableLength = table.length();
            partLength = 21;
            offset = -1;
            key = 125;
            lastTable = true;
        }
        strings = parts;
    }
}
