package unnamed;

/** The tasks of the plan that the planner's TreeTableA tab shows. */
public class ItemSetB extends PlanRows<Task> {
}
