package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.title.AbstractDockTitle;
import bibliothek.gui.dock.title.DockTitleVersion;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class GradientDockTitle extends AbstractDockTitle {

    public String getTitleText() {
        return getText();
    }

    private static final long serialVersionUID = 1;
    private DockTheme theme = null;
    private static final String[] TEXTS;

    // Decodes two packed, length-prefixed text tables, each with its own seed.
    static {
        String[] texts = new String[4];
        int count = 0;
        String packed = "\u00034s\u0006\u0014\tJ\\Kb";
        int packedLength = "\u00034s\u0006\u0014\tJ\\Kb".length();
        char partLength = '\u0003';
        int seed = 28;
        boolean lastTable = false;
        int pos = -1;
        while (true) {
            pos++;
            texts[count++] = decode(packed.substring(pos, pos + partLength), seed);
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastTable) {
                break;
            }
            packed = "m\u007F<!v\u000CJYs;\u0006rw1+#\u0008";
            packedLength = "m\u007F<!v\u000CJYs;\u0006rw1+#\u0008".length();
            partLength = '\n';
            pos = -1;
            seed = 113;
            lastTable = true;
        }
        TEXTS = texts;
    }

    private static String decode(String part, int seed) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 53;
                    break;
                case 4:
                    key = 39;
                    break;
                case 5:
                    key = 13;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public GradientDockTitle(Dockable dockable, DockTitleVersion version, DockTheme theme) {
        super(dockable, version);
        this.theme = theme;
    }

    protected void paintBackground(Graphics g, JComponent component) {
        String[] flags = DockTheme.flags();
        Color top = getBackground();

        Color bottom;

        String title = getText();
        if (title == null) {
            title = "";
        }

        bottom = ColorPalette.primaryActive;
        Color bottom2 = Color.gray;

        String secondaryPrefix = Messages.get(TEXTS[2]);
        String tertiaryPrefix = Messages.get(TEXTS[1]);
        String primaryPrefix = Messages.get(TEXTS[0]);
        String quaternaryPrefix = Messages.get(TEXTS[3]);

        checks: {
            if (title.startsWith(secondaryPrefix)) {
                bottom = ColorPalette.secondaryActive;
                bottom2 = ColorPalette.secondaryInactive;
                if (flags != null) {
                    break checks;
                }
                Registry2.register(new Registry2[3]);
            }
            if (title.startsWith(tertiaryPrefix)) {
                bottom = ColorPalette.tertiaryActive;
                bottom2 = ColorPalette.tertiaryInactive;
                if (flags != null) {
                    break checks;
                }
            }
            if (title.startsWith(primaryPrefix)) {
                bottom = ColorPalette.primaryActive;
                bottom2 = ColorPalette.primaryInactive;
                if (flags != null) {
                    break checks;
                }
            }
            if (title.startsWith(quaternaryPrefix)) {
                bottom = ColorPalette.quaternaryActive;
                bottom2 = ColorPalette.quaternaryInactive;
            }
        }

        Color c = bottom2;

        if (isActive()) {
            c = bottom;
        }

        GradientPaint paint1 = new GradientPaint(0, 0, top, getWidth(), 0, c);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(paint1);
        g2.fillRect(0, 0, getWidth(), getHeight());
    }


    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (theme != null) {
            TitleUpdater updater = null;
            for (TitleUpdateListener listener : theme.listeners()) {
                if (updater == null)
                    updater = new TitleUpdater(this);
                listener.update(updater);
            }
        }
        repaint();
    }


}
