package unnamed;

import geometry.AngleRange;
import geometry.Point3;
import geometry.Vec3f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Timer;

import org.jogamp.java3d.PickInfo;

/** Runs view tasks later on the event thread, and picks points of a view for drops. */
public final class Scheduler {
    private static final Map<Runnable, Timer> pending = new ConcurrentHashMap<>();

    private Scheduler() {
    }

    /**
     * Runs the task once on the event thread after the delay; a task already waiting is not scheduled twice.
     *
     * @param delayNs the delay, nanoseconds
     * @param maxDelayMs the longest delay, milliseconds
     */
    public static void schedule(Runnable task, long delayNs, long maxDelayMs) {
        int delay = (int) Math.min(delayNs / 1_000_000L, maxDelayMs);
        Timer timer = new Timer(delay, null);
        if (pending.putIfAbsent(task, timer) != null)
            return;
        timer.setRepeats(false);
        timer.addActionListener(e -> {
            pending.remove(task);
            task.run();
        });
        timer.start();
    }

    /**
     * Picks the point of the view under the pixel for files dropped there.
     *
     * @param session the imported files; the point is given in the frame of its project
     * @param source the name of the view
     * @param withMarkers whether markers can be hit
     * @param any whether any hit will do rather than the closest
     * @param mode how the view is picked: a panorama is hit at the looked-at distance
     * @param fallback whether a ray that hits nothing gives the point at the looked-at distance
     * @return the pick: axis the ray's direction (world), pick point, origin the camera; null when nothing
     */
    public static PickResult pick(int x, int y, ImportSession session, String source, Condition view,
            boolean withMarkers, boolean any, PickMode mode, boolean fallback) {
        PickRay ray = new PickRay(view, null, new AngleRange(x, y), null);
        Point3 point = null;
        double distance = view.getDistance();
        if (mode != PickMode.PANORAMIC) {
            ItemNode hit = view.pick(ray, PickInfo.PICK_GEOMETRY, withMarkers, 0, any);
            if (hit != null && hit.getIntersection() != null) {
                point = new Point3(hit.getIntersection().getPoint());
                distance = point.distance(ray.origin);
            }
        }
        if (point == null) {
            if (!fallback && mode != PickMode.PANORAMIC)
                return null;
            point = new Point3(ray.origin);
            point.scaleAdd(distance, ray.direction, point);
        }
        Context context = session == null ? null : session.getContext();
        return new PickResult(source, new Vec3f(ray.direction), Projection.fromWorld(point, context),
                new Point3(ray.origin), distance);
    }
}
