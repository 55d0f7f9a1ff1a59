package unnamed;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The colour overlay preferences of the 3D views (colour, strength, size, scale, on or off), kept in the
 * program's settings so that they are found again at the next start.
 */
public class ColorPreferences {
    static final String COLOR = "overlay.color";
    static final String STRENGTH = "overlay.strength";
    static final String SIZE = "overlay.size";
    static final String SCALE = "overlay.scale";
    static final String ENABLED = "overlay.enabled";

    private final Project2 project;

    public ColorPreferences(Project2 project) {
        this.project = project;
    }

    /** @return the stored values by key; the scale under {@value #SCALE} */
    public Map<String, Object> getPreferences() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put(COLOR, getColor());
        values.put(STRENGTH, (double) getStrength());
        values.put(SIZE, getSize());
        values.put(SCALE, project.get(SCALE, 0.2));
        values.put(ENABLED, isEnabled());
        return values;
    }

    public Color getColor() {
        return new Color(project.get(COLOR, (double) Color.YELLOW.getRGB()).intValue());
    }

    public void setColor(Color color, boolean broadcast) {
        store(COLOR, (double) color.getRGB(), broadcast);
    }

    /** @return the strength, from -1 to 1 */
    public float getStrength() {
        return project.get(STRENGTH, 0.5).floatValue();
    }

    public void setStrength(float strength, boolean broadcast) {
        store(STRENGTH, (double) strength, broadcast);
    }

    public double getSize() {
        return project.get(SIZE, 10.0);
    }

    public void setSize(double size, boolean broadcast) {
        store(SIZE, size, broadcast);
    }

    public void setScale(double scale, boolean broadcast) {
        store(SCALE, scale, broadcast);
    }

    public boolean isEnabled() {
        return project.get(ENABLED, Boolean.TRUE);
    }

    /** @param enabled 1 for on, 0 for off */
    public void setEnabled(int enabled, boolean broadcast) {
        store(ENABLED, enabled != 0, broadcast);
    }

    /** Keeps the value in the settings; when broadcast, the open views are drawn again with it. */
    private void store(String key, Object value, boolean broadcast) {
        project.set(key, value);
        if (broadcast && project.getFrame() != null)
            project.getFrame().repaint();
    }
}
