package unnamed;

/**
 * A layer that stands for a file of the project; the file's content is another node.
 */
public interface FileNode extends Layer {

	/** @return the node of the file's content, the one the views draw */
	Object getFileNode();
}
