package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Licence level of the program or of a registry.
 */
public enum LicenseStatus {
    UNDEFINED("NONE"),
    EDFSTANDARD("EDF STANDARD"),
    EDFAVANCEE("EDF ADVANCED"),
    DISTRIB("DISTRIBUTOR"),
    DISCOVERPLUS("DISCOVER+"),
    STANDARD("STANDARD"),
    EXPERT("EXPERT");

    private static final Pattern FIRST_WORD = Pattern.compile("^\\W*(\\w+)");

    private final String label;

    LicenseStatus(String label) {
        this.label = label;
    }

    /** @return the level's label, in capitals (the feature table's column, the report's option) */
    public String getLabel() {
        return label;
    }

    /** @return the name the level is stored under in licence files */
    public String getName() {
        return name();
    }

    /** @return whether the status names a level */
    public static boolean isValid(LicenseStatus status) {
        return status != null && status != UNDEFINED;
    }

    /**
     * @return the level whose name is the first word of the text (a licence file's status line
     *         or a licence's edition), {@link #UNDEFINED} when it names none
     */
    public static LicenseStatus parse(String text) {
        Matcher matcher = FIRST_WORD.matcher(text == null ? "" : text);
        if (matcher.find()) {
            for (LicenseStatus status : values()) {
                if (status.name().equalsIgnoreCase(matcher.group(1)))
                    return status;
            }
        }
        return UNDEFINED;
    }
}
