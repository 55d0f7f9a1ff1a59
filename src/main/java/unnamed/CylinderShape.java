package unnamed;

/** The cylinder item a fit is made for (ShapeFitter's); its members come with the measurement items of ShapeItem. */
public class CylinderShape {
}
