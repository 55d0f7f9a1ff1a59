package unnamed;

import java.nio.file.Path;
import java.util.List;

import geometry.Position2;
import geometry.Vector3;

/**
 * What an automatic route detection starts from: the picked start point and its surface normal, the context it
 * searches, and the options that shape the result.
 */
public class DetectionInput {

	/** Whether the outline found is smoothed into a closed line. */
	public boolean closed;
	/** Whether the outline may run past the bounds of the fitted frame. */
	public boolean noBounds;
	/** Whether holes inside the outline are left out. */
	public boolean noHoles;
	/** Whether overhanging parts are taken in. */
	public boolean overhang;
	/** Whether the result is textured from the photos. */
	public boolean textured;
	/** The mode of the fit of the frame. */
	public final int mode;
	/** The surface normal at the start point. */
	public Vector3 end;
	/** The direction the frame's x axis is turned towards; null for any. */
	public Vector3 orientation;
	/** The folder the detection writes its working files into; null for none. */
	public Path workDir;
	/** The progress panel the detection reports to; null for none. */
	public Lifecycle progress;
	/** The progress value the detection ends at. */
	public float progressMax;

	private Position2 start;
	private Context context;
	private List<Guard> guards;

	public DetectionInput(boolean closed, boolean noBounds, boolean noHoles, int mode) {
		this.closed = closed;
		this.noBounds = noBounds;
		this.noHoles = noHoles;
		this.mode = mode;
	}

	/** Sets the start point and the context searched. */
	public void configure(Position2 start, Context context) {
		this.start = start;
		this.context = context;
	}

	public Position2 getStart() {
		return start;
	}

	public Context getContext() {
		return context;
	}

	public List<Guard> getGuards() {
		return guards;
	}

	public void setGuards(List<Guard> guards) {
		this.guards = guards;
	}
}
