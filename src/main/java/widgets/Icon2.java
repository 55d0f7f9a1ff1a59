package widgets;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * A square icon of a navigation bar, used as a paint: filling the square (0, 0, size, size) with it
 * draws the picture there.
 */
public class Icon2 implements Paint {

    private final int size;
    private final TexturePaint texture;

    /** An icon of the picture, scaled to size x size. */
    public Icon2(BufferedImage image, int size) {
        this.size = size;
        this.texture = new TexturePaint(image, new Rectangle2D.Double(0, 0, size, size));
    }

    /** @return the width and height of the icon */
    public int getSize() {
        return this.size;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform xform, RenderingHints hints) {
        return this.texture.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        return Transparency.TRANSLUCENT;
    }
}
