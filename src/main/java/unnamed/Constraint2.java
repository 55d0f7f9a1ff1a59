package unnamed;

/** How the points of an item made by an {@link ItemBuilder} are held. */
public enum Constraint2 {
	DEFAULT
}
