package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Properties;

/**
 * Parses entered numbers.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** @return the tokens of a script read from the reader */
    public static TokenSource createTokenizer(java.io.Reader reader) {
        return new TokenSource(reader);
    }

    /**
     * Reads the tokens up to the end of the line (which is left to be read next).
     *
     * @return their texts: words and quoted texts as they are, other characters as themselves
     */
    public static java.util.List<String> readWords(java.io.StreamTokenizer tokens) throws IOException {
        java.util.List<String> words = new java.util.ArrayList<>();
        while (tokens.nextToken() != java.io.StreamTokenizer.TT_EOL && tokens.ttype != java.io.StreamTokenizer.TT_EOF) {
            words.add(tokens.sval != null ? tokens.sval : Character.toString((char) tokens.ttype));
        }
        tokens.pushBack();
        return words;
    }

    /** @return the number of the text, or the fallback when it is none */
    public static int parse(String text, Integer fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    /** @return the decimal number of the text (with a point), or the fallback when it is none */
    public static Double parse(String text, Double fallback) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    /**
     * @return the number of the text (a decimal with a point); 0 when the text is empty
     * @throws NumberFormatException when the text is no number
     */
    public static Number parseNumber(String text) {
        return text == null || text.isBlank() ? 0.0 : Double.valueOf(text.trim());
    }

    /**
     * @return the number of the text, in the numbers of the default locale (as the dialog's String.format writes it) or
     *         with a point (see {@link #parseNumber(String)})
     * @throws NumberFormatException when the text is no number or the number is outside min to max
     */
    public static Double parse(String text, double min, double max) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        ParsePosition at = new ParsePosition(0);
        Number number = format.parse(text.trim(), at);
        double value = number != null && at.getIndex() == text.trim().length() ? number.doubleValue() : parseNumber(text).doubleValue();
        if (!(value >= min && value <= max)) { // NaN too
            throw new NumberFormatException(text + " is not between " + min + " and " + max);
        }
        return value;
    }

    /**
     * Reads a settings file of "key=value" lines (the format of {@link Properties}) into the store,
     * each value as text; values of keys the file holds replace those the store had.
     *
     * @return null when the file was read, else why it could not be
     */
    public static String readInto(File file, Item store) {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            properties.load(in);
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return e.getMessage();
        }
        for (String key : properties.stringPropertyNames()) {
            store.put(key, properties.getProperty(key));
        }
        return null;
    }

    /** Appends to the parent a child element with the name whose text is the value (empty for none). */
    public static void appendElement(org.w3c.dom.Document document, org.w3c.dom.Element parent, String name,
            Object value) {
        org.w3c.dom.Element child = document.createElement(name);
        child.setTextContent(value == null ? "" : value.toString());
        parent.appendChild(child);
    }
}
