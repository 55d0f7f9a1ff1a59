package unnamed;

/** The timetable entries of the plan that the planner's DebugListTree tab shows. */
public class ListController extends PlanRows<ListNodeValue> {
}
