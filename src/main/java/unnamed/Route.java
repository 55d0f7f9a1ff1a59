package unnamed;

/** A route of the plan, shown by its label in the planner's details window: the label names the plan's task. */
public class Route {

	private final String label;

	public Route(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
