package unnamed;

/**
 * The settings of a text view: long lines wrap at words, and the width of a tab in characters.
 */
public class ViewData {

    private final boolean lineWrap = true;

    private final int tabSize = 4;

    public boolean isLineWrap() {
        return lineWrap;
    }

    public int getTabSize() {
        return tabSize;
    }
}
