package unnamed;

/**
 * Copies the elements of a {@link Source} into the attributes of a {@link DataNode}.
 */
public class DataNodeVisitor {

	private final DataNode node;
	private final String prefix;

	/**
	 * @param prefix put in front of each element's name to make the attribute key; null for none
	 */
	public DataNodeVisitor(DataNode node, String prefix) {
		this.node = node;
		this.prefix = prefix;
	}

	/** Sets the node's attribute of the element's name to the element's value. */
	public void visit(SourceElement element) {
		String key = prefix == null ? element.getName() : prefix + element.getName();
		node.setAttribute(key, element.getValue());
	}
}
