package unnamed;

import org.jogamp.java3d.BranchGroup;

/** A node of the 3D scene that branches are added to and taken from while it is shown. */
public class SceneNode extends BranchGroup {

	public SceneNode() {
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
	}
}
