package unnamed;

/** The settings of a block file format: the name of its meta file, its extension and its texts. */
public class Settings3 {
    private final String metaName;
    private final FileExtension format;
    private final String[] strings;

    public Settings3(String metaName, FileExtension format, String... strings) {
        this.metaName = metaName;
        this.format = format;
        this.strings = strings;
    }

    public String getMetaName() {
        return metaName;
    }

    public FileExtension getFormat() {
        return format;
    }

    /** @return the text at the index, or an empty text */
    public String getString(int index) {
        return index >= 0 && index < strings.length ? strings[index] : "";
    }
}
