/*
 * Paints a wrapped border moved down by half the label's preferred height, then paints the label
 * component over that top line, OFFSET pixels in from the left, so the line crosses the label's
 * middle.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * A border with a component (a bold label) laid over its top edge, like a titled border whose title
 * is a component.
 */
public class LabeledEtchedBorder implements Border {

    private static final int OFFSET = 5;

    private final JComponent label;
    private final Border border;
    private final Rectangle labelBounds = new Rectangle();

    public LabeledEtchedBorder(JComponent label, JComponent container, Border border) {
        this.label = label;
        this.border = border;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Dimension size = label.getPreferredSize();
        int top = size.height / 2;
        border.paintBorder(c, g, x, y + top, width, height - top);
        labelBounds.setBounds(x + OFFSET, y, size.width, size.height);
        label.setBounds(labelBounds);
        if (label.getBackground() == null)
            label.setBackground(c.getBackground());
        // A child Graphics clipped and translated to the label's rectangle lets the label paint at
        // its own origin; finally disposes it even if painting throws.
        Graphics lg = g.create(labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
        try {
            label.paint(lg);
        } finally {
            lg.dispose();
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = border.getBorderInsets(c);
        int labelHeight = label.getPreferredSize().height;
        // The top inset is the larger of the wrapped border's top and the label height: a top of 2
        // and a label of 16 give 16.
        return new Insets(Math.max(insets.top, labelHeight), insets.left, insets.bottom, insets.right);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
