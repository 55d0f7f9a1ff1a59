package unnamed;

/**
 * A choice of a list that groups its choices: a coordinate system or unit, below the group it belongs to.
 */
public class Option {

    private final String name;

    private final Option parent;

    /** @param parent the group of the option, null for a top one */
    public Option(String name, Option parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public Option getParent() {
        return parent;
    }

    /** @return the top group of the option, or itself when it is a top one */
    public Option getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    /** @return how many groups the option is below */
    public int getDepth() {
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    /** @return whether the other is the same choice: the same name in the same group */
    public boolean matches(Option other) {
        if (other == null || !name.equals(other.name))
            return false;
        return parent == null ? other.parent == null : parent.matches(other.parent);
    }

    @Override
    public String toString() {
        return name;
    }
}
