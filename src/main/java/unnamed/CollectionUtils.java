package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Emptiness checks, number parsing and message formatting.
 */
public final class CollectionUtils {

    /** An action that does nothing. */
    public static final Runnable NO_OP = () -> {
    };

    private CollectionUtils() {
    }

    /** @return a modifiable list of the array's elements */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Path path) {
        return path == null || path.toString().isEmpty();
    }

    public static boolean isNullOrEmpty(Path path) {
        return isEmpty(path);
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** @throws NumberFormatException when the text is no number */
    public static double parseNumber(String text) {
        return Double.parseDouble(text.trim());
    }

    public static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    /** Fills the {0}, {1}… placeholders of the pattern. */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }

    public static String formatNumber(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    /** @return the text trimmed, with each run of white space made one space */
    public static String normalize(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /** @return the text on one line, as a table cell shows it: line breaks become spaces */
    public static String toDisplayText(String text) {
        return text.replaceAll("\\s*\\R\\s*", " ");
    }

    /** @return the colour as #rrggbb */
    public static String formatColor(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
