package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * The tokens of a script read by the {@link ConfigParser}: words (names, numbers, wildcards), "quoted
 * texts", the group characters [ ] ( ), the separators , / = and the ends of lines; # starts a comment.
 */
public class TokenSource extends StreamTokenizer {

    private final Reader reader;

    public TokenSource(Reader reader) {
        super(reader);
        this.reader = reader;
        resetSyntax();
        wordChars(33, 255);
        whitespaceChars(0, ' ');
        for (char c : "[](),/=".toCharArray()) {
            ordinaryChar(c);
        }
        quoteChar('"');
        commentChar('#');
        eolIsSignificant(true);
    }

    /** Closes the script's reader. */
    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
    }
}
