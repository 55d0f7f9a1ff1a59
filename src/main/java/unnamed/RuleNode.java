package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A node of the tree of rules a {@link ConfigParser} reads: the root, a condition ({@link ConditionNode})
 * or an action ({@link ActionNode}); conditions hold the rules that apply when they are met.
 */
public class RuleNode {

    private RuleNode parent;
    private final List<RuleNode> children = new ArrayList<>();

    public RuleNode(RuleNode parent) {
        this.parent = parent;
    }

    /** @return the node above, or null for the root */
    public RuleNode getParent() {
        return parent;
    }

    public void addChild(RuleNode child) {
        children.add(child);
    }

    /**
     * Keeps a condition joined to another with or/and (whose test now holds its own) under this node,
     * without making it a rule of its own.
     */
    public void attachBranch(ConditionNode branch) {
        ((RuleNode) branch).parent = this;
    }

    /**
     * Runs the action on each action node below this one; with a source, only on those whose conditions
     * are met for it (an else only when the if and the else-ifs before it are not).
     *
     * @param source the item the conditions are tested on; null to run the action on every action node
     * @return whether the action ran on any
     */
    public boolean visit(Consumer<? super ActionNode> action, SourceFactory source) {
        boolean visited = false;
        boolean branchTaken = false;
        for (RuleNode child : children) {
            if (child instanceof ConditionNode) {
                ConditionNode condition = (ConditionNode) child;
                if (condition.type != BranchType.ELSE) {
                    branchTaken = false;
                }
                if (source != null) {
                    if (branchTaken || !condition.getPredicate().test(source)) {
                        continue;
                    }
                    branchTaken = true;
                }
            }
            visited |= child.visit(action, source);
        }
        return visited;
    }
}
