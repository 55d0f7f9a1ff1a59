package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.optimization.PointVectorValuePair;
import org.apache.commons.math3.optimization.general.LevenbergMarquardtOptimizer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3;
import geometry.Vector3;

/**
 * The point-cloud fits: the sphere fit's own run on a synthetic cloud, the plane fit and the quadratic fit.
 */
@SuppressWarnings("deprecation")
class FittingTest {

    @TempDir
    Path home;

    @Test
    void theSphereFitsRunFindsTheCentreAndRadiusOfItsSyntheticCloud() throws Exception {
        String output = ProgramRun.run(home, SphereFit.class);
        assertTrue(output.matches("(?s).*Sphere solve: centre \\(99\\.9999\\d*, [-0-9.E]+, [-0-9.E]+\\), radius 1\\.0000\\d*, error 5\\.7\\d*E-4.*"), output);
        assertTrue(output.matches("(?s).*start sphere at a surface point:\ncentre 99\\.9999\\d*, [-0-9.E]+, [-0-9.E]+, radius 1\\.0000\\d*.*"), output);
    }

    @Test
    void aPlaneFitTakesTheNormalOfItsPointsAndAQuadraticFitTheCoefficientsOfItsCurve() {
        List<Point3> points = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++)
                points.add(new Point3(i, j, 0.5 * i + 0.2 * j + 1));
        FitResult plane = PointCloudFitter.fitPlane(points, null);
        Vector3 normal = plane.axes[plane.minIndex];
        Vector3 expected = new Vector3(-0.5, -0.2, 1);
        expected.normalize();
        assertEquals(1, Math.abs(normal.dot(expected)), 1e-9);
        assertEquals(0, plane.eigenvalues[plane.minIndex], 1e-9);

        DataPointFunction curve = new DataPointFunction();
        for (int x = -5; x <= 5; x++)
            curve.addPoint(x, 2.0 * x * x - 3.0 * x + 1.0);
        PointVectorValuePair fit = new LevenbergMarquardtOptimizer().optimize(100, curve, curve.getYValues(), ones(11),
                new double[] {0, 0, 0});
        assertArrayEquals(new double[] {2, -3, 1}, fit.getPoint(), 1e-6);
    }

    private static double[] ones(int n) {
        double[] weights = new double[n];
        java.util.Arrays.fill(weights, 1);
        return weights;
    }
}
