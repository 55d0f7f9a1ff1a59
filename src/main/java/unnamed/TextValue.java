/*
 * Holds one string, set at construction, and returns it from toString.
 */
package unnamed;

/**
 * A plain text label.
 */
public class TextValue {

    private final String text;

    public TextValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
