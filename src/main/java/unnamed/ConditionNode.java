package unnamed;

import java.util.function.Predicate;

/**
 * A condition of a script (if, else, else if), with the rules that apply when it is met; or a condition
 * joined to one with or/and.
 */
public class ConditionNode extends RuleNode {

    public final BranchType type;
    private Predicate<SourceFactory> predicate;

    /**
     * @param predicate the test of the condition; null for one that is always met (a plain else)
     */
    public ConditionNode(RuleNode parent, Predicate<SourceFactory> predicate, BranchType type) {
        super(parent);
        this.type = type;
        setPredicate(predicate);
    }

    public Predicate<SourceFactory> getPredicate() {
        return predicate;
    }

    public void setPredicate(Predicate<SourceFactory> predicate) {
        this.predicate = predicate != null ? predicate : source -> true;
    }
}
