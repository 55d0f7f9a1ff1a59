package unnamed;

/**
 * Number checks of entered text.
 */
public final class NumberFormatHelper {

    private NumberFormatHelper() {
    }

    /** @return whether the text is a whole number */
    public static boolean isNumeric(String text) {
        return text != null && text.trim().matches("[+-]?\\d+");
    }
}
