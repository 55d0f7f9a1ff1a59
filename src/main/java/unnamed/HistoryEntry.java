package unnamed;

import geometry.Point3;

import java.util.Objects;

/** A step of a panorama panel's back/forward history: the station, the looked-at point, field of view, layer. */
public class HistoryEntry {
    /** The panel whose history holds the entry. */
    private final PovPanel panel;
    private final Entity entity;
    private final Double range;
    private final LayerType layer;
    private Point3 position;

    /**
     * @param range the field of view (radians); null keeps the panel's
     */
    public HistoryEntry(PovPanel panel, Entity entity, Double range, LayerType layer) {
        this.panel = panel;
        this.entity = entity;
        this.range = range;
        this.layer = layer;
    }

    public Entity getEntity() {
        return entity;
    }

    public Double getRange() {
        return range;
    }

    public LayerType getLayer() {
        return layer;
    }

    /** @return the point looked at, in world coordinates; null for none */
    public Point3 getPosition() {
        return position;
    }

    public void setPosition(Point3 position) {
        this.position = position;
    }

    /** @return whether the other entry shows the same station in the same layer */
    public boolean equivalentTo(HistoryEntry other) {
        return other != null && entity != null && entity.isSameAs(other.entity) && Objects.equals(layer, other.layer);
    }

    /** @return the entry's text in the back/forward lists: the station's name */
    public String getLabel() {
        return entity == null ? "" : entity.getName();
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
