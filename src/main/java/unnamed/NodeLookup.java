package unnamed;

import annotations.Nullable2;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.TransformGroup;

/**
 * Utility class for Java 3D scene graph node lookups.
 */
public class NodeLookup {
	
	/** Finds a child BranchGroup by name within a parent TransformGroup */
	public static BranchGroup findChildByName(final String name, final TransformGroup parent) {
		if (parent == null) return null;
		
		for (int i = 0; i < parent.numChildren(); i++) {
			final Node child = parent.getChild(i);
			final Object userData = child.getUserData();
			
			if (userData != null && userData instanceof String &&	((String)userData).equals(name)) return (BranchGroup) child;
		}
		
		return null;
	}
	
	/** Finds user data by traversing up the node hierarchy */
	public static Object findUserData(final Node node) {
		if (node == null) return null;
		
		Node curNode = node;
		do {
			if (curNode.getUserData() != null) {
				return curNode.getUserData();
			}
			
			curNode = curNode.getParent();
			if (curNode == null) return null;
			
		} while (true);
	}
	
	/** Finds the layer that owns the node by traversing up the hierarchy */
	public static @Nullable2 Layer findOwner(final @Nullable2 Node startNode) {
		Node curNode = startNode;
		while (true) {
			if (curNode == null) return null;
			
			final Object userInfo = curNode.getUserData();
			if (userInfo instanceof Layer owner) {
				return owner;
			}
			
			curNode = curNode.getParent();
		}
	}
}
