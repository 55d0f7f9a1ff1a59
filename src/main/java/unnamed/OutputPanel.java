package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class OutputPanel extends JPanel {

    private JLabel titleLabel;
    private JTextArea textArea;


    public OutputPanel(TextSource source) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        JPanel panel = new JPanel();
        panel.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
        panel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        add(panel);
        panel.setLayout(new MigLayout("", strings[1], strings[9]));

        JLabel captionLabel = new JLabel(strings[15]);
        captionLabel.setFont(new Font(strings[3], Font.PLAIN, 15));
        panel.add(captionLabel, strings[16]);

        titleLabel = new JLabel();
        titleLabel.setFont(new Font(strings[10], Font.BOLD, 15));
        titleLabel.setText((source != null) ? source.getText() : strings[6]);
        panel.add(titleLabel, strings[14]);

        JPanel panelControls = new JPanel();
        panel.add(panelControls, strings[5]);

        textArea = new JTextArea(strings[8]);
        textArea.setOpaque(false);
        textArea.setEditable(false);


        panelControls.add(textArea);
        panelControls = new JPanel();
        panel.add(panelControls, strings[12]);
        panelControls.setVisible(false);
        addButtons(panelControls, 0);
        setVisible(true);
    }


    private void addButtons(JPanel panel, int ac) {
        int i = 0;
        // a present registry adds the first button before the bounds check
        boolean skipCheck = Registry2.getRegistry() != null;
        while (skipCheck || i < ac) {
            skipCheck = false;
            panel.add(new JButton(strings[11]));
            i++;
        }
    }

    public void appendLine(String str) {
        appendLines(new String[]{str});
    }

    public void appendLines(String[] lines) {
        StringBuilder sb = new StringBuilder("");
        Registry2[] registry = Registry2.getRegistry();
        int length = lines.length;
        int i = 0;
        // a present registry appends the first line before the bounds check
        boolean skipCheck = registry != null;
        while (skipCheck || i < length) {
            skipCheck = false;
            sb.append(lines[i] + "\n");
            i++;
        }
        textArea.setText(sb.toString());
        textArea.repaint();
    }

    public String getText() {
        return textArea.getText();
    }

    /** @return the title of the group shown */
    public String getTitle() {
        return titleLabel.getText();
    }

    public static String formatRecord(ReportEntry r) {
        return new StringBuilder(strings[4]).append(r.getKey()).append("\n")
                .toString();
    }

    public static String formatText(String text) {
        return new StringBuilder(strings[2]).append(text).append("\n").toString();
    }

    public static String formatCount(int count) {
        return new StringBuilder(strings[0]).append(count).append("\n").toString();
    }

    public static String formatIntList(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        Registry2[] registry = Registry2.getRegistry();
        int count = 0;
        int ac = list.size();
        Iterator<Integer> iterator = list.iterator();
        // a present registry takes the first element before checking hasNext
        boolean skipCheck = registry != null;
        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            int i = iterator.next();
            if (count < ac - 1) {
                sb.append(new StringBuilder("").append(i).append(strings[7]).toString());
            }
            // with a registry present the separator entry is followed by the plain value as well
            if (count >= ac - 1 || registry != null) {
                sb.append("" + i);
            }

            count++;
        }
        return new StringBuilder(strings[13]).append(sb.toString()).append("\n").toString();
    }

    private static final String[] strings;

    // strings are stored XOR-masked in two length-prefixed segments
    static {
        String[] ss = new String[17];
        int count = 0;
        String data = "l\u001Cq\u0017U8Y\u0013R\u0008r/^\u0002N2]t\u0006g\u0013h\u0000\u0006}\u0006m\u001Bd\tS:\u0007l\u001Cq\u0017Eg\n\u0011J\u0017i\t\u001Cm\n\u0018R7E\rqM[\u001Dr\u0006{\u0017u\nN)\u0002\u0005R\u0004g\u001Dk\u0000";
        int dataLength = data.length();
        int partLength = '\u0009';
        int pos = -1;
        int key = 4;
        boolean lastSegment = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 45;
                        break;
                    case 1:
                        mask = 118;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 97;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            ss[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastSegment) {
                break;
            }
            data = "&{\nV\u001Af\t }\u000C\u00069O0]\u0007n\u00022m\u000C\u001EC=]H9^O\u0006c\u0011Y\u00083S<S\r{D]\u0008\u001EC=]H8^M\t>G%T\u000Ff\u000C\u0004\u001C\u0008\u001EC=]H9^M";
            dataLength = data.length();
            partLength = '\n';
            pos = -1;
            key = 80;
            lastSegment = true;
        }
        strings = ss;
    }
}
