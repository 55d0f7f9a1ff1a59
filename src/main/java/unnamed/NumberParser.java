package unnamed;

/**
 * Parses entered numbers.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** @return the number of the text, or the fallback when it is none */
    public static int parse(String text, Integer fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
