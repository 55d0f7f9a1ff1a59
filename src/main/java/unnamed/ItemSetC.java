package unnamed;

/** The sequences of the plan that the planner's TreeTableB tab shows. */
public class ItemSetC extends PlanRows<Group2> {
}
