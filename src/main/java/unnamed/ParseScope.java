package unnamed;

/**
 * A block the {@link ConfigParser} is in: its keyword and the line it opened on.
 */
public class ParseScope {

    private final Keyword keyword;
    private final int line;

    public ParseScope(Keyword keyword, int line) {
        this.keyword = keyword;
        this.line = line;
    }

    public Keyword getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        return keyword + "@" + line;
    }
}
