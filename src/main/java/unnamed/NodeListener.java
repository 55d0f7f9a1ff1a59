package unnamed;

/**
 * Told when a data node is added to, removed from or changed in the project.
 */
public interface NodeListener {

	void onAdded(NodeEvent event);

	void onRemoved(NodeEvent event);

	void onChanged(NodeEvent event);
}
