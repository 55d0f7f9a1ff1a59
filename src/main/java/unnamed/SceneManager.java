package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Group;

/** The layers of a canvas's scene kept for each context, under one group of the scene. */
public class SceneManager {

    private final BranchGroup group = new BranchGroup();

    private final Map<Context, SceneLayer> layers = new HashMap<>();

    SceneManager() {
        group.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        group.setCapability(Group.ALLOW_CHILDREN_WRITE);
        group.setCapability(Group.ALLOW_CHILDREN_READ);
    }

    /** @return the group the layers hang under, for the canvas to put in its scene */
    BranchGroup getGroup() {
        return group;
    }

    /** @return the layer of the context, made and put in the scene the first time it is asked for */
    public synchronized SceneLayer getLayer(Context context) {
        return layers.computeIfAbsent(context, c -> {
            SceneLayer layer = new SceneLayer();
            group.addChild(layer.getGroup());
            return layer;
        });
    }

    /** Runs the action on each layer made so far. */
    public synchronized void forEachLayer(java.util.function.Consumer<SceneLayer> action) {
        layers.values().forEach(action);
    }
}
