package widgets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

import unnamed.ClickEvent;
import unnamed.InputEventType;
import unnamed.Messages2;

/**
 * A button of a navigation bar that stays on or off: each click turns it over, and while it is on it
 * shows its selected icon.
 */
public class ToggleItem extends Button {

    private final Paint selectedIcon;
    private boolean selected;

    /**
     * @param icon the icon while off
     * @param selectedIcon the icon while on
     * @param hoverIcon the icon under the mouse
     */
    public ToggleItem(Icon2 icon, Icon2 selectedIcon, Icon2 hoverIcon, Color color, Messages2 tooltip,
            InputEventType pressTrigger, InputEventType releaseTrigger) {
        super(icon, hoverIcon, color, tooltip, pressTrigger, releaseTrigger);
        this.selectedIcon = selectedIcon;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    protected Paint currentIcon() {
        if (this.selected && !this.isActive())
            return this.selectedIcon;
        return super.currentIcon();
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        super.paint(g, x, y);
        if (this.selected && !this.isActive()) {
            g.setColor(this.color);
            g.drawRoundRect(x + 1, y + 1, this.getContentWidth() - 2, this.getContentHeight() - 2, 6, 6);
        }
    }

    @Override
    protected void click(ClickEvent click) {
        this.selected = !this.selected;
        super.click(click);
    }
}
