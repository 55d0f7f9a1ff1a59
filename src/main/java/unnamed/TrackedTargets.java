package unnamed;

import annotations.NotNull;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * track targets pool
 */
public class TrackedTargets implements BoundsProvider {

	@NotNull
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

	public TrackedTargets(@NotNull TargetOwner owner) {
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
		if(target == null|| !ModelFitter.canFit(target.getSecondaryBounds()))
			return;
		entries.put(target, 0);
		}

	@Override
	public ModelFitter getBounds() {
		return null;
	}

}
