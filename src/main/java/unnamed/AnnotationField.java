package unnamed;

import org.jogamp.vecmath.Point3f;

/**
 * A field of an item's annotation in the 4D plan: one property of the item (its name, the label shown
 * for it and its text) and the point of the item the annotation is shown at. This is the planner's
 * meaning of the name "FieldInfo" (the built {@link FieldInfo} is the storage precision of a node).
 */
public class AnnotationField {

    private String name = "";
    private String label = "";
    private String text = "";
    private final Point3f position = new Point3f();

    /** An empty field: no name, no text, at the origin. */
    public AnnotationField() {
    }

    /**
     * @param name     the name of the item's property
     * @param text     the property's value as text
     * @param position the point of the item the annotation is shown at
     */
    public AnnotationField(String name, String text, Point3f position) {
        this.name = name;
        this.label = name;
        this.text = text;
        this.position.set(position);
    }

    public String getName() {
        return name;
    }

    /** @return the label the editors list the field by */
    public String getLabel() {
        return label;
    }

    /** @return the text the annotation shows */
    public String getText() {
        return text;
    }

    /** @return the point the annotation is shown at */
    public Point3f getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return label;
    }
}
