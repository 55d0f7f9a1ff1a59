package unnamed;

import d.d_2;
import geometry.Position2;
import geometry.Vector3;

import java.util.Set;

public interface Targetable {
	public Set<Slot> getTargets();

	public ModelFitter getPrimaryBounds();

	public ModelFitter getSecondaryBounds();

	public ScreenPoint intersect(Position2 origin, Vector3 dir, double length);

	@d_2
	public PickMode getOwner();

	@d_2
	public String getLabel();

	public long getTimestamp();
}
