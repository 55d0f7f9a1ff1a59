package unnamed;

/**
 * Owner of a pool of tracked targets.
 */
public interface TargetOwner {

    TrackedTargets getTargetPool();
}
