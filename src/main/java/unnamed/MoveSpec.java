package unnamed;

/** The two sides of a move: what moves on each side and the state each side is in (null when not set). */
public class MoveSpec {

    public final Object primary;
    public final Object secondary;
    public State primaryState;
    public State secondaryState;

    public MoveSpec(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** The state of a side: its position and its heading. */
    public static class State {

        public final double[] position;
        public double heading;

        public State(double[] position, double heading) {
            this.position = position;
            this.heading = heading;
        }

        /** @return a state of its own: the position array is copied */
        public State copy() {
            return new State(position.clone(), heading);
        }

        /** @return a new state on the same position array, with the heading at this time */
        public State duplicate() {
            return new State(position, heading);
        }
    }
}
