package unnamed;

import java.util.EventObject;

/**
 * A data node that was added, removed or changed, with the node it belongs to (null for none).
 */
public class NodeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Object parent;

	public NodeEvent(Object node, Object parent) {
		super(node);
		this.parent = parent;
	}
}
