package unnamed;

import geometry.AngleRange;
import geometry.Direction;
import geometry.Matrix2;
import geometry.Point3;
import geometry.RotationMatrix;
import geometry.Vec3;
import geometry.Vec3f;
import geometry.Vector3;
import geometry.ImperialUnits;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3d;

public class AxisRingHandle extends Transformer2 {

   private static final double UNSELECTED_WIDTH = 0.05f;
   private static final double SELECTED_WIDTH = 0.2f;

   private static final String[] STRINGS;

   public AxisRingHandle(Bounds bounds, float epsilon) {

      super(bounds, epsilon);
   }

   public static BranchGroup createRingGroup(Bounds bounds, double scale,
           Vec3 planeNormalA,
           Vec3 planeNormalB,
           Vec3 planeNormalC,
           boolean hasA,
           boolean hasB,
           boolean hasC,
           Object selectBy, Condition condition) {

      Registry2[] regs = TransformMode.getEntries();
      BranchGroup ringsGroup = new BranchGroup();
      ringsGroup.setPickable(true);
      ringsGroup.setCapability(17);

      ActiveView view = ActiveView.getCurrent();
      Bounds rootView;
      rootView = view.getBounds();

      ImperialUnits units;
      if (rootView != null) {
         units = rootView.getUnits();
      } else {
         units = bounds.getUnits();
      }

      Vec3f axisX = bounds.getXAxis();
      Vec3f axisY = bounds.getYAxis();
      Vec3f axisZ = bounds.getZAxis();

      RotationMatrix orientMatrix = MatrixAngles.fromAxes(units, axisX, axisY, axisZ);
      Transform3D coordSysTxfm = new Transform3D();
      coordSysTxfm.set(orientMatrix);
      Vector3 scaleVector = new Vector3(scale, scale, scale);
      coordSysTxfm.setScale(scaleVector);

      TransformGroup axesTxfmGroup = new TransformGroup(coordSysTxfm);
      axesTxfmGroup.setCapability(18);
      axesTxfmGroup.setCapability(13);
      ringsGroup.addChild(axesTxfmGroup);

      SelectionState state;
      double gizmoWidth;
      boolean addNonSelectedArrow;

      boolean drawGizmo = true;

      String selectedAxis = (selectBy != null) ? (String) selectBy : null;
      Object torusGeom = ShapeBuilder.load(STRINGS[3]);
      addNonSelectedArrow = true;

      if (hasB) {

         if (STRINGS[1].equals(selectedAxis)) {
            state = SelectionState.SELECTED;
            gizmoWidth = SELECTED_WIDTH;
            MeasureOverlay.drawPointDirection(ringsGroup, units, axisY,
                    AppearanceStyles.yellowColor,
                    STRINGS[0],
                    condition, true, true, "");
            addNonSelectedArrow = true;
            drawGizmo = false;

            if (regs != null) {
               state = SelectionState.UNSELECTED;
               gizmoWidth = UNSELECTED_WIDTH;
               addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
            }

         } else {
            state = SelectionState.UNSELECTED;
            gizmoWidth = UNSELECTED_WIDTH;
            addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
         }

         if (addNonSelectedArrow) {
            Appearance axisAppearance;
            axisAppearance = Condition.createAppearance(state, STRINGS[4], "", null,
                    AppearanceStyles.toNamedColor(planeNormalB), condition, true);
            Shape3D torusB = ShapeBuilder.createShape(torusGeom, axisAppearance);
            Transform3D torusTxfmB = new Transform3D();
            torusTxfmB.setScale(new Vector3(1.0, gizmoWidth, 1.0));
            TransformGroup torusTGroupB = new TransformGroup(torusTxfmB);
            torusTGroupB.addChild(torusB);
            axesTxfmGroup.addChild(torusTGroupB);
            Bounds handleCircleBounds = new Bounds();
            handleCircleBounds.setAxis((Direction) Geometry2.unitY(), false);
            axesTxfmGroup.addChild(SolidBuilder.createDisk(SolidBuilder.createCircle(handleCircleBounds, 1.0, 64),
                    true, planeNormalB, 0.0f, axisAppearance, true));

         }
      }

      if (hasA) {
         if (STRINGS[5].equals(selectedAxis)) {
            state = SelectionState.SELECTED;
            gizmoWidth = SELECTED_WIDTH;
            MeasureOverlay.drawPointDirection(ringsGroup, units, axisX,
                    AppearanceStyles.yellowColor,
                    STRINGS[12],
                    condition, true, true, "");
            addNonSelectedArrow = true;
            drawGizmo = false;

            if (regs != null) {
               state = SelectionState.UNSELECTED;
               gizmoWidth = UNSELECTED_WIDTH;
               addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
            }

         } else {
            state = SelectionState.UNSELECTED;
            gizmoWidth = UNSELECTED_WIDTH;
            addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
         }

         if (addNonSelectedArrow) {
            Appearance axisAppearance = Condition.createAppearance(state, STRINGS[16], "", null,
                    AppearanceStyles.toNamedColor(planeNormalA),
                    condition, true);
            Shape3D torusA = ShapeBuilder.createShape(torusGeom, axisAppearance);
            Transform3D torusTxfmA = new Transform3D();
            torusTxfmA.rotZ(Math.PI / 2.0);
            torusTxfmA.setScale(new Vector3(1.0, gizmoWidth, 1.0));
            TransformGroup torusTGroupA = new TransformGroup(torusTxfmA);
            torusTGroupA.addChild(torusA);
            axesTxfmGroup.addChild(torusTGroupA);
            Bounds handleCircleBounds = new Bounds();
            handleCircleBounds.setAxis((Direction) Geometry2.unitX(), false);
            axesTxfmGroup.addChild(SolidBuilder.createDisk(SolidBuilder.createCircle(handleCircleBounds, 1.0, 64),
                    true, planeNormalA, 0.0f, axisAppearance, true));

         }
      }

      if (hasC) {
         if (STRINGS[8].equals(selectedAxis)) {
            state = SelectionState.SELECTED;
            gizmoWidth = SELECTED_WIDTH;
            MeasureOverlay.drawPointDirection(ringsGroup, units, axisZ,
                    AppearanceStyles.yellowColor,
                    STRINGS[7],
                    condition, true, true, "");
            addNonSelectedArrow = true;
            drawGizmo = false;

            if (regs != null) {
               state = SelectionState.UNSELECTED;
               gizmoWidth = UNSELECTED_WIDTH;
               addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
            }

         } else {
            state = SelectionState.UNSELECTED;
            gizmoWidth = UNSELECTED_WIDTH;
            addNonSelectedArrow = (selectedAxis == null || selectedAxis.equals(""));
         }

         if (addNonSelectedArrow) {
            Appearance axisAppearance;
            axisAppearance = Condition.createAppearance(state, STRINGS[16], "", null,
                    AppearanceStyles.toNamedColor(planeNormalC),
                    condition, true);
            Shape3D torusC = ShapeBuilder.createShape(torusGeom, axisAppearance);
            Transform3D torusTxfmC = new Transform3D();
            torusTxfmC.rotX(Math.PI / 2.0);
            torusTxfmC.setScale(new Vector3(1.0, gizmoWidth, 1.0));
            TransformGroup torusTGroupC = new TransformGroup(torusTxfmC);
            torusTGroupC.addChild(torusC);
            axesTxfmGroup.addChild(torusTGroupC);
            Bounds handleCircleBounds = new Bounds();
            handleCircleBounds.setAxis((Direction) Geometry2.unitZ(), false);
            axesTxfmGroup.addChild(SolidBuilder.createDisk(SolidBuilder.createCircle(handleCircleBounds, 1.0, 64),
                    true, planeNormalC, 0.0f, axisAppearance, true));
         }
      }

      if (drawGizmo) {
         state = SelectionState.SELECTED;
         Appearance centerAppearance;
         centerAppearance = Condition.createAppearance(state, STRINGS[14], "", null,
                 AppearanceStyles.yellowColor, condition, true);
         Shape3D centerShape = new Shape3D();
         ShapeBuilder.setGeometry(centerShape, ShapeBuilder.load(STRINGS[6]));
         centerShape.setAppearance(centerAppearance);
         Transform3D samCenterTx = new Transform3D();
         samCenterTx.setScale(new Vector3(0.99, 0.99, 0.99));
         TransformGroup centerTG = new TransformGroup(samCenterTx);
         centerTG.addChild(centerShape);
         axesTxfmGroup.addChild(centerTG);

      }

      return ringsGroup;
   }

   @Override
   public Matrix2 computeHandleTransform(ActiveView view, Condition condition,
           AngleRange range1, AngleRange range2, boolean usePlane, boolean user1, boolean user2) {
      Matrix2 dragMatrix = new Matrix2();
      dragMatrix.setIdentity();

      if (!view.enabled) {
         return dragMatrix;
      }

      if (condition == null) {
         return dragMatrix;
      }

      Bounds bounds = view.getBounds();

      float epsilon = view.tolerance;
      PickResult result = pickHandle(bounds, view.viewpoint,
              epsilon, condition, range1, range2, usePlane, user1, user2);
      if (result == null) {
         return dragMatrix;
      }

      view.handleName = result.getAxisName();

      if (result.getAxis() != null && result.getPickPoint() != null) {
         Bounds newBounds = new Bounds();
         newBounds.setOrigin((Tuple3d) result.getOrigin());
         Vec3f normal = result.getAxis();
         newBounds.setAxis(normal, false);

         EndpointPair endPoints = new EndpointPair(condition, range2, range1, view.viewpoint);
         Point3 start = endPoints.start;
         Vector3 enderEgg = endPoints.direction;

         ActiveView tempView = computeAngleState(newBounds,
                 result.getPickPoint(), start, enderEgg, 0.0);

         view.startPoint = tempView.startPoint;
         view.currentPoint = tempView.currentPoint;
         view.referencePoint = tempView.referencePoint;
         view.rotationAxis = tempView.rotationAxis;
         view.angle = tempView.angle;
         dragMatrix = tempView.getTransform();
      }

      view.setTransform(dragMatrix);
      return dragMatrix;
   }

   @Override
   public PickResult pickHandle(Bounds bounds, Project3 viewpoint,
           float epsilon, Condition condition,
           AngleRange range1, AngleRange range2, boolean usePlane, boolean user1, boolean user2) {

      ImperialUnits units = bounds.getUnits();

      Registry2[] regs = TransformMode.getEntries();

      EndpointPair endPoints = new EndpointPair(condition, range2, range1, viewpoint);
      Point3 pickStart = endPoints.start;

      Point3 pickEnder = endPoints.end;

      Point3 normalAxisEnder = Geometry2.offset(pickEnder, endPoints.axis);
      Point3 center = new Point3(units);

      Vector3 rayVectorA = bounds.getAxisVectorX();
      Vector3 rayVectorB = bounds.getAxisVectorY();
      Vector3 rayVectorC = bounds.getAxisVectorZ();

      String axisName = null;
      Vec3f pickedAxis = null;
      Point3 planeIntersect = null;
      double distToIntersect = Double.POSITIVE_INFINITY;
      double pickTol = 0.5;

      Point3 planeIntersectB = Intersector.intersectRing(center, rayVectorC,
              epsilon, SELECTED_WIDTH * epsilon, pickEnder, normalAxisEnder, false, pickTol);
      Point3 floorIntersectB = Intersector.intersectRing(center, rayVectorB,
              epsilon, SELECTED_WIDTH * epsilon, pickEnder, normalAxisEnder, false, pickTol);
      Point3 floorIntersectA = Intersector.intersectRing(center, rayVectorA,
              epsilon, SELECTED_WIDTH * epsilon, pickEnder, normalAxisEnder, false, pickTol);

      if (planeIntersectB != null && !user2) {
         Log.logger.error(STRINGS[9]);
      }
      if (floorIntersectB != null && !user1) {
         Log.logger.error(STRINGS[11]);
      }
      if (floorIntersectA != null && !usePlane) {
         Log.logger.error(STRINGS[17]);
      }

      if (planeIntersectB != null && user2) {
         double distSq = Geometry2.distance(pickStart, planeIntersectB);
         if (distSq < distToIntersect) {
            pickedAxis = bounds.getZAxis();
            planeIntersect = planeIntersectB;
            distToIntersect = distSq;
            axisName = STRINGS[13];
         }
      }

      if (floorIntersectB != null && user1) {
         double distSq = Geometry2.distance(pickStart, floorIntersectB);
         if (distSq < distToIntersect) {
            pickedAxis = bounds.getYAxis();
            planeIntersect = floorIntersectB;
            distToIntersect = distSq;
            axisName = STRINGS[15];
         }
      }
      if (floorIntersectA != null && usePlane) {
         double distSq = Geometry2.distance(pickStart, floorIntersectA);
         if (distSq < distToIntersect) {
            pickedAxis = bounds.getXAxis();
            planeIntersect = floorIntersectA;
            distToIntersect = distSq;
            axisName = STRINGS[2];
         }
      }

      if (axisName == null) {
         return null;
      }

      if (CommandSource.debug)
      {
         Log.logger.debug(new StringBuilder(STRINGS[10]).append(axisName).toString());
      }

      PickResult result = new PickResult(axisName, pickedAxis, planeIntersect, center, distToIntersect);
      if (regs != null) {
         Registry2[] dummy = new Registry2[2];
          Registry2.setEntries(dummy);
      }
      return result;
   }

   @Override
   public void setupDrag(Layer any, Vector3 cursor, double angle, ActiveView view) {
      view.angle = angle;
      Point3 frozen_pt = new Point3(any.getPosition(false));

      Vec3f modelNormal = new Vec3f(cursor);

      view.setTransform(MatrixAngles.fromAxisAngle(new Vector3(modelNormal), view.angle, frozen_pt));

      view.startPoint = frozen_pt;
      view.currentPoint = frozen_pt;
      view.referencePoint = null;
      view.rotationAxis = new Vector3(modelNormal);
   }

   public static ActiveView computeAngleState(Bounds bounds, Point3 pickP1, Point3 pickP, Vector3 vRay, double dTheta) {
      ActiveView view = new ActiveView();

      Registry2[] regs = TransformMode.getEntries();
      ImperialUnits units = bounds.getUnits();

      Vec3f normal = bounds.getZAxis();

      Point3 lpHit1 = bounds.toLocal(pickP1);

      Point3 lpHit = new Point3(bounds.toWorld(lpHit1.x,
              lpHit1.y,
              0.0));

      Point3 pNorm = Geometry2.intersectPlane(units, normal, pickP, vRay);
      Vector3 v1 = Geometry2.direction(units, pNorm);
      Vector3 v2 = Geometry2.direction(units, lpHit);
      Vector3 vXY = Geometry2.cross(normal, v2);

      double dot, signDot;
      dot = Geometry2.dot(v1, v2);
      signDot = Geometry2.dot(v1, vXY);

      Point3 pHorizon = Geometry2.pointAt(units, v1);

      double angle = Math.acos(dot);
      if (!(signDot > 0.0)) {
         angle = -angle;
      }

      if (dTheta != 0.0) {
         angle = dTheta * Math.round(angle / dTheta);
      }

      Matrix2 xfmr = MatrixAngles.fromAxisAngleAt(normal, angle, units);
      view.startPoint = lpHit;
      view.currentPoint = pHorizon;
      view.referencePoint = null;
      view.rotationAxis = new Vector3(normal);
      view.angle = angle;
      view.setTransform(xfmr);
      view.handleName = STRINGS[13];
      view.setBounds(bounds);

      if (Registry2.current() == null) {
         TransformMode.setEntries(new Registry2[4]);
      }

      return view;
   }

   static {
      String[] decryptedStrings = new String[18];
      int stringIndex = 0;
      String encoded = "[eUA\u0003\u0001C\u0001B\u0005NrNG)\u0004HtRU\u0001B\u0006ImTW(#\u0005[eUA\u0000\u0001@";
      int encodedLength = "[eUA\u0003\u0001C\u0001B\u0005NrNG)\u0004HtRU\u0001B\u0006ImTW(#\u0005[eUA\u0000\u0001@".length();
      char segmentLength = '\u0005';
      int offset = -1;
      int seed = 55;
      boolean lastTable = false;

      // Decode each length-prefixed segment of the two packed tables and intern it.
      while (true) {
         offset++;
         final char[] scratch = encoded.substring(offset, offset + segmentLength).toCharArray();

         // XOR decode each character
         int k = 0;
         do {
            scratch[k] = (char) (scratch[k] ^ (seed ^ (k % 7 == 0 ? 0x0D : k % 7 == 1 ? 0x2A : k % 7 == 2 ? 0x0B
                    : k % 7 == 3 ? 0x05 : k % 7 == 4 ? 0x6D : k % 7 == 5 ? 0x71 : 0x74)));
            k++;
         } while (k < scratch.length);

         decryptedStrings[stringIndex++] = new String(scratch).intern();

         if ((offset += segmentLength) < encodedLength) {
            segmentLength = encoded.charAt(offset);
            continue;
         }
         if (lastTable) {
            break;
         }
         encoded = ")2\u001EUg!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019\r-3\u0018\u001Exe$\u000F3\u0015\u0012'!+)2\u001EUd!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019\u0005\u001C\"\u0012\u0006E\u0001\u0007\u0006\u000E*\u0013\u0010od\u0001\u0004\u0004\u000F3\u0015\u0012+)2\u001EUe!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019";
         encodedLength = ")2\u001EUg!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019\r-3\u0018\u001Exe$\u000F3\u0015\u0012'!+)2\u001EUd!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019\u0005\u001C\"\u0012\u0006E\u0001\u0007\u0006\u000E*\u0013\u0010od\u0001\u0004\u0004\u000F3\u0015\u0012+)2\u001EUe!v\u00144\u001CUj`w]*\u0012\u0016vd`]8\u000E\u0001=le\u0004z\u0015\u001Ai!f\u0018z\u000F\u0000ooa\u0019".length();
         segmentLength = '+';
         offset = -1;
         seed = 112;
         lastTable = true;
      }

      STRINGS = decryptedStrings;
   }
}
