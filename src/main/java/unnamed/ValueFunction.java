package unnamed;

/**
 * The functions of a script that give a value, resolved against the item a rule is applied to
 * ({@link ConfigParser#resolveValue}).
 */
public enum ValueFunction implements FunctionType {
    /** propAncestor(key, filterKey, values...): the key's value of the nearest owner whose filter key has one of the values. */
    PROP_ANCESTOR("propAncestor", 3),
    /** As {@link #PROP_ANCESTOR}, but the item's own value of the key when it has one. */
    PROP_ANCESTOR_IF_UNSET("propAncestorIfUnset", 3),
    /** prop(key): the item's value of the key. */
    PROP("prop", 1),
    /** path(name) or path(type): the names or the types of the item's path in the tree. */
    PATH("path", 1),
    /** name: the item's name. */
    NAME("name", 0),
    /** getFlag(key): the value of a flag ({@link ConfigParser#getFlag}). */
    GET_FLAG("getFlag", 1);

    private final String name;
    private final int argumentCount;

    ValueFunction(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getArgumentCount() {
        return argumentCount;
    }

    /** @return the function of the name, or null when there is none */
    public static ValueFunction fromName(String name) {
        for (ValueFunction function : values()) {
            if (function.name.equalsIgnoreCase(name)) {
                return function;
            }
        }
        return null;
    }
}
