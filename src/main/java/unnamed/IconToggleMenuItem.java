package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

final class IconToggleMenuItem extends JMenuItem {
    final MenuItemModel model;
    private static final String[] labels;

    IconToggleMenuItem(MenuItemModel model) {
        this.model = model;
        this.refresh();
    }

    private void refresh() {
        this.setText(this.model.getText());
        this.setSelected(this.model.isSelected());
        this.setIcon(this.createIcon(this.model.isSelected()));
    }

    protected ImageIcon createIcon(boolean selected) {
        return IconLoader.loadIconFromParts(labels[0], selected ? labels[2] : labels[1], 10);
    }

    // decodes the label table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "\\\u0014r\u0003%.\u0006V\u0016s\u000E3m\u0002Z\u001C";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 85;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (72 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            break;
        }
        labels = decoded;
    }

    @Override
    protected void processMouseEvent(MouseEvent mouseEvent) {
        int state = PopupMenuBuilder.getState();
        if (mouseEvent.getID() == 501 && mouseEvent.getClickCount() == 1 && mouseEvent.getButton() == 1) {
            boolean selected = !this.model.isSelected();
            if (this.model.toggleHandler != null) {
                this.model.toggleHandler.accept(selected);
            }
            this.refresh();
            if (state != 0) return;
        }
        if (mouseEvent.getID() != 502) {
            super.processMouseEvent(mouseEvent);
        }
    }
}
