package unnamed;

import geometry.Point3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point item made from other items by a construction (such as the foot of a point on a path), with the
 * ends of the item it was made on.
 */
public class DerivedObject extends ClassInfo {

	private final Application application;
	private final Context context;
	private final Point3 origin = new Point3();
	private Point3 start;
	private Point3 end;

	public DerivedObject(Application application, Context context) {
		super(DerivedObject.class.getSimpleName(), null);
		this.application = application;
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context != null ? context : super.getContext();
	}

	/** @return the point, in the context's coordinates */
	public Point3 getOrigin() {
		return new Point3(origin);
	}

	public void setPosition(Tuple3d position, boolean notify) {
		origin.set(position);
		if (notify) {
			refresh();
		}
	}

	/** Keeps the ends of the item the point was made on. */
	public void setEndpoints(Tuple3f start, Tuple3f end) {
		this.start = start == null ? null : new Point3(start);
		this.end = end == null ? null : new Point3(end);
	}

	public Point3 getStart() {
		return start;
	}

	public Point3 getEnd() {
		return end;
	}

	public void setName(String name, boolean notify) {
		rename(name);
		if (notify) {
			refresh();
		}
	}

	/** Ends the making of the item: it is shown in the views. */
	public void finish() {
		if (application != null) {
			application.refresh(this);
		}
	}
}
