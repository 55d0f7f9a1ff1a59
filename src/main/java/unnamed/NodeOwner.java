package unnamed;

/** An object of the scene that can be shown and hidden. */
public interface NodeOwner {

	/**
	 * @param visible whether the object is shown
	 * @param notify  whether the views are told
	 */
	void setVisible(boolean visible, boolean notify);
}
