/*
 * Abstract codec that fixes a default image format, a version number and a format spec shared by
 * all subclasses; subclasses implement reading one point from a vector, with or without a matrix,
 * and transforming a point.
 */
package app.render;

import java.util.List;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;
import unnamed.ImageFormat;
import unnamed.PickOptions;

public abstract class ImageCodec {

   public static final ImageFormat DEFAULT_FORMAT = ImageFormat.PNG;

   public static final int VERSION = 2;

   public static final FormatSpec FORMAT_SPEC = FormatSpec.FORMAT_V1;

   public abstract Point3 read(Vector3 s, PickOptions p);

   public abstract Point3 readWith(Matrix2 m2, Vector3 s, PickOptions p);

   /**
    * Returns a list, so one input point may yield several points.
    */
   public abstract List<Point3> transform(Matrix2 m2_1, Matrix2 m2_2, Point3 p1, PickOptions p2);
}
