package unnamed;

import geometry.Point3;

import org.jogamp.vecmath.Tuple3d;

/**
 * The point where a pick ray meets a target, in world coordinates.
 */
public class ScreenPoint extends Point3 {

	private static final long serialVersionUID = 1L;

	public ScreenPoint(Tuple3d point) {
		super(point);
	}

	/** The index of the point hit in its set; the surface's normal packed by {@link Normalizer}; the colour (RGB) of what was hit. */
	private int index;
	private int normal;
	private int color;

	public void setPosition(float x, float y, float z, int index) {
		set(x, y, z);
		this.index = index;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** @return a copy of the point hit */
	public Point3 getPosition() {
		return new Point3(this);
	}
}
