package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The state of a {@link ConfigParser}: the script's file, the open blocks, the tree of rules read so far
 * with the node new rules go into, and the first mistake found.
 */
public class ParseState {

    private final File file;
    private final Deque<ParseScope> scopes = new ArrayDeque<>();
    private RuleNode rootNode;
    private RuleNode currentNode;
    private Exception error;

    public ParseState(File file) {
        this.file = file;
        reset();
    }

    /** Starts again: no blocks, an empty tree, no mistake. */
    public void reset() {
        scopes.clear();
        rootNode = new RuleNode(null);
        currentNode = rootNode;
        error = null;
    }

    /** @return the script's file; null for a script given as text */
    public File getFile() {
        return file;
    }

    public Deque<ParseScope> getScopes() {
        return scopes;
    }

    public RuleNode getRootNode() {
        return rootNode;
    }

    public RuleNode getCurrentNode() {
        return currentNode;
    }

    /** @return whether the node became the current one; not when it is none */
    public boolean setCurrentNode(RuleNode node) {
        if (node == null) {
            return false;
        }
        currentNode = node;
        return true;
    }

    /** Keeps the first mistake. */
    public void setError(Exception error) {
        if (this.error == null) {
            this.error = error;
        }
    }

    public Exception getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    /** @return whether every block that was opened was closed */
    public boolean isBalanced() {
        return scopes.isEmpty() && currentNode == rootNode;
    }

    /** @return whether the script was read whole: no mistake, every block closed */
    public boolean isFinished() {
        return !hasError() && isBalanced();
    }
}
