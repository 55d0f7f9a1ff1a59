package unnamed;

import geometry.Point3;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The small top-view map of a panorama panel: the building it shows and a mark at the focused point, with a
 * circle of the focus's radius.
 */
public class SceneViewer extends JPanel {
    private static final long serialVersionUID = 1L;

    private Building building;
    private Point3 focus;
    private double radius = 5;

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
        repaint();
    }

    /** Shows the building as a whole. */
    public void focusBuilding(Building building) {
        this.building = building;
        this.focus = null;
        repaint();
    }

    /**
     * Centres the map on the point.
     *
     * @param context the frame of the point
     * @param minRadius the least radius shown around it
     * @param maxRadius the most radius shown around it
     */
    public void focus(Point3 point, Context context, float minRadius, float maxRadius) {
        this.focus = Projection.fromWorld(point, context);
        this.radius = Math.max(minRadius, Math.min(maxRadius, radius));
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = getWidth();
        int h = getHeight();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        if (building != null)
            g.drawString(String.valueOf(building.getName()), 4, 14);
        if (focus != null) {
            int r = (int) Math.min(w, h) / 3;
            g.drawOval(w / 2 - r, h / 2 - r, 2 * r, 2 * r);
            g.setColor(Color.RED);
            g.fillOval(w / 2 - 3, h / 2 - 3, 6, 6);
            g.drawString(String.format("%.1f %.1f (%.0f m)", focus.x, focus.z, radius), 4, h - 4);
        }
    }
}
