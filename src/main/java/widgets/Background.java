package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import unnamed.ClickEvent;
import unnamed.InputEventType;

/**
 * A separator of a navigation bar: a thin line across the bar between two groups of buttons.
 */
public class Background implements OverlayItem {

    /** Width of the line, the width of a bar's button. */
    private static final int WIDTH = 30;
    private static final int HEIGHT = 8;

    private Color color = Color.GRAY;

    /** Sets the color of the line. */
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public int getContentWidth() {
        return WIDTH + 2 * PADDING;
    }

    @Override
    public int getContentHeight() {
        return HEIGHT;
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        g.setColor(this.color);
        g.setStroke(new BasicStroke(1.5f));
        g.drawLine(x + 2 * PADDING, y + HEIGHT / 2, x + WIDTH, y + HEIGHT / 2);
    }

    @Override
    public boolean handle(InputEventType type, ClickEvent click, int x, int y) {
        return false;
    }

    @Override
    public boolean moveTo(int x, int y) {
        return false;
    }
}
