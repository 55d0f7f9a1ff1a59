package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A value of a block file under its tag, held for a feature node, with its own child tree. */
public abstract class ValueNode<T> implements Flags2 {
    protected final TagType type;
    protected FeatureNode feature;
    protected long ptr;
    protected long size;
    private T value;
    private final NodeTree tree = new NodeTree(null, this);

    protected ValueNode(TagType type, FeatureNode feature, long ptr, long size) {
        this.type = type;
        this.feature = feature;
        this.ptr = ptr;
        this.size = size;
    }

    protected ValueNode(ValueNode<T> other) {
        this(other.type, other.feature, other.ptr, other.size);
        this.value = other.value;
    }

    public abstract ValueNode<T> copy();

    public abstract String getTypeName();

    public abstract boolean writeTo(DataOutputStream out) throws IOException;

    /** Reads the value; nothing here. @return true */
    public boolean readFrom(DataInputStream in) throws IOException {
        return true;
    }

    /** @return the width of the value in bytes */
    public int getBitWidth() {
        return 0;
    }

    public T getValue() {
        return value;
    }

    protected T rawValue() {
        return value;
    }

    /** Sets the value and, with sync, puts it into the feature node too. @return true */
    public boolean assignValue(T newValue, boolean sync) {
        value = newValue;
        if (sync && feature != null) {
            feature.putValue(getLocator(), newValue, false);
        }
        return true;
    }

    /** @return the key of the value: its tag */
    public DataSource getLocator() {
        return type;
    }

    public FeatureNode getCache() {
        return feature;
    }

    public NodeTree getTree() {
        return tree;
    }

    @Override
    public TagType getKind() {
        return type;
    }

    @Override
    public String toString() {
        return getTypeName() + " " + type + "=" + getValue();
    }
}
