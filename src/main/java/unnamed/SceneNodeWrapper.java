/*
 * A Viewer3DPanel bound to a MainDialog that contributes nothing: buildScene yields no scene and
 * accepts rejects every command source.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class SceneNodeWrapper extends Viewer3DPanel {
    final MainDialog parent;

    SceneNodeWrapper(MainDialog dialog, Application application, ViewContainer settings, boolean flag, String name) {
        super(application, settings, flag, name);
        this.parent = dialog;
    }

    @Override
    public BranchGroup buildScene(CommandSource commandSource, BranchGroup branchGroup) {
        // Returns null instead of a group, whatever the inputs.
        return null;
    }

    @Override
    public boolean accepts(CommandSource commandSource) {
        return false;
    }
}
