package unnamed;

import java.util.HashSet;
import java.util.Set;

class GroupIsolationHandler extends Viewer3DPanel implements DataStore2, SceneListener {
    final UpdateMode controlMode;
    CollisionSpace isolationGroup;
    final MainFrame2 panel;
    private static final String[] messages;

    // Decodes the message strings, stored as length-prefixed chunks
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "rCwEFuJt^(OX}\tUdDr_v\tHg\u0003oX}\tTdO~Sl@Ho\u0003sQk\tIn\u0003v_|LK";
        int encodedLength = "rCwEFuJt^(OX}\tUdDr_v\tHg\u0003oX}\tTdO~Sl@Ho\u0003sQk\tIn\u0003v_|LK".length();
        char current = '\u0009';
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

    GroupIsolationHandler(final MainFrame2 panel, final Application app, final UpdateMode mode, final boolean enabled,
                          final String name) {
        super(app, null, enabled, name);
        this.panel = panel;
        this.controlMode = mode;
    }

    /** The scene changed: the window's selection is drawn again. */
    @Override
    public void sceneChanged() {
        this.panel.refreshSelection();
    }

    /** Whether the view turns to the items it is given to show. */
    private boolean autoFit;

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /** Draws the items alone in the view (with the isolation box of the window's current item); turns to the first when it fits itself. */
    public void showItems(Set<Session> items, Campaign campaign, boolean keep) {
        Context context = AppContext2.getContext();
        if (context != null) {
            applySelection(new HashSet<ClassInfo>(items), context, keep);
        } else {
            this.canvas.applySelection(items, null, keep);
        }
        if (autoFit && !items.isEmpty()) {
            this.canvas.focus(items.iterator().next(), null, true, CameraMode.LOOKAT);
        }
    }

    /** Draws the items of the campaign. */
    public void showCampaign(Campaign campaign) {
        showItems(new HashSet<Session>(campaign.getItems()), campaign, false);
    }

    @Override
    public void applySelection(Set<ClassInfo> itemList, final Context region, final boolean flag) {
        if (this.controlMode != UpdateMode.MANUAL) {
            return;
        }
        this.canvas.getSceneManager().getLayer(region).clear();
        this.canvas.applySelection(itemList, region, flag);
        final Item2 currentItem = this.panel.getCurrentItem();
        if (currentItem != null) {
            final Bounds2 bounds = currentItem.getIsolationBounds();
            if (bounds != null && bounds.isValid()) {
                final BodyItem regionModel = region.getModel();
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
