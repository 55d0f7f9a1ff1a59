package unnamed;

/**
 * Reads an attribute file (AVEVA's ".att" text: {@code NEW <name>} opens an object inside the open one,
 * {@code <attribute> := <value>} lines give it attributes, {@code END} closes it) into a tree of nodes.
 */
public class ImportBuilder extends AbstractSceneLoader {

	private final ShapeNode2 root = new ShapeNode2();

	private ShapeNode2 current = root;

	/** the options of the import the file is read for */
	private Object options;

	/** objects opened, and objects closed */
	private int total, done;

	public ImportBuilder(MessageSink sink) {
		super(sink);
	}

	public void setOptions(Object options) {
		this.options = options;
	}

	public void setName(String name) {
		this.name = name;
		root.setName(name);
	}

	/** @return the objects read */
	public int getTotal() {
		return total;
	}

	/** @return the objects read to their END */
	public int getDone() {
		return done;
	}

	/** @return the top node: the file's objects are its children */
	public ShapeNode2 getRoot() {
		return root;
	}

	@Override
	public TreeNode createParser() {
		return root;
	}

	@Override
	public void parseLine(String line) {
		// the byte-order mark Windows editors write at the start of a file is no part of its line
		String text = (line.startsWith("\uFEFF") ? line.substring(1) : line).trim();
		if (text.isEmpty() || text.startsWith(":CADC_"))
			return;
		if (text.startsWith("NEW ")) {
			ShapeNode2 node = new ShapeNode2();
			node.setName(text.substring(4).trim());
			current.addChild(node);
			current = node;
			total++;
		} else if (text.equals("END")) {
			if (current == root) {
				errorSink.warn("END without NEW at line " + (lineNumber + 1));
				return;
			}
			current = (ShapeNode2) current.getParent();
			done++;
		} else {
			int at = text.indexOf(":=");
			if (at < 0) {
				errorSink.warn("Line " + (lineNumber + 1) + " is not an attribute: " + text);
				return;
			}
			String key = text.substring(0, at).trim();
			if (key.startsWith(":"))
				key = key.substring(1);
			current.setAttribute(key, text.substring(at + 2).trim());
		}
	}
}
