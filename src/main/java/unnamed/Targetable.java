package unnamed;

import annotations.NotNull;
import geometry.Position2;
import geometry.Vector3;

import java.util.Set;

public interface Targetable {
	public Set<Slot> getTargets();

	public ModelFitter getPrimaryBounds();

	public ModelFitter getSecondaryBounds();

	public ScreenPoint intersect(Position2 origin, Vector3 dir, double length);

	@NotNull
	public PickMode getOwner();

	@NotNull
	public String getLabel();

	public long getTimestamp();
}
