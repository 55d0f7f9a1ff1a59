package unnamed;

import java.util.function.Consumer;

/**
 * An action of a script (a call of an {@link EventFunction}) under the conditions it is written in:
 * a key that the items the conditions are met for match.
 */
public class ActionNode extends RuleNode implements ItemKey {

    private final Invocation invocation;

    protected ActionNode(RuleNode parent, Invocation invocation) {
        super(parent);
        this.invocation = invocation;
    }

    public static ActionNode create(RuleNode parent, Invocation invocation) {
        return new ActionNode(parent, invocation);
    }

    @Override
    public boolean visit(Consumer<? super ActionNode> action, SourceFactory source) {
        action.accept(this);
        return true;
    }

    /** @return the action, when the conditions it is written in are met for the source; else null */
    @Override
    public ItemMatch matchIn(SourceFactory source) {
        RuleNode root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        boolean[] met = {false};
        root.visit(node -> met[0] |= node == this, source);
        return met[0] ? new ItemMatch(invocation.toString()) : null;
    }

    @Override
    public String toString() {
        return invocation.toString();
    }
}
