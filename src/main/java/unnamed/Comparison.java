package unnamed;

/**
 * The comparisons of a script's conditions: a equals b, a contains b, a in b, a not equals b...
 */
public enum Comparison {
    UNDEFINED("", "?"),
    EQUALS("equals", "=="),
    CONTAINS("contains", "contains"),
    IN("in", "in"),
    /** Negates the comparison that follows it. */
    NOT("not", "!");

    private final String name;
    private final String symbol;

    Comparison(String name, String symbol) {
        this.name = name;
        this.symbol = symbol;
    }

    /** @return the symbol the comparison is logged with */
    public String getSymbol() {
        return symbol;
    }

    /** @return the comparison of the word, or {@link #UNDEFINED} */
    public static Comparison fromName(String name) {
        for (Comparison comparison : values()) {
            if (comparison != UNDEFINED && comparison.name.equalsIgnoreCase(name)) {
                return comparison;
            }
        }
        return UNDEFINED;
    }
}
