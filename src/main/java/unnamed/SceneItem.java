package unnamed;

/**
 * An object the scene helpers ({@link SceneUtils#buildObject}) build into a view: SceneUtils' own name for it.
 */
public interface SceneItem {

	/** @return the object built for the view from the template */
	ObjectInstance build(Condition view, SceneItem template);

	String getName();

	String getTypeName();

	/** Draws the item with the texture of its points, or plain. */
	void setTextured(boolean textured);
}
