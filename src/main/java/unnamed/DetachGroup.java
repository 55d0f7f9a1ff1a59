package unnamed;

import org.jogamp.java3d.BranchGroup;

/** A branch of the scene that can be taken out of a live scene again. */
public class DetachGroup extends BranchGroup {

	public DetachGroup() {
		setCapability(ALLOW_DETACH);
	}
}
