package unnamed;

import java.util.List;

/** A handle of a target object that a {@link ListenerManager} tracks, with the handles of the targets below it. */
public interface TargetHandle {

    /** Keeps track of the target (it was removed). */
    void track(Object target);

    /** @return the handles of the tracked targets, or null */
    List<TargetHandle> getTargets();

    /** @return the target object */
    Object getTarget();

    /** @return the info of the targets; built anew when there is none and rebuildIfNull is set */
    DockInfo resolveInfo(boolean rebuildIfNull);
}
