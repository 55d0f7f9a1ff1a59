package unnamed;

/** The item groups of the plan that the planner's Outer tab shows. */
public class ItemSetA extends PlanRows<ItemGroup> {
}
