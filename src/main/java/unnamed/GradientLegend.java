package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import geometry.AngleRange;

/**
 * Builds a legend for an image based on a color gradient.
 */
public class GradientLegend {
    private int paletteSize = 255 * 6;
    private int[] red   = new int[paletteSize];
    private int[] green = new int[paletteSize];
    private int[] blue  = new int[paletteSize];

    private float[] stops = new float[7];
    private int[] stopPositions = new int[7];
    private int zeroIndex, yellowIndex, greenIndex, cyanIndex, blueIndex, magentaIndex;

    private BufferedImage image;

    public BufferedImage getImage() {
        return image;
    }

    /**
     * Takes a list of numbers and assigns them to color stops on a gradient.  These will be your legend entries
     * and the gradient pattern might be the same as you used to display the image.
     * Stops should increase in value going clockwise
     *
     * @param n6 value placed at magenta
     * @param n5 value placed at blue
     * @param n4 value placed at cyan
     * @param n3 value placed at green
     * @param n2 value placed at yellow
     * @param n1 value placed at red
     * @param n0 value placed at magenta, wrapped around before red
     */
    public GradientLegend(float n6, float n5, float n4, float n3, float n2, float n1, float n0) {
        BaseTreeTable.getStringTable();
        int index = 0;

        {
            // this draws a gradient that runs from red through yellow, green, cyan and blue to magenta
            // and then back towards red.
            red   [index] = 255;
            green [index] = 0;
            blue  [index] = 0;
            zeroIndex = index; // red tick
            for (int v = 1; v <= 255; ++v) {
                ++index;
                red   [index] = 255;
                green [index] = v;
                blue  [index] = 0;
            }
            yellowIndex = index; // yellow = max red + max green
            for (int v = 1; v <= 255; ++v) {
                ++index;
                red   [index] = 255 - v;
                green [index] = 255;
                blue  [index] = 0;
            }
            greenIndex = index; // green tick
            for (int v = 1; v <= 255; ++v) {
                ++index;
                red   [index] = 0;
                green [index] = 255;
                blue  [index] = v;
            }
            cyanIndex = index;
            for (int v = 1; v <= 255; ++v) {
                ++index;
                red   [index] = 0;
                green [index] = 255 - v;
                blue  [index] = 255;
            }
            blueIndex = index;
            for (int v = 1; v <= 255; ++v) {
                ++index;
                red   [index] = v;
                green [index] = 0;
                blue  [index] = 255;
            }
            magentaIndex = index;
            for (int v = 1; v <= 254; ++v) {
                ++index;
                red   [index] = 255;
                green [index] = 0;
                blue  [index] = 255 - v;
            }
        }
        stopPositions[0] = magentaIndex - paletteSize;
        stopPositions[1] = zeroIndex;
        stopPositions[2] = yellowIndex;
        stopPositions[3] = greenIndex;
        stopPositions[4] = cyanIndex;
        stopPositions[5] = blueIndex;
        stopPositions[6] = magentaIndex;
        stops[0] = n0;
        stops[1] = n1;
        stops[2] = n2;
        stops[3] = n3;
        stops[4] = n4;
        stops[5] = n5;
        stops[6] = n6;
        image = buildLegend(500);
        if (ServiceProvider.getInstance() == null) {
            BaseTreeTable.setStringTable(new String[4]);
        }
    }

    /**
     * Returns a color along the predefined gradient corresponding to the provided value
     * @param val a value to make a color for.  It is clamped to the range of stops set by
     *            constructor.
     * @return a java.awt.Color
     */
    public Color colorAt(float val) {
        BaseTreeTable.getStringTable();
        val = Math.min(Math.max(val, stops[6]), stops[0]);
        for (int stop = 0; stop < stops.length - 1; ++stop) {
            float nFrom = stops[stop + 1];
            float nTo   = stops[stop    ];
            float nExtent = nTo - nFrom;
            int   cFrom = stopPositions[stop    ];
            int   cTo   = stopPositions[stop + 1];
            int   cExtent = cTo - cFrom;
            if (val >= nFrom && val <= nTo) {
                float nOffset = nTo - val;
                float cOffset = nOffset / nExtent * cExtent;
                int c = (cFrom + (int)cOffset + this.paletteSize) % this.paletteSize;
                return new Color(red[c], green[c], blue[c]);
            }
        }
        return null;
    }

    public BufferedImage buildLegend(int legendHeight) {
        int firstStop = stopPositions[0];
        int lastStop  = stopPositions[6];
        BaseTreeTable.getStringTable();

        int extent = lastStop - firstStop + 1;
        int vUsableTrim = 10;

        int vUsable = legendHeight - vUsableTrim;
        float yScale = (float)vUsable / extent;

        BufferedImage swatches = new BufferedImage(1, extent, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < extent; ++i) {
            int c = (firstStop + i + this.paletteSize) % this.paletteSize; 
            swatches.setRGB(0, i, 255 << 24 | red[c] << 16 | green[c] << 8 | blue[c]);
        }

        int legendWidth = 100;
        BufferedImage legend = new BufferedImage(legendWidth, legendHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = legend.createGraphics();
        int hUsableTrim = vUsableTrim;
        g.drawImage(swatches, 0, vUsableTrim, hUsableTrim, vUsable, null);

        Font f = new Font(fontName, Font.PLAIN, 15);
        g.setFont(f);
        AffineTransform transform = new AffineTransform();
        transform.setToIdentity();

        for (int i = 0; i < stopPositions.length; ++i) {
            String val = LengthUnit.MILLIMETER.format(LengthUnit.convert(stops[i], LengthUnit.MILLIMETER, LengthUnit.METRE), 0);
            int y = vUsableTrim + (int)(yScale*(stopPositions[i] - firstStop));
            int x = hUsableTrim +  5; 
            float outlineWidth = 1.0f;
            float alpha = 1.0f;
            ThreadGuard.drawText(g, val, new AngleRange(x, y), f, true, Color.WHITE, Color.BLACK, outlineWidth, alpha, transform);
        }
        g.dispose();
        return legend;
    }

    private final static String fontName;

    static {
        // the font name is stored masked
        char[] chars = "wq0zwMEMv".toCharArray();
        int k = 0;
        do {
            int mask;
            switch (k % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 46;
                    break;
                default:
                    mask = 49;
                    break;
            }
            chars[k] = (char) (chars[k] ^ (6 ^ mask));
            k++;
        } while (k < chars.length);
        fontName = new String(chars).intern();
    }
}
