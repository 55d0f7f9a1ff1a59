package unnamed;

/**
 * A chain of filter rules, each joined to the next by an operator; the chain is read
 * from left to right.
 */
public class Filter3 {

    private final FilterRule rule;

    private Filter3 next;

    private Operator operator;

    public Filter3(FilterRule rule) {
        this.rule = rule;
    }

    /** Joins the filter to this one, after which the chain goes on with it. */
    public void append(Filter3 filter, Operator joinWith) {
        next = filter;
        operator = joinWith;
    }

    /** @return whether the row passes the chain from this filter on */
    public boolean matches(RowNode row) {
        boolean result = rule.matches(row);
        for (Filter3 f = this; f.next != null; f = f.next) {
            boolean other = f.next.rule.matches(row);
            result = f.operator == Operator.L_AND ? result && other : result || other;
        }
        return result;
    }
}
