package unnamed;

/**
 * The parts of a script's condition: the if, an else (if) after it, and the conditions joined to
 * one of them with or/and.
 */
public enum BranchType {
    IF("if"),
    ELSE("else"),
    OR("or"),
    AND("and");

    private final String name;

    BranchType(String name) {
        this.name = name;
    }

    /** @return the branch type of the word, or null when it is none */
    public static BranchType fromName(String name) {
        for (BranchType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
