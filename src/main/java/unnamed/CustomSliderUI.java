/*
 * Paints a slider's thumb as an antialiased filled circle in the slider's foreground colour; track
 * and labels keep the basic look.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/** A slider look with a round thumb drawn smooth. */
public class CustomSliderUI extends BasicSliderUI {

    public CustomSliderUI(JSlider slider) {
        super(slider);
    }

    @Override
    public void paintThumb(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(slider.getForeground());
        // Width serves as both diameters, keeping the circle round in a taller thumb rectangle.
        g2.fillOval(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.width);
    }
}
