package unnamed;

import d.d_2;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * track targets pool
 */
public class TrackedTargets implements BoundsProvider {

	@d_2
	protected final Map<Targetable, Integer> entries = new ConcurrentHashMap<>();

	public Map<Targetable, Integer> getEntries() {
	return entries;
	}

	public boolean hasEntries() {
		return !entries.isEmpty();
	}

	public void removeTarget(Targetable target) {
		entries.remove(target);
	}

	public int getCount() {
		return entries.size();
	}

	public void clearTargets() {
		entries.clear();
	}

	public TrackedTargets(@d_2 TargetOwner owner) {
		this.owner = Objects.requireNonNull(owner);
	}

	@Deprecated
	TargetOwner owner;

	@Deprecated
	public TargetOwner getOwner() {
		return owner;
	}

	public void forEachTarget(Consumer<Targetable> consumer) {
		if(consumer != null && entries != null)
			entries.keySet().forEach(consumer);
	}

	public void addTarget(final Targetable target) {
		if(target == null|| !ModelFitter.isValid(target.getSecondaryBounds()))
			return;
		entries.put(target, 0);
		}

	@Override
	public ModelFitter getBounds() {
		return null;
	}

}
