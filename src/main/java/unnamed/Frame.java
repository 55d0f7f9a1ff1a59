package unnamed;

import geometry.ImperialUnits;
import geometry.Vector2;

import java.util.Objects;

/**
 * How a {@link MapSheet} is placed: two points of the site (the origin and corner C) and the pixels of the sheet's
 * image they fall on (the origin's offset and the extent).
 */
public class Frame {

	/** The site point at the image's origin offset. */
	public ImperialUnits origin;
	/** The pixel of the image at the origin. */
	public Vector2 originOffset;
	/** The site point at the image's extent. */
	public ImperialUnits cornerC;
	/** The pixel of the image at corner C. */
	public Vector2 extent;

	public Frame() {
		reset();
	}

	public Frame(Frame other) {
		copyFrom(other);
	}

	/** Places the frame nowhere: all points at zero. */
	public void reset() {
		origin = new ImperialUnits();
		originOffset = new Vector2();
		cornerC = new ImperialUnits();
		extent = new Vector2();
	}

	public void copyFrom(Frame other) {
		origin = new ImperialUnits(other.origin);
		originOffset = new Vector2(other.originOffset);
		cornerC = new ImperialUnits(other.cornerC);
		extent = new Vector2(other.extent);
	}

	public void setOrigin(ImperialUnits origin) {
		this.origin = new ImperialUnits(origin);
	}

	public void setCorner(ImperialUnits corner) {
		this.cornerC = new ImperialUnits(corner);
	}

	public void setOriginOffset(Vector2 offset) {
		this.originOffset = new Vector2(offset);
	}

	public void setExtent(Vector2 extent) {
		this.extent = new Vector2(extent);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Frame))
			return false;
		Frame other = (Frame) obj;
		return Objects.equals(origin, other.origin) && Objects.equals(originOffset, other.originOffset)
				&& Objects.equals(cornerC, other.cornerC) && Objects.equals(extent, other.extent);
	}

	@Override
	public int hashCode() {
		return Objects.hash(origin, originOffset, cornerC, extent);
	}
}
