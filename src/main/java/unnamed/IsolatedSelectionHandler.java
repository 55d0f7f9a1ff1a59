package unnamed;

import java.util.Set;

class IsolatedSelectionHandler extends Viewer3DPanel {
    CollisionSpace isolationGroup;
    final MainFrame provider;
    private static final String label;

    // Decodes the label string
    static {
        final char[] chars = "".toCharArray();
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

    IsolatedSelectionHandler(final MainFrame provider, final Application app, final ControlMode mode, final boolean enabled,
                             final String name) {
        this.provider = provider;
        super(app, mode, enabled, name);
    }

    @Override
    public void applySelection(Set<ClassInfo> itemList, final Context region, final boolean flag) {
        if (this.controlMode != ControlMode.MANUAL) {
            return;
        }
        this.canvas.getSceneManager().getLayer(region).clear();
        this.canvas.applySelection(itemList, region, flag);
        final ClassInfo item = this.provider.getSelectedItem();
        if (item != null) {
            final ModelFitter fitter = item.getFitter();
            if (ModelFitter.canFit(fitter)) {
                fitter.setMargin(0.5);
                final Bounds2 bounds = Bounds2.fromFitter(fitter, item.getContext());
                if (bounds != null && bounds.isValid()) {
                    this.isolationGroup = new CollisionSpace(region.getModel(), null, true, IsolatedSelectionHandler.label);
                    this.isolationGroup.add(bounds, CollisionMode.ISOLATE);
                    this.canvas.getSceneManager().getLayer(region).add(this.isolationGroup, true);
                }
            }
        }
        this.canvas.setDirty(false);
    }
}
