package unnamed;

import java.util.Set;

class GroupIsolationHandler extends Viewer3DPanel {
    CollisionSpace isolationGroup;
    final MainFrame2 panel;
    private static final String[] messages;

    // Decodes the message strings, stored as length-prefixed chunks
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char current = '\u000f';
        int pos = -1;
        while (true) {
            pos++;
            char[] chunk = encoded.substring(pos, pos + current).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 7;
                        break;
                    case 2:
                        mask = 47;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                chunk[k] = (char) (chunk[k] ^ (55 ^ mask));
                k++;
            } while (k < chunk.length);
            decoded[count++] = new String(chunk).intern();
            if ((pos += current) >= encodedLength) {
                break;
            }
            current = encoded.charAt(pos);
        }
        messages = decoded;
    }

    GroupIsolationHandler(final MainFrame2 panel, final Application app, final ControlMode mode, final boolean enabled,
                          final String name) {
        this.panel = panel;
        super(app, mode, enabled, name);
    }

    @Override
    public void applySelection(Set<ClassInfo> itemList, final Context region, final boolean flag) {
        if (this.controlMode != ControlMode.MANUAL) {
            return;
        }
        this.canvas.getSceneManager().getLayer(region).clear();
        this.canvas.applySelection(itemList, region, flag);
        final Item2 currentItem = this.panel.getCurrentItem();
        if (currentItem != null) {
            final Bounds2 bounds = currentItem.getIsolationBounds();
            if (bounds != null && bounds.isValid()) {
                final Model regionModel = region.getModel();
                if (regionModel == null) {
                    Log.logger.error(GroupIsolationHandler.messages[1]);
                    return;
                }
                this.isolationGroup = new CollisionSpace(regionModel, null, true, GroupIsolationHandler.messages[0]);
                this.isolationGroup.add(bounds, CollisionMode.ISOLATE);
                this.canvas.getSceneManager().getLayer(region).add(this.isolationGroup, true);
            }
        }
        this.canvas.setDirty(false);
    }
}
