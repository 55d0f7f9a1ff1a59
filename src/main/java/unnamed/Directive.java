package unnamed;

/**
 * The directives of a script: define NAME value, include "file", version NAME.
 */
public enum Directive {
    UNDEFINED(""),
    /** define NAME value: the name stands for the value from then on. */
    ALIAS("define"),
    /** include "file": the file is read in place (relative to the script's folder). */
    IMPORT("include"),
    /** version NAME: the version of the script. */
    VERSION("version");

    private final String name;

    Directive(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** @return the directive of the word, or {@link #UNDEFINED} */
    public static Directive fromName(String name) {
        for (Directive directive : values()) {
            if (directive != UNDEFINED && directive.name.equalsIgnoreCase(name)) {
                return directive;
            }
        }
        return UNDEFINED;
    }
}
