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
                    text = "" + text + ".";
                }
                label.setText(strings[2] + text + strings[0]);
                pack();
                setLocationRelativeTo(null);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Log.logger.error(Log.describe(e));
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
        String data = "J\u0004G\rU@YYCW\tO@\u0003X\u0005\r$JCW\tO@Y\u0012BUDP\n\u001C\u001AN\u001ECS\u001F\u0001\u0012BM\u0003\u0019F\u0015\u000E\u000B\u0012RS\u0006BH";
        int dataLength = data.length();
        char chunkLength = '\r';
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
            data = "12f\u00081\u007F:!x+0#\u000B]<=~+`>z11k\u0003#~v";
            dataLength = data.length();
            chunkLength = '\u0003';
            offset = -1;
            key = 59;
            secondPart = true;
        }
    }
}
