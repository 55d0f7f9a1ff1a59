package unnamed;

import annotations.Annotation;

import java.util.ArrayList;

/**
 * The class {@code TreeNode2} represents a node in a tree
 * of {@link Property2} values
 * 
 * @see Property2
 *
 */
public class TreeNode2 implements Content {
	public PropertySet getKind() {
		return kind;
	}
	public Property2 getValue() {
		return value;
	}
	@Annotation
	public Object evaluate(String binding) {
		return value == null ? 
				null : value instanceof ActionProvider
				? ActionProvider.class.cast(value).getProperty(strings[1], binding.split("\\."))
				: Evaluator.evaluate(binding, value);
	}
	@Annotation
	public Object evaluateToString(String binding) {
		Object temp = evaluate(binding);
		if (temp == null)
			return new String("");
		else
			return temp.toString();
	}
	public boolean isLeaf() {
		return children == null || children.size() <= 0;
	}
	public TreeNode2 getParent() {
		return parent; 
	}
	public ArrayList<TreeNode2> getChildren() { 
		return children; 
	}
	public void setValue(Property2 prop) {
		this.value = prop;
	}
	public void setParent(TreeNode2 parent) {
		this.parent = parent;
	}
	/**
	 * Gets the property data
	 */
	public Property2 getData() {return value;}
	/**
	 * Class constructor
	 */
	public TreeNode2(Property2 prop) {
		this.kind = kind;
		value = prop;
		children = null;
		parent = null;
	}
	/**
	 * Adds a new child to the current tree node
	 */
	public void addChild(Property2 prop) {
		TreeNode2 node = new TreeNode2(prop);
		node.setValue(prop);
		addChild(node);
	}
	/**
	 * Adds a child node to the current one
	 */
	public void addChild(TreeNode2 node) {
		if (children == null) children = new ArrayList<TreeNode2>();
		children.add(node);
		
		node.setParent(this);
	}
	/**
	 * Finds the direct child holding the property, or else
	 * the direct child whose subtree holds it
	 */
	public TreeNode2 findNode(Property2 property) {
		Property2.getLabels();
		
		if (children == null) return null;
		for (TreeNode2 node : children) {
			if (node.getData() == property) return node;
		}
		for (TreeNode2 node : children) {
			if (node.findNode(property) != null)
				return node;
		}
		return null;
	}
	/**
	 * Removes a node from tree
	 */
	public void removeNode(Property2 property) {
		if (children == null) return;
		TreeNode2 node = findNode(property);
		if (node != null) {
			TreeNode2 parent = node.getParent();
			if (node.getData() != property) node.removeNode(property);
			else if (parent != null && parent.getChildren() != null)
				parent.getChildren().remove(node);
		}
		return;
	}
	@Override
	public DockInfo buildTree(boolean absolute) {
		DockInfo info = new DockInfo();
		Property2.getLabels();
		info.setContent(new ObjectTransferable(this));
		
		if (children != null)
			for (Content con : children) {
				try {
					info.add(con.buildTree(false));
				} catch (Exception ex) {
					Log.logger.error(strings[0]);
					Log.logger.error(Log.describe(ex));
				}
			}
		
		// only the outermost call compacts the collected result
		if (absolute) info.expand();
		return info;
	}
	private Property2 	value;
	private PropertySet kind;
	
	private ArrayList<TreeNode2> 	children;
	private TreeNode2 				parent;
	
	private static final String[] strings;
	
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "|hS6\n\u0001EPs\u0006;\nE\u000B^'V(\u0001QNMs_z\u001CN\\\u001FsIz\u001AIN\u001FsT?\u000B\u0008ZqG6\u001B@_Z";
		int packedLength = packed.length();
		int chunkLength = 40;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 42;
						break;
					case 1:
						key = 18;
						break;
					case 2:
						key = 51;
						break;
					case 3:
						key = 79;
						break;
					case 4:
						key = 123;
						break;
					case 5:
						key = 52;
						break;
					default:
						key = 62;
						break;
				}
				chars[index] = (char) (chars[index] ^ (21 ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
	}
}
