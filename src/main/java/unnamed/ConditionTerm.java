package unnamed;

/**
 * A comparison of a script's condition as the {@link ConfigParser} read it: two values and how they are
 * compared, maybe negated; the values may still be function calls, resolved for each item
 * ({@link #resolve}).
 */
public class ConditionTerm {

    public Value left;
    public Value right;
    public Comparison comparison;
    private final boolean negated;

    public ConditionTerm(Comparison comparison, boolean negated) {
        this.comparison = comparison;
        this.negated = negated;
    }

    /** @return the term with both values resolved for the source; null when one cannot be */
    public static ConditionTerm resolve(ConditionTerm term, SourceFactory source) {
        Value left = ConfigParser.resolveValue(term.left, source);
        Value right = ConfigParser.resolveValue(term.right, source);
        if (left == null || right == null) {
            return null;
        }
        ConditionTerm resolved = new ConditionTerm(term.comparison, term.negated);
        resolved.left = left;
        resolved.right = right;
        return resolved;
    }

    /** Exchanges the two values. */
    public void swap() {
        Value value = left;
        left = right;
        right = value;
    }

    /** @return whether both values are there */
    public boolean isComplete() {
        return left != null && right != null;
    }

    public String describeLeft() {
        return String.valueOf(left);
    }

    public String describeRight() {
        return String.valueOf(right);
    }

    /** Logs the outcome of the comparison on the line. */
    public void logResult(boolean result, int line) {
        Log.logger.debug(String.format("%d: %s -> %b", line, this, result));
    }

    @Override
    public String toString() {
        return describeLeft() + (negated ? " not " : " ") + comparison.getSymbol() + " " + describeRight();
    }
}
