package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The blocks of a script read by the {@link ConfigParser}: each opens with its text (a word, or one
 * character for a group) and ends with its end text or end character.
 */
public enum Keyword {
    /** No block. */
    UNDEFINED("", "", List.of(), false),
    /** [a, b, c] or [a/b/c]: a list. */
    ARRAY("[", "]", List.of(), true),
    /** (a, b): the arguments of a function. */
    PARENTHESIS("(", ")", List.of(), true),
    /** for ... endfor: a loop; scripts may hold one, but its body is not run. */
    LOOP("for", "endfor", List.of(), false),
    /** if ... [else [if] ...] endif: a condition. */
    CONDITION("if", "endif", List.of("else"), false),
    /** new attribute KEY ... end: the definition of an attribute. */
    INSTANTIATE("new", "end", List.of(), false);

    private final String text;
    private final String endText;
    private final List<String> continuations;
    private final boolean quiet;

    Keyword(String text, String endText, List<String> continuations, boolean quiet) {
        this.text = text;
        this.endText = endText;
        this.continuations = Collections.unmodifiableList(new ArrayList<>(continuations));
        this.quiet = quiet;
    }

    public String getText() {
        return text;
    }

    public String getEndText() {
        return endText;
    }

    /** @return the character the block opens with, for a group; else none (0) */
    public char getOpenChar() {
        return text.length() == 1 ? text.charAt(0) : 0;
    }

    /** @return the character the block ends with, for a group; else none (0) */
    public char getEndChar() {
        return endText.length() == 1 ? endText.charAt(0) : 0;
    }

    /** @return the words that end the block and open another of the same keyword */
    public List<String> getContinuations() {
        return continuations;
    }

    /** @return whether the block is too frequent to be logged */
    public boolean isQuiet() {
        return quiet;
    }
}
