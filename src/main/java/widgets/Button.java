package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import unnamed.ClickEvent;
import unnamed.InputEventType;
import unnamed.Messages2;

/**
 * A button of a navigation bar: an icon that turns to its active icon under the mouse and runs its
 * click actions when the mouse is pressed and released on it.
 */
public class Button implements OverlayItem {

    private final int size;
    private Paint icon;
    private Paint activeIcon;
    /** Color of the frame drawn around the button while it is active. */
    protected final Color color;
    private Messages2 tooltip;
    /** The event that arms the button and the one that then clicks it. */
    private final InputEventType pressTrigger;
    private final InputEventType releaseTrigger;
    private final List<Consumer<ClickEvent>> actions = new ArrayList<>();

    private boolean hovered;
    private boolean pressed;

    public Button(Icon2 icon, Icon2 activeIcon, Color color, Messages2 tooltip, InputEventType pressTrigger,
            InputEventType releaseTrigger) {
        this.size = icon.getSize();
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.color = color;
        this.tooltip = tooltip;
        this.pressTrigger = pressTrigger;
        this.releaseTrigger = releaseTrigger;
    }

    /** A button of the size whose icons are set later. */
    public Button(int size, Messages2 tooltip) {
        this.size = size;
        this.color = Color.DARK_GRAY;
        this.tooltip = tooltip;
        this.pressTrigger = InputEventType.EVT_TYPE_MOUSE_PRESSED;
        this.releaseTrigger = InputEventType.EVT_TYPE_MOUSE_RELEASED;
    }

    /** Adds an action run on each click. */
    public void onClick(Consumer<ClickEvent> action) {
        this.actions.add(action);
    }

    public void setTooltip(Messages2 tooltip) {
        this.tooltip = tooltip;
    }

    public Messages2 getTooltip() {
        return this.tooltip;
    }

    /** Sets the paint of the button at rest. */
    public void setIcon(Paint icon) {
        this.icon = icon;
    }

    /** Sets the paint of the button under the mouse or pressed. */
    public void setActiveIcon(Paint activeIcon) {
        this.activeIcon = activeIcon;
    }

    /** @return whether the mouse is over the button or pressed on it */
    protected boolean isActive() {
        return this.hovered || this.pressed;
    }

    /** @return the paint the button shows now */
    protected Paint currentIcon() {
        return this.isActive() && this.activeIcon != null ? this.activeIcon : this.icon;
    }

    /** Runs the click actions. */
    protected void click(ClickEvent click) {
        for (Consumer<ClickEvent> action : this.actions)
            action.accept(click);
    }

    @Override
    public int getContentWidth() {
        return this.size + 2 * PADDING;
    }

    @Override
    public int getContentHeight() {
        return this.size + 2 * PADDING;
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        Paint paint = this.currentIcon();
        if (paint != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(x + PADDING, y + PADDING);
            g2.setPaint(paint);
            g2.fillRect(0, 0, this.size, this.size);
            g2.dispose();
        }
        if (this.isActive()) {
            g.setColor(this.pressed ? this.color.darker() : this.color);
            g.setStroke(new BasicStroke(this.pressed ? 2f : 1f));
            g.drawRoundRect(x + 1, y + 1, this.size + 2 * PADDING - 2, this.size + 2 * PADDING - 2, 6, 6);
        }
    }

    @Override
    public boolean handle(InputEventType type, ClickEvent click, int x, int y) {
        if (type == this.pressTrigger) {
            this.pressed = true;
            return true;
        }
        if (type == this.releaseTrigger) {
            boolean armed = this.pressed;
            this.pressed = false;
            if (armed)
                this.click(click);
            return true;
        }
        return false;
    }

    @Override
    public boolean moveTo(int x, int y) {
        this.hovered = x >= 0 && y >= 0 && x < this.getContentWidth() && y < this.getContentHeight();
        if (!this.hovered)
            this.pressed = false;
        return this.hovered;
    }

    @Override
    public Messages2 getHoverTooltip() {
        return this.hovered ? this.tooltip : null;
    }
}
