package unnamed;

/** The selected event of the planner (none yet is selected by the code). */
public class Event {
}
