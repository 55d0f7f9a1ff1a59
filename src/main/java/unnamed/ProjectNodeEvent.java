package unnamed;

/**
 * A change of a {@link ProjectNode}: the node is the event's source.
 */
public class ProjectNodeEvent extends ChangeEvent {

    public ProjectNodeEvent(ProjectNode node, ClickEvent click) {
        super(node, click, new Item());
    }
}
