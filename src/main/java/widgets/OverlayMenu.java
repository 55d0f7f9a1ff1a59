package widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import annotations.NotNull;
import unnamed.ClickEvent;
import unnamed.CommandSource;
import unnamed.InputEventType;
import unnamed.Messages2;

/**
 * A navigation bar drawn over a view: a rounded box of items (buttons, separators, sub-bars) in a row
 * or a column. The view draws it after each frame ({@link #paint(Graphics2D, Dimension)}) and hands it
 * its mouse events first ({@link #dispatch}, {@link #hover}); a folded bar takes no room.
 */
public abstract class OverlayMenu implements OverlayItem {

    @NotNull
    protected final CommandSource source;
    protected final List<OverlayItem> items = new ArrayList<>();
    /** Fill of the box at rest, under the mouse, and while pressed. */
    protected Paint normalFill = new Color(160, 160, 160, 250);
    protected Paint hoverFill = normalFill;
    protected Paint pressedFill = normalFill;
    /** Direction the items run in: {@link SwingConstants#VERTICAL} or {@link SwingConstants#HORIZONTAL}. */
    protected int layout = SwingConstants.VERTICAL;

    private boolean expanded = true;
    private boolean hovered;
    private boolean pressed;
    private int mouseX;
    private int mouseY;

    protected OverlayMenu(@NotNull CommandSource source) {
        this.source = source;
    }

    /** @return the view the bar is drawn on and works on */
    @NotNull
    public CommandSource getSource() {
        return this.source;
    }

    public void addItem(OverlayItem item) {
        this.items.add(item);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /** Unfolds or folds the bar, and draws the view again. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        this.source.getCanvas().repaint();
    }

    /** @return whether the box is left unfilled, the items drawn straight on the view */
    protected abstract boolean isTransparent();

    /** @return the mouse events the bar takes, as a mask of {@link InputEventType}s */
    protected abstract int getTriggerMask();

    private boolean vertical() {
        return this.layout == SwingConstants.VERTICAL;
    }

    /** @return the height of the bar, 0 while folded */
    public int getState() {
        if (!this.expanded || this.items.isEmpty())
            return 0;
        int height = 0;
        for (OverlayItem item : this.items)
            height = this.vertical() ? height + item.getContentHeight() : Math.max(height, item.getContentHeight());
        return height + 2 * PADDING;
    }

    @Override
    public int getContentHeight() {
        return this.getState();
    }

    @Override
    public int getContentWidth() {
        if (!this.expanded || this.items.isEmpty())
            return 0;
        int width = 0;
        for (OverlayItem item : this.items)
            width = this.vertical() ? Math.max(width, item.getContentWidth()) : width + item.getContentWidth();
        return width + 2 * PADDING;
    }

    /** @return the box of the bar in a view of the size: at its top-left corner unless a bar places itself */
    public RoundRectangle2D getOutline(Dimension dim) {
        return new RoundRectangle2D.Double(PADDING, PADDING, this.getContentWidth(), this.getState(), 10, 10);
    }

    /** Draws the bar on a view of the size, with the tool tip of the item under the mouse. */
    public void paint(Graphics2D g, Dimension viewSize) {
        if (!this.expanded)
            return;
        RoundRectangle2D outline = this.getOutline(viewSize);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        this.paint(g2, (int) outline.getX(), (int) outline.getY());
        Messages2 tooltip = this.getHoverTooltip();
        if (tooltip != null)
            paintTooltip(g2, tooltip.toString(), this.mouseX + 16, this.mouseY + 8);
        g2.dispose();
    }

    private static void paintTooltip(Graphics2D g, String text, int x, int y) {
        if (text == null || text.isEmpty())
            return;
        g.setFont(g.getFont().deriveFont(Font.PLAIN, 12f));
        FontMetrics metrics = g.getFontMetrics();
        int width = metrics.stringWidth(text) + 8;
        int height = metrics.getHeight() + 4;
        g.setColor(new Color(255, 255, 225, 235));
        g.fillRoundRect(x, y, width, height, 6, 6);
        g.setColor(Color.DARK_GRAY);
        g.drawRoundRect(x, y, width, height, 6, 6);
        g.drawString(text, x + 4, y + 2 + metrics.getAscent());
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        if (!this.expanded)
            return;
        if (!this.isTransparent()) {
            g.setPaint(this.pressed ? this.pressedFill : this.hovered ? this.hoverFill : this.normalFill);
            g.fill(new RoundRectangle2D.Double(x, y, this.getContentWidth(), this.getState(), 10, 10));
        }
        int px = x + PADDING;
        int py = y + PADDING;
        for (OverlayItem item : this.items) {
            item.paint(g, px, py);
            if (this.vertical())
                py += item.getContentHeight();
            else
                px += item.getContentWidth();
        }
    }

    /**
     * Hands the bar a mouse event of the view at x, y (view pixels).
     *
     * @return whether the bar used it, so that the view leaves it alone
     */
    public boolean dispatch(InputEventType type, ClickEvent click, int x, int y, Dimension viewSize) {
        RoundRectangle2D outline = this.getOutline(viewSize);
        boolean used = this.handle(type, click, x - (int) outline.getX(), y - (int) outline.getY());
        if (used)
            this.source.getCanvas().repaint();
        return used;
    }

    /**
     * Tells the bar where the mouse is on the view (view pixels).
     *
     * @return whether the mouse is over the bar
     */
    public boolean hover(int x, int y, Dimension viewSize) {
        RoundRectangle2D outline = this.getOutline(viewSize);
        this.mouseX = x;
        this.mouseY = y;
        boolean before = this.hovered;
        boolean over = this.moveTo(x - (int) outline.getX(), y - (int) outline.getY());
        if (over || before)
            this.source.getCanvas().repaint();
        return over;
    }

    private boolean contains(int x, int y) {
        return x >= 0 && y >= 0 && x < this.getContentWidth() && y < this.getState();
    }

    @Override
    public boolean handle(InputEventType type, ClickEvent click, int x, int y) {
        if (!this.expanded || (this.getTriggerMask() & type.combine(new InputEventType[0])) == 0)
            return false;
        boolean inside = this.contains(x, y);
        if (type == InputEventType.EVT_TYPE_MOUSE_PRESSED)
            this.pressed = inside;
        else if (type == InputEventType.EVT_TYPE_MOUSE_RELEASED)
            this.pressed = false;
        if (!inside)
            return false;
        int px = PADDING;
        int py = PADDING;
        for (OverlayItem item : this.items) {
            int w = item.getContentWidth();
            int h = item.getContentHeight();
            if (x >= px && y >= py && x < px + w && y < py + h) {
                item.handle(type, click, x - px, y - py);
                break;
            }
            if (this.vertical())
                py += h;
            else
                px += w;
        }
        return true;
    }

    @Override
    public boolean moveTo(int x, int y) {
        this.hovered = this.expanded && this.contains(x, y);
        if (!this.hovered)
            this.pressed = false;
        int px = PADDING;
        int py = PADDING;
        for (OverlayItem item : this.items) {
            if (this.expanded)
                item.moveTo(x - px, y - py);
            else
                item.moveTo(-1, -1);    // a folded bar's items are not under the mouse
            if (this.vertical())
                py += item.getContentHeight();
            else
                px += item.getContentWidth();
        }
        return this.hovered;
    }

    @Override
    public Messages2 getHoverTooltip() {
        for (OverlayItem item : this.items) {
            Messages2 tooltip = item.getHoverTooltip();
            if (tooltip != null)
                return tooltip;
        }
        return null;
    }
}
