package unnamed;

import java.util.Set;

class IsolatedSelectionHandler extends Viewer3DPanel implements SceneListener {
    final UpdateMode controlMode;
    CollisionSpace isolationGroup;
    final MainFrame provider;
    private static final String label;

    // Decodes the label string
    static {
        final char[] chars = ")_6X0\u0006>/B".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 86;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 16;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (98 ^ mask));
            i++;
        } while (i < chars.length);
        label = new String(chars).intern();
    }

    IsolatedSelectionHandler(final MainFrame provider, final Application app, final UpdateMode mode, final boolean enabled,
                             final String name) {
        super(app, null, enabled, name);
        this.provider = provider;
        this.controlMode = mode;
    }

    @Override
    public void applySelection(Set<ClassInfo> itemList, final Context region, final boolean flag) {
        if (this.controlMode != UpdateMode.MANUAL) {
            return;
        }
        this.canvas.getSceneManager().getLayer(region).clear();
        this.canvas.applySelection(itemList, region, flag);
        final ClassInfo item = this.provider.getSelected();
        if (item != null) {
            final ModelFitter fitter = item.getFitter();
            if (ModelFitter.canFit(fitter)) {
                fitter.setMargin(0.5);
                final BoundingBox bounds = fitter.getBounds();
                if (bounds != null && BoundingBox.isValid(bounds)) {
                    this.isolationGroup = new CollisionSpace(region.getModel(), null, true, IsolatedSelectionHandler.label);
                    this.isolationGroup.add(bounds, CollisionMode.ISOLATE);
                    this.canvas.getSceneManager().getLayer(region).add(this.isolationGroup, true);
                }
            }
        }
        this.canvas.setDirty(false);
    }

    /** The site scene changed: the preview shows the selected item again. */
    @Override
    public void sceneChanged() {
        this.provider.refreshViewer(false);
    }
}
