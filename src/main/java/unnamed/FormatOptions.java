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

    private String version;

    private String name;

    private boolean globalRefs;

    private java.nio.file.Path path;

    private java.util.Map properties;

    /** @return these options, writing binary to the stream */
    public FormatOptions output(java.io.DataOutputStream output) {
        this.output = output;
        return this;
    }

    /** @return these options, for a file of that version of the program */
    public FormatOptions version(String version) {
        this.version = version;
        return this;
    }

    /** @return these options, for a file of that program */
    public FormatOptions name(String name) {
        this.name = name;
        return this;
    }

    /** @return these options, writing references to other files as global (absolute) paths or not */
    public FormatOptions globalRefs(boolean globalRefs) {
        this.globalRefs = globalRefs;
        return this;
    }

    /** @return these options, with the folder relative references are taken from */
    public FormatOptions path(java.nio.file.Path path) {
        this.path = path;
        return this;
    }

    /** @return these options, with extra properties to write, or null for none */
    public FormatOptions properties(java.util.Map properties) {
        this.properties = properties;
        return this;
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
