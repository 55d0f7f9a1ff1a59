package unnamed;

/** The state of the view a texture is drawn in, handed to a texture as it makes a node of the scene. */
public class RenderState {
}
