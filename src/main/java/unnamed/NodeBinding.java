package unnamed;

import org.jogamp.java3d.BranchGroup;

public class NodeBinding {
	public final CollisionSpace renderer;
	public final PointCloudNode handler;
	DetachGroup owner;
	public final BranchGroup branchGroup;
	public final Face x;
	public final Condition context;
	public final app.render.ContextHandle xParent;

	private InclusionState state;

	public InclusionState getState() {
		return state;
	}

	public void setState(InclusionState state) {
		this.state = state;
	}

	short flags;

	public short getFlags(){
		return flags;
	}
	public NodeBinding(Face ss, Condition context, CollisionSpace  handler, DetachGroup detachGroup, PointCloudNode handler2, BranchGroup poolObject, InclusionState monitorState, short flags) {
		this.x = ss;
		this.context = context;
		this.renderer = handler;
		this.branchGroup = poolObject;
		this.handler = handler2;
		this.xParent = ss != null ? ss.getContextHandle() : null;
		this.owner = detachGroup;
		this.state = monitorState;
		this.flags = flags;
	}

	public void attach(SceneNode node) {
		if (renderer != null) {
			renderer.attach(handler, branchGroup,
					node);
		}
	}

	public void detach(SceneNode node) {
		if (renderer != null) {
			renderer.detach(handler, branchGroup,
					node);
		}
	}

	public boolean isRelevant(InclusionState newState, short flags2) {
		if (flags != flags2
				|| Face.isStateChange(getState(),newState)) {
			return true;
		}
		return false;
	}
}
