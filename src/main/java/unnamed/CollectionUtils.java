package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collection;

/**
 * Emptiness checks, number parsing and message formatting.
 */
public final class CollectionUtils {

    private CollectionUtils() {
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

    /** @return the colour as #rrggbb */
    public static String formatColor(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
