package unnamed;

/**
 * A layer that stands for a file of the project; the file's content is another node.
 */
public interface FileNode extends Layer {

	/** @return the node of the file's content, the one the views draw */
	Object getFileNode();

	/** @return the settings kept with the file, by name; each value is a {@link Setting3} */
	Item getSettings();
}
