package unnamed;

/**
 * The functions of a script that are actions of a rule ({@link ActionNode}): what is done with the
 * items the rule's conditions hold for.
 */
public enum EventFunction implements FunctionType {
    /** assembly: the item is an assembly. */
    ASSEMBLY("assembly", 0),
    /** addMetaImport(type, name): the item imports the attribute file of the type and name. */
    ADD_META_IMPORT("addMetaImport", 2);

    private final String name;
    private final int argumentCount;

    EventFunction(String name, int argumentCount) {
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
    public static EventFunction fromName(String name) {
        for (EventFunction function : values()) {
            if (function.name.equalsIgnoreCase(name)) {
                return function;
            }
        }
        return null;
    }
}
