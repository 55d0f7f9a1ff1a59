package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What an image projection run works on: the items whose points it projects, the distance range
 * (the projection volume), the products it keeps, and whether the user stopped it.
 */
public class ProjectionSettings {
	private final Map<ClassInfo, Face> items = new LinkedHashMap<>();
	private float near = Float.NaN;
	private float far = Float.NaN;
	private DemoMode demoMode = DemoMode.DEMO_PATCH;
	private float zoomFactor = 1f;
	private volatile boolean aborted;

	/** Adds an item with its points, in world coordinates. */
	public void addItem(ClassInfo item, Face points) {
		items.put(item, points);
	}

	public Collection<ClassInfo> getItems() {
		return items.keySet();
	}

	/** The points of an item; null if it has none. */
	public Face getPoints(ClassInfo item) {
		return items.get(item);
	}

	/** Sets the distances, in metres from the station, between which points are projected. */
	public void setVolume(float near, float far) {
		this.near = near;
		this.far = far;
	}

	/** True if the distance range is set: 0 ≤ near < far. */
	public boolean hasVolumeParams() {
		return near >= 0f && far > near;
	}

	public float getNear() {
		return near;
	}

	public float getFar() {
		return far;
	}

	public DemoMode getDemoMode() {
		return demoMode;
	}

	public void setDemoMode(DemoMode demoMode) {
		this.demoMode = demoMode;
	}

	/** The zoom of the view the items are seen in; an item's visibility may depend on it. */
	public float getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	/** Asks the running task to stop. */
	public void abort() {
		aborted = true;
	}

	/** Lets the next run go on. */
	public void clearAbort() {
		aborted = false;
	}

	public boolean isAborted() {
		return aborted;
	}
}
