package unnamed;

/**
 * An item at the end of the project tree that can be picked in the views on its own: it belongs
 * to the items of a class and to a station (the {@link Entity} whose panorama shows it).
 */
public class PickableLeaf extends ClassInfo {

	private final ClassInfo ownerClass;
	private final Entity entity;
	private boolean hovered;

	/**
	 * @param ownerClass the item that stands for the leaf's class
	 * @param entity     the station the leaf belongs to
	 */
	public PickableLeaf(String className, String title, ClassInfo ownerClass, Entity entity) {
		super(className, title);
		this.ownerClass = ownerClass;
		this.entity = entity;
	}

	/** @return the item that stands for the leaf's class */
	public ClassInfo getOwnerClass() {
		return ownerClass;
	}

	/** @return the station the leaf belongs to */
	public Entity getEntity() {
		return entity;
	}

	/** @return whether the leaf is the current layer of the program */
	public boolean isSelected() {
		return AppContext2.getCurrentLayer() == this;
	}

	/** @return whether the mouse is over the leaf in a view */
	public boolean isHovered() {
		return hovered;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}
}
