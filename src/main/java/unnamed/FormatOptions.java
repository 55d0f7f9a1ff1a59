package unnamed;

/**
 * How {@link ConfigProperties} are written as text: the separator of the lines, and
 * optionally the item keys and source whose matches are summed up after them.
 */
public class FormatOptions {

    private String separator = "\n";

    private AppHolder appHolder;

    private SourceFactory sourceFactory;

    private java.io.DataOutputStream output;

    /** @return these options, with the given line separator */
    public FormatOptions withSeparator(String separator) {
        this.separator = separator;
        return this;
    }

    public String getSeparator() {
        return separator;
    }

    /** @return the keys to sum up, or null for no summary */
    public AppHolder getAppHolder() {
        return appHolder;
    }

    /** @return where binary exports are written, or null when the options write text */
    public java.io.DataOutputStream getOutput() {
        return output;
    }

    /** @return the source to sum up, or null for no summary */
    public SourceFactory getSourceFactory() {
        return sourceFactory;
    }
}
