package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class TreeNode {
	private String name = "";
	private Item properties = new Item();
	private ConfigProperties attributes = new ConfigProperties();
	protected TreeNode parent = null;
	@NotNull private final List<TreeNode> children = new ArrayList<>();
	private String tag2 = "";
	@Nullable2 private String value = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String vv) {
		value = vv;
	}
	public String getValue() {
		return value;
	}

	public void setProperties(Item properties) {
		this.properties = properties;
	}

	public Item getProperties() {
		return properties;
	}

	public ConfigProperties getAttributes() {
		return attributes;
	}

	public void setAttribute(String name, Object val) {
		if (attributes == null) {
			attributes = new ConfigProperties();
		}
		attributes.setValue(name, val);
	}

	public void addAttributes(ConfigProperties that) {
		if (that == null) {
			return;
		}
		if (attributes == null) {
			attributes = new ConfigProperties();
		}
		attributes.mergeFrom(that);
	}

	@NotNull
	public List<TreeNode> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !CollectionUtils.isEmpty(getChildren());
	}

	public boolean hasSingleChild() {
		return getChildren() != null && getChildren().size() == 1;
	}

	public TreeNode getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public TreeNode getRoot() {
		return parent != null ? parent.getRoot() : this;
	}

	private void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public void moveTo(@Nullable2 TreeNode target) {
		if (getParent() != null) {
			getParent().removeChild(this);
		}
		target.addChild(this);
	}

	public List<ClassInfo> getItems() {
		return items;
	}

	public void setItems(List<ClassInfo> items) {
		this.items = items;
	}

	protected List<ClassInfo> items;
	private List<TreeEntry> entries = null;

	public static Pattern namePattern;

	public List<TreeEntry> getEntries() {
		return entries;
	}

	public void setEntries(List<TreeEntry> entries) {
		this.entries = entries;
	}

	public void addChild(TreeNode child) {
		children.add(child);
		child.setParent(this);
	}

	public void removeChildAt(int index) {
		removeChild(children.get(index));
	}

	public void removeAllChildren() {
		for (TreeNode node : new ArrayList<>(children)) {
			removeChild(node);
		}
	}

	public void removeChild(TreeNode child) {
		child.setParent(null);
		children.remove(child);
	}

	public TreeNode findByName(String name, boolean r) {
		for (TreeNode node : children) {
			if (node.getName().equals(name)) {
				return node;
			}
			else if (r) {
				TreeNode found = node.findByName(name, r);
				if (found != null) {
					return found;
				}
			}
			else {
				continue;
			}
		}
		return null;
	}

	public TreeNode findByKey(String key, boolean r) {
		for (TreeNode node : children) {
			if (node.getIdAttribute().equals(key)) {
				return node;
			}
			else if (r) {
				TreeNode found = node.findByKey(key, r);
				if (found != null) {
					return found;
				}
			}
			else {
				continue;
			}
		}
		return null;
	}

	public List<TreeNode> getAllDescendants() {
		List<TreeNode> nodes = new ArrayList<>();
		nodes.addAll(children);
		for (TreeNode child : children) {
			nodes.addAll(child.getAllDescendants());
		}
		return nodes;
	}

	public void forEachNode(Consumer<TreeNode> consumer) {
		children.forEach(node -> node.forEachNode(consumer));
		consumer.accept(this);
	}

	public String getPath(String delimiter) {
		return parent == null ? getName() : parent.getPath(delimiter) + delimiter + getName();
	}

	public String getPathFromRoot() {
		return getPath("/");
	}

	public String getQualifiedPath() {
		return getPath(".");
	}

	public List<String> getAncestorNames() {
		List<String> names = new ArrayList<>();
		TreeNode curr = this;
		while (curr.getParent() != null) {
			names.add(curr.getName());
			curr = curr.getParent();
		}
		Collections.reverse(names);
		return names;
	}

	public void update(boolean stripped_0x) {
		applyLayout(stripped_0x, null, null);
	}
	private void applyLayout(boolean stripped_0x, String prefix, String name) {
		if (properties == null) {
			setProperties(new Item());
		}
		String path = prefix == null ? getPathFromRoot().replaceAll(" ", "_") : prefix + getName().replace(" ", "_");
		properties.put(strings[12], path);
		List<TreeEntry> entries = getEntries();
		List<ClassInfo> itemproperties = properties.getList(strings[20], ClassInfo.class);
		if (namePattern.matcher(this.name).matches()) {
			name = this.name;
		}
		properties.put(strings[7], name);
		if (itemproperties != null) {
			for (ClassInfo klass : itemproperties) {
				klass.setProperty(strings[11], path, false);
				if (namePattern.matcher(klass.getTitle()).matches()) {
					klass.setProperty(strings[2], klass.getTitle(), false);
				}
				else if (name != null) {
					klass.setProperty(strings[2], name, false);
				}
			}
		}
		if (entries != null) {
			for (TreeEntry entry : entries) {
				entry.attributes.setValue(strings[11], path);
				if (namePattern.matcher(entry.getName()).matches()) {
					entry.attributes.setValue(strings[2], entry.getName());
				}
				else if (name != null) {
					entry.attributes.setValue(strings[2], name);
				}
			}
		}
		if (stripped_0x) {
			path += "/";
			for (TreeNode child : children) {
				child.applyLayout(stripped_0x, path, name);
			}
		}
	}

	public List<TreeEntry> getAllEntries() {
		List<TreeEntry> entries = new ArrayList<>();
		List<TreeEntry> mine = getEntries();
		if (mine != null) {
			entries.addAll(mine);
		}
		for (TreeNode child : children) {
			entries.addAll(child.getAllEntries());
		}
		return entries;
	}

	public boolean hasEntries() {
		return getEntries() != null && !getEntries().isEmpty();
	}

	public List<TreeNode> getDescendants(boolean l) {
		List<TreeNode> nodes = new ArrayList<>();
		if (l) {
			nodes.add(this);
		}
		for (TreeNode child : children) {
			nodes.addAll(child.getDescendants(true));
		}
		return nodes;
	}

	public void clearAll() {
		setEntries(getAllEntries());
		children.clear();
	}

	public void dump() {
		System.out.println(strings[9] + attributes.getValueOrEmpty(strings[17]) + strings[4] + (getName() == null ? "" : getName())
		+ strings[10] + (getChildren() == null ? 0 : getChildren().size()) + strings[13] + strings[3] + attributes.toValueArray().length + strings[14] + dumpAttributes());
		if (getChildren() == null) {
			return;
		}
		for (TreeNode child : getChildren()) {
			if (child != null) {
				child.dump();
			}
			else {
				Log.logger.error(strings[8]);
			}
		}
	}

	public String dumpAttributes() {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<Object, Object> entry : attributes.entries()) {
			b.append(strings[15] + entry.getKey().toString() + strings[18] + (entry.getValue() == null ? strings[0] : entry.getValue().toString()));
		}
		return b.toString();
	}

	@Override
	public String toString() {
		return strings[1] + getName() + strings[6] + children.size();
	}

	@NotNull
	public String getAttribute(String name) {
		return attributes != null ? attributes.getValueOrEmpty(name) : "";
	}

	public String getIdAttribute() {
		return getAttribute(strings[19]);
	}

	public String getLabel2() {
		return getAttribute(strings[16]);
	}

	public TreeNode getChild(int q) {
		return children == null ? null : children.get(q);
	}

	private static final String[] strings;

	// Decodes the string table from two sources of length-prefixed chunks.
	static {
		String[] strs = new String[21];
		int strId = 0;
		String encrypted = "]Op \tgHy)tq,V\u001A\u0005THs9J\u000C\u0013[h8Hw*FNy?\u0007\u0006\u0013T}!_#\t\u001D\u0010@<AR5\u001D\u0010\u000C\u001F\u001A\u007F$Sr,A_rv\u001A\u0005THs9J\u000F}Op \u001A} ZVxlTq,V\u0005}Ux)\u001A";
		int encryptedLength = encrypted.length();
		int chunkLength = 4;
		int offset = -1;
		int key = 122;
		boolean lastPart = false;
		while (true) {
			offset++;
			char[] chars = encrypted.substring(offset, offset + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 73;
						break;
					case 1:
						mask = 64;
						break;
					case 2:
						mask = 102;
						break;
					case 3:
						mask = 54;
						break;
					case 4:
						mask = 64;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 50;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			strs[strId++] = new String(chars).intern();
			if ((offset += chunkLength) < encryptedLength) {
				chunkLength = encrypted.charAt(offset);
				continue;
			}
			if (lastPart) {
				strings = strs;
				namePattern = Pattern.compile(strings[5]);
				break;
			}
			encrypted = ";q\\\r~R\u0012~|\t\u0004ks@\u000C\u0004ks@\u000C\u00017\u0001!\u0001;\u0005wsV\u0001~\u0002rv\u0001&\u0002rv\u0005rfQ\ta";
			encryptedLength = encrypted.length();
			chunkLength = 10;
			offset = -1;
			key = 82;
			lastPart = true;
		}
	}

}
