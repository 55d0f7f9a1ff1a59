package unnamed;

/**
 * Something that names itself with a line of text, such as the title of a report's group ({@link OutputPanel}).
 */
public interface TextSource {

    /** @return the text shown for it */
    String getText();
}
