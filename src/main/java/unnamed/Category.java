package unnamed;

/**
 * The groups of an import report ({@link ReportDialog2}): the files imported and the files refused.
 */
public enum Category implements TextSource {
    IMPORTED("Imported"),
    REFUSED("Refused");

    private final String text;

    Category(String text) {
        this.text = text;
    }

    /** @return the title of the group in the report */
    @Override
    public String getText() {
        return text;
    }
}
