/*
 * Abstract base for labelled info objects that holds a label and a suffixed flag, set through
 * chainable setters, and leaves validity and description to subclasses such as LayoutBuilder.
 * format builds a pattern from the label plus a fixed suffix that is unmasked once at class load,
 * then fills it with an index. During class initialization the static shared text is set to an
 * empty string if it is still null, and other code reads it through getSharedText.
 */
package unnamed;

import java.awt.LayoutManager;

public abstract class AppInfo {

    protected String label = "";
    private static final boolean debug = false;

    public AppInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    protected boolean suffixed = false;
    private static String sharedText;
    public AppInfo setSuffixed(boolean suffixed) {
        this.suffixed = suffixed;
        return this;
    }

    public abstract boolean isValid();
    /**
     * Defaults to null, so callers must handle having no layout unless a subclass overrides this
     * method.
     */
    public LayoutManager createLayout() {
        return null;
    }

    protected abstract String describe();
    private static final String formatSuffix;

    static {
        if (getSharedText() == null) {
            setSharedText("");
        }
        // the suffix is stored XOR-masked and unmasked here
        char[] chars = "2\u001A+".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 22;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 85;
                    break;
                default:
                    mask = 17;
                    break;
            }
            // Each character is XORed with 62 combined with a mask chosen by its position modulo
            // 7.
            chars[index] = (char) (chars[index] ^ (62 ^ mask));
            index++;
        } while (index < chars.length);
        formatSuffix = new String(chars).intern();
    }

    /**
     * The label is used as the format pattern, so any percent sign in it is interpreted by
     * String.format.
     */
    public String format(int index) {
        String text = label;
        String suffix = formatSuffix;
        String format = text + suffix;
        return String.format(format, index);
    }

    AppInfo() {
    }

    public String getLabel() {
        return label;
    }

    public static void setSharedText(String sharedText)
    {
        AppInfo.sharedText = sharedText;
    }

    /** Constant info: non-null keeps {@link SettingsPanel} on its normal path. */
    public static String getInfo() {
        return "";
    }

    public static String getSharedText()
    {
        return sharedText;
    }

}
