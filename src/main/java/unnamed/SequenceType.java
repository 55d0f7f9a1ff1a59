package unnamed;

/** What a sequence of the planner is: a plain group of items, or the camera's sequence of views. */
public enum SequenceType {
    Groupe,
    Sequenceur_Camera
}
