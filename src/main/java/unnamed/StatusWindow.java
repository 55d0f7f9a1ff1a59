package unnamed;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class StatusWindow extends JWindow {
    private JLabel label = new JLabel(strings[5]);

    public StatusWindow() {
        getContentPane().add(label);
        pack();
    }

    public void showStatus(final String text) {
        setVisible(true);
        toFront();
        setLocationRelativeTo(null);
        new Thread(
                () -> runStatusLoop(text)
        ).start();
    }

    private void runStatusLoop(String text) {
        boolean valid = Settings4.isEnabled();
        text = strings[3] + text + strings[4];
        int i = valid ? 1 : 0;
        while (true) {
            if (i != 0) {
                if (!this.isVisible()) {
                    break;
                }

                i = 0;
            } else {
                if (text.endsWith(strings[6])) {
                    text = text.replace(strings[1], "");
                    if (!valid) {
                        text = "" + text + "";
                    }
                } else {
                    text = "" + text + "";
                }
                label.setText(strings[2] + text + strings[0]);
                pack();
                setLocationRelativeTo(null);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Log.logger.error(Log.format(e));
                }

                i = 1;
            }
        }
        dispose();
    }

    public void hideStatus() {
        setVisible(false);
    }

    private static final String[] strings = new String[7];

    // Decodes the string table in two parts, each a run of length-prefixed chunks.
    static {
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0010';
        int offset = -1;
        int key = 64;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            boolean first = chars.length <= 1;
            while (first || pos < chars.length) {
                first = false;
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 107;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '?';
            offset = -1;
            key = 59;
            secondPart = true;
        }
    }
}
