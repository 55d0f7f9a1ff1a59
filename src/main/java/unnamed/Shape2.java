package unnamed;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;

import java.util.function.Predicate;

/**
 * A region of space: tells whether points, boxes and elements lie in it and how far they are from it.
 */
public interface Shape2 extends Predicate<Element2> {

    Transform intersect(Matrix2 transform, Item item, boolean secondPass, boolean isLastPass, boolean isShadow,
            boolean allIntersections);

    Transform getBounds();

    void setBounds(Transform bounds);

    boolean setPosition(float x, float y, float z, boolean snap);

    ImperialUnits getPosition();

    boolean containsPoint(double x, double y, double z);

    /** @return how far the point lies outside the region; 0 inside it */
    double distanceTo(double x, double y, double z);

    double distanceAt(double x, double y, double z);

    /** @return the distance of the point from the region's border, negative inside it */
    double signedDistance(double x, double y, double z);

    double minDistanceTo(ModelFitter fitter);

    Inclusion classify(ModelFitter fitter);

    default boolean contains(ImperialUnits point) {
        return containsPoint(point.x, point.y, point.z);
    }

    default double distanceOf(ImperialUnits point) {
        return distanceTo(point.x, point.y, point.z);
    }

    /** @return whether the box reaches into the region */
    default boolean intersects(ModelFitter bounds, Project3 project) {
        return classify(bounds) != Inclusion.EXCLUDED;
    }

    /** @return whether the box lies wholly in the region */
    default boolean contains(ModelFitter bounds, Project3 project) {
        return classify(bounds) == Inclusion.INCLUDED;
    }

    default boolean containsPoint(double x, double y, double z, Project3 project) {
        return containsPoint(x, y, z);
    }

    /** @return whether the element's place lies in the region */
    @Override
    default boolean test(Element2 element) {
        Point3 p = element.getPosition();
        return p != null && containsPoint(p.x, p.y, p.z);
    }
}
