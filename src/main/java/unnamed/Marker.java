/*
 * Holds a point in 3D space together with grid cell indices, a display color that starts black and
 * an optional alpha. The position can be set from raw doubles, from vecmath tuples or from another
 * marker, and the copy constructor duplicates position, alpha and color.
 */
package unnamed;

import java.awt.Color;

import geometry.Point3;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Marker {
    int gridX;
    int gridY;
    /**
     * Starting as black means hasColor stays true until setColor(null) is called.
     */
    private Color color = Color.BLACK;
    private Double alpha;
    final Point3 position = new Point3();

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public int getGridX() {
        return this.gridX;
    }

    public int getGridY() {
        return this.gridY;
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

    public Double getAlpha() {
        return this.alpha;
    }

    public void setAlpha(final Double alpha) {
        this.alpha = alpha;
    }

    public void setPosition(final double x, final double y, final double z) {
        this.position.set(x, y, z);
    }

    /**
     * Copies only the position, so this marker's grid cells, color and alpha stay as they were.
     */
    void copyFrom(final Marker marker) {
        this.position.set(marker.position);
    }

    void setPosition(final Tuple3d tuple3d) {
        this.position.set(tuple3d);
    }

    void setPosition(final Tuple3f tuple3f) {
        this.position.set(tuple3f);
    }

    boolean hasColor() {
        return this.getColor() != null;
    }

    boolean hasColorSet() {
        return this.getColor() != null;
    }

    public boolean isAtOrigin() {
        return this.position.equals(new Point3(0.0, 0.0, 0.0));
    }

    Marker(final double n, final double n2, final double n3) {
    }

    /**
     * Copies position, alpha and color, but gridX and gridY stay at their default of zero.
     */
    Marker(final Marker marker) {
        this.position.set(marker.position);
        this.setAlpha(marker.getAlpha());
        Color color;
        if (marker.hasColor()) {
            // Color(int) ignores the alpha bits of getRGB, so a color with alpha 128 is copied as
            // fully opaque with alpha 255.
            color = new Color(marker.getColor().getRGB());
        }
        else {
            color = null;
        }
        this.setColor(color);
    }

    public Marker() {
    }

    public Point3 getPosition() {
        return this.position;
    }

    private static Marker[] marks;

    /** Holds the markers the obfuscated code sets when it finds no flag; nothing reads them. */
    static void mark(Marker[] markers) {
        marks = markers;
    }
}
