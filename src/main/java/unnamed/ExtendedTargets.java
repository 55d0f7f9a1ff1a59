package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExtendedTargets extends TrackedTargets {

	public static final byte[] EMPTY_BYTES = new byte[] {};
	public static final float[] EMPTY_FLOATS = new float[] {};
	protected ModelFitter bounds;

	private Map<String, SeedPoint> namedEntries = new HashMap<>();

	public Map<String, SeedPoint> getNamedEntries() {
		return namedEntries;
	}

	@Override
	public ModelFitter getBounds() {
		return bounds;
	}

	public ExtendedTargets(TargetOwner owner) {
		super(owner);
	}

	public void addNamedEntry(SeedPoint seedPoint) {
		if (seedPoint == null) {
			return;
		}
		namedEntries.put(seedPoint.getName(), seedPoint);
	}

	public static ExtendedTargets fromOwner(TargetOwner owner) {
		return (ExtendedTargets) owner.getTargetPool();
	}

}
