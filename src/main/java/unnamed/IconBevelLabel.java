/*
 * Paints a small icon label with an optional flat-colored bevel: sunken (black edge) or raised
 * (light gray edge), a body in fillColor, and an optional white highlight square in the middle.
 * The setters only store flags, and the next paint reads them. Without a border it paints as a
 * normal JLabel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class IconBevelLabel extends JLabel
{
    final IconLabelOwner owner;
    private Color fillColor = Color.GRAY;
    private int iconWidth = 14;
    private int iconHeight = 14;
    private int xoff = 0;
    private int yoff = 0;
    private boolean hasBorder = false;
    private boolean sunken = false;
    private boolean highlight = false;

    public IconBevelLabel(final IconLabelOwner owner, ImageIcon icon)
    {
        super(icon);
        this.owner = owner;
    }

    @Override
    public void paint(Graphics graphics)
    {
        // When this table is null, the raised bevel is drawn even over a sunken one, and the icon
        // is painted after the highlight.
        final String[] strings = BaseTreeTable.getStringTable();
        if (hasBorder)
        {
            if (sunken)
            {
                graphics.setColor(Color.black);
                graphics.fillRect(xoff, yoff, iconWidth + xoff + 1, iconHeight + 1);
                graphics.setColor(fillColor);
                graphics.fillRect(xoff + 2, yoff + 2, iconWidth + xoff - 3, iconHeight - 3);
            }
            if (!sunken || strings == null)
            {
                graphics.setColor(Color.lightGray);
                graphics.fillRect(xoff + 1, yoff, iconWidth + xoff - 1, iconHeight);
                graphics.setColor(fillColor);
                graphics.fillRect(xoff + 2, yoff + 1, iconWidth + xoff - 3, iconHeight - 2);
            }
            // A bordered, unhighlighted label stops here, so its icon is not painted.
            if (!highlight) return;
            // The inset is a quarter of the size plus one. At the default 14 by 14 with xoff 0, w3
            // = 4, so the square starts 4 pixels in and is 14 - 8 = 6 wide.
            int w3 = iconWidth / 4 + 1;
            int h3 = iconHeight / 4 + 1;
            graphics.setColor(Color.lightGray);
            graphics.fillRect(xoff + w3, yoff + h3, iconWidth + xoff - w3*2, iconHeight - h3*2);
            graphics.setColor(Color.white);
            graphics.fillRect(xoff + w3 + 1, yoff + h3 + 1, iconWidth + xoff - (w3*2 + 1), iconHeight - (h3*2 + 1));
            if(strings != null) return;
        }
        super.paint(graphics);
    }

    public void setSunken(boolean sunken)
    {
       this.sunken = sunken;
    }

    public void setBordered(boolean bordered)
    {
        hasBorder = bordered;
    }

    public void setFillColor(Color color)
    {
        fillColor = color;
    }

    public void setHighlighted(boolean highlighted)
    {
        highlight = highlighted;
    }
}
