package unnamed;

import org.jogamp.java3d.BranchGroup;

/**
 * A scene object as shown in one view: its Java3D group and the nodes kept by name.
 */
public class ObjectInstance {

	/** The view the instance is shown in. */
	public final Holder holder;

	/** The detachable group holding the instance's shapes. */
	public final BranchGroup group;

	private PropertyMap properties;

	public ObjectInstance(Holder holder) {
		this.holder = holder;
		this.group = new BranchGroup();
		this.group.setCapability(BranchGroup.ALLOW_DETACH);
		this.group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		this.group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
	}

	/** @return the nodes of the instance by name, or null */
	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}
}
