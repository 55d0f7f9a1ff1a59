package unnamed;

import annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Context Menu Builder class
 * Construct popup menu items
 */
@Annotation
public class ContextMenuBuilder implements MenuProvider, PlayerEventListener,
        ActionProvider, PropertySource, Content {

    private ClassInfo track;
    static private final String emptyString = "";

    private MenuHost host;

    public MenuHost getHost() {
        return host;
    }

    public ClassInfo getTrack() {
        return track;
    }

    public boolean isAvailable() {
        return true;
    }

    @Annotation
    public Object lookupProperty(String propertyName) {
        if (track == null) {
            return null;
        }

        return Evaluator.evaluate(propertyName, track);
    }

    /**
     * Return the current value of the property.
     *
     * @param propertyName the name of property
     * @return the property Value
     */
    public Object getPropertyText(String propertyName) {

        Object r = lookupProperty(propertyName);
        if (r == null) {
            return new String(emptyString);
        }

        return r.toString();
    }

    /**
     * Return object property.
     *
     * @param propertyName the name of property
     * @return object property
     */
    public Object getItemProperty(String propertyName) {
        if (track == null) {
            return null;
        }

        if (track.getProperties() == null) {
            return null;
        }

        return track.getProperties().getValue(propertyName);
    }

    /**
     * Return presentation version of object property (title).
     *
     * @param propertyName the name of property
     * @return the property text.
     */
    public String getItemText(String propertyName) {
        if (track == null) {
            return emptyString;
        }

        if (track.getProperties() == null) {
            return emptyString;
        }

        return track.getProperties().getString(propertyName, emptyString);
    }

    public ContextMenuBuilder(MenuHost menuHost, ClassInfo track) {
        this.host = menuHost;
        this.track = track;
    }

    /**
     * Build poup menu items.
     *
     * @param event the popup event
     * @return the menu items
     */
    @Override
    public List<MenuItem> getItems(PopupEvent event) {

        final boolean compact = Preferences2.isCompact();
        List<MenuItem> items = null;

        String sql = strings[11];
        Evaluator component = new Evaluator(sql, host.getOptions());

        if (component.resolve(host.getOptions()) != null) {
            Object c = component.getValue();

            if (c != null) {
                event.menuProvider = this;
                component = new Evaluator(strings[4], c);

                Object r = component.matches(c, event);
                if (r != null) {

                    return (List<MenuItem>) component.collect(event);
                }
            }
        }

        items = new ArrayList<MenuItem>();

        if (track == null) {
            return items;
        }

        Item2 counterpart = track instanceof Item2 ? Config2.findCounterpart((Item2) track) : null;
        Application menuHostApplication = track.getApp();
        Viewer3DPanel site = menuHostApplication.viewer3D();

        String OPEN_TRACK = strings[9];
        String BOLD = strings[22];
        Item open = new Item();
        open.put(strings[5], track);

        Messages2 messages = new Messages2(OPEN_TRACK);
        Runnable r = () -> menuHostApplication.open(track, null, false, SettingsManager.snapAngles);
        MenuItemAction openTrackItem = new MenuItemAction(messages,
                BOLD, r);

        items.add(openTrackItem);

        LayerMenus.addLayerEntries(track, false, items);

        // Validate the viewer
        if (menuHostApplication.isViewer3DAvailable() && site != null) {
            String OPEN_TRACK_3D = strings[19];
            String PLACE_TRACK = strings[24];

            Runnable m = () -> menuHostApplication.openIn3D(track, site, null);
            Messages2 m1 = new Messages2(OPEN_TRACK_3D);
            MenuItemAction placeTrackItem = new MenuItemAction(m1,
                    PLACE_TRACK, m);

            items.add(placeTrackItem);
            // Add a separator
            items.add(new MenuSeparator());
        }

        if (counterpart != null) {
            String NEW_TRACK = strings[6];
            String description = emptyString;
            Messages2 m = new Messages2(NEW_TRACK,
                    counterpart.getLabel());

            Runnable cm = () -> AppContext2.getInstance().open(counterpart);
            MenuItemAction newTrackItem = new MenuItemAction(m, description, cm);

            items.add(newTrackItem);

            String MERGE_TRACK = strings[30];
            String MERGE_TRACK_KEY = strings[8];
            Runnable circle = () -> menuHostApplication.open(counterpart, null, false, SettingsManager.snapAngles);

            Item merge = new Item();
            merge.put(strings[14], counterpart);

            Messages2 m2 = new Messages2(MERGE_TRACK,
                    counterpart.getLabel());
            MenuItemAction mergeTrackItem = new MenuItemAction(m2,
                    MERGE_TRACK_KEY, circle);

            items.add(mergeTrackItem);

            LayerMenus.addLayerEntries(counterpart, false, items);

            if (menuHostApplication.isViewer3DAvailable() && site != null) {
                String PLACE_COUNTERPART = strings[27];
                String PLACE_COUNTERPART_KEY = strings[15];
                Runnable add = () -> menuHostApplication.openIn3D(counterpart, site, null);


                Item2 circle1 = counterpart;
                Messages2 m3 = new Messages2(PLACE_COUNTERPART,
                        circle1.getLabel());
                MenuItemAction placeCounterpartItem = new MenuItemAction(m3,
                        PLACE_COUNTERPART_KEY, add);

                items.add(placeCounterpartItem);
            }

            // Add a separator
            items.add(new MenuSeparator());
        }

        if (track.canEdit()) {
            items.add(new MenuItemAction(new Messages2(strings[23]),
                    strings[29], () -> { track.delete(); host.refresh(track instanceof Session session ? session : null); }));
            // Add a separator
            items.add(new MenuSeparator());
        }

        if (Feature.PLATINE_DETECTION.isEnabled()) {

            ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
            list.add(track);

            MenuItemAction groupItem = new MenuItemAction(new Messages2(
                    strings[13]), strings[10], () -> {

                host.getMenu().addItems((List) list);
            });

            groupItem.withChecked(track.getFlagValue((byte) 2));
            items.add(groupItem);

            if (track.canEdit()) {
                MenuItemAction mainItem = new MenuItemAction(new Messages2(
                        strings[20]), strings[21], () -> {

                    host.getMenu().addItem((Session) track);
                });

                mainItem.withChecked(track.getFlagValue((byte) 2));
                items.add(mainItem);

            }
            items.add(new MenuSeparator());

            addTagItems(items);

            // Add a separator
            items.add(new MenuSeparator());

            boolean e = track.isLocked();

            Messages2 pm = e
                    ? new Messages2(strings[25])
                    : new Messages2(strings[18]);
            if (e && !compact) {
                pm = new Messages2(strings[18]);
            }


            Runnable moton = () -> track.setEnabledState(!e, true);
            MenuItemAction enableDisableItem = new MenuItemAction(pm,
                    null, moton);
            items.add(enableDisableItem);
        } else {
            // Add items of information
            addInfoItem(items);
        }

        return items;
    }

    private void addInfoItem(List<MenuItem> items) {
        if (track != null && !CollectionUtils.isEmpty(track.getName())) {

            String TRACK_NAME = strings[0];

            Messages2 name = new Messages2(TRACK_NAME + track.getName().trim());

            items.add(MenuItemFactory.createItemWithIconPath(name, strings[16], true, true, null));

        }
    }

    private void addTagItems(List<MenuItem> items) {
        final boolean compact = Preferences2.isFlagged();
        String[] tags = Item2.tags;
        if (tags != null) {
            for (String type : tags) {
                if (!type.equals(emptyString) || compact) {
                    String NEW_TAG = strings[28];
                    String separator = type.trim();
                    NEW_TAG += separator;

                    Messages2 tag = new Messages2(NEW_TAG);

                    boolean type1 = false;
                    String TOOLTIP = strings[1];
                    if (tag.toString().equals(track.getName())) {
                        Log.logger.debug(strings[26],
                                track.getName());
                        if (!separator.equals(emptyString)) {
                            type1 = true;
                            TOOLTIP = strings[17];
                        }
                    }


                    Runnable tEnd = () ->
                            track.rename(tag.toString());
                    MenuItemAction tagItem = MenuItemFactory.createItemWithIconPath(tag,
                            TOOLTIP, true, type1,
                            tEnd);
                    tagItem.withChecked(track.getFlagValue((byte) 2));
                    items.add(tagItem);

                }
            }
        }
    }

    /**
     * Refreshes the track in the host when the event's task belongs to it.
     *
     * @param event the task event
     */
    @Override
    public void onTaskComplete(TaskEvent event) {
        Item task = event.getData();
        AbstractProgressTask progress = (AbstractProgressTask) task.get(strings[12]);
        if (progress == null) {
            return;
        }

        Item item = progress.getItem();
        if (item == null) {
            return;
        }

        if ((Item2) item.get(strings[2]) != track) {
            return;
        }

        this.host.refresh(track instanceof Session session ? session : null);

    }

    /**
     * Refreshes the track in the host when the event's task belongs to it.
     *
     * @param event the task event
     */
    @Override
    public void onTaskFailed(TaskEvent event) {

        Item task = event.getData();
        AbstractProgressTask progress = (AbstractProgressTask) task.get(strings[7]);
        if (progress == null) {
            return;
        }

        Item item = progress.getItem();
        if (item == null) {
            return;
        }

        if ((Item2) item.get(strings[3]) != track) {
            return;
        }

        this.host.refresh(track instanceof Session session ? session : null);
    }

    /**
     * Refreshes the track in the host when the event's task belongs to it.
     *
     * @param event the task event
     */
    @Override
    public void onTaskCancelled(TaskEvent event) {

        Item task = event.getData();
        AbstractProgressTask progress = (AbstractProgressTask) task.get(strings[12]);
        if (progress == null) {
            return;
        }

        Item item = progress.getItem();
        if (item == null) {
            return;
        }

        if ((Item2) item.get(strings[2]) != track) {
            return;
        }

        this.host.refresh(track instanceof Session session ? session : null);
    }


    @Override
    public void onTaskCreate(TaskEvent event) {
    }


    @Override
    public void onTaskStart(TaskEvent event) {
    }


    @Override
    public void onTaskRetry(TaskEvent event) {
    }


    @Override
    public void onTaskSkipped(TaskEvent event) {
    }


    @Override
    public Object getProperty(String format, String ... arguments) {
        if (track == null) {
            return emptyString;
        }

        return track.format(format, arguments);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Item2) {
            return track == (Item2) object;
        }

        return super.equals(object);
    }

    private static final String[] strings;

    // Decodes the string table from its encoded form
    static {
        String[] strs = new String[31];
        int index = 0;
        String str = "fq5\u001Bq=\nAs7\u001082FLy,\u0004Ad=\u0013\u0004Ad=\u0013\tIf9\u0017'|ADu\u0004Ad=\u0013\u0008g`=\u0010kf\u0013U\u0004\\q+\u0015\nAs7\u001082LXu6\u0004g`=\u0010\u0010As7\u001082EG|<\u001B9BMMg\u000CEu6\u000B\u001BoL^y<\u001B9\u0004\\q+\u0015\u000Cit<^?r\u0003Ob7\u000B;\u0004Ad=\u0013\u0014As7\u001082WG\u007F4\u001C*o\u000C^y=\txy\nAs7\u001082FLy,\u0008As7\u001082LC\u0004d\u007F;\u0015\u000F{x7\tktM\u0008#\u001C^=tF_\u0010{u,^*n\u0003Eq1\u0010ktWM}\u000CAs7\u001082EG|<\u001B9\nAs7\u001082LXu6\u0006lu4\u001B?x\u0014As7\u001082WG\u007F4\u001C*o\u000C^y=\txy\u0006}~4\u0011(v\u0019|q?^0`\u0003Acx\n#x\u0003Ad=\u0013ln\u0003Fq5\u001B\u0013{x7\tkf\u0013U01\u0010k.g\u0008f1\u001B<";
        int len = str.length();
        int key = 6;
        int offset = -1;
        int initialHash = 49;
        int mode = -1;

        loop_0:
        while (true) {
            offset += 1;
            String blk = str.substring(offset, offset + key);
            char[] toCheck = blk.toCharArray();
            int blkLen = toCheck.length;
            int iter = 0;

            do {
                char chr = toCheck[iter];
                char uncrypted;

                switch (iter % 7) {
                    case 0:
                        uncrypted = (char) (chr ^ initialHash ^ 25);
                        break;
                    case 1:
                        uncrypted = (char) (chr ^ initialHash ^ 33);
                        break;
                    case 2:
                        uncrypted = (char) (chr ^ initialHash ^ 105);
                        break;
                    case 3:
                        uncrypted = (char) (chr ^ initialHash ^ 79);
                        break;
                    case 4:
                        uncrypted = (char) (chr ^ initialHash ^ 122);
                        break;
                    case 5:
                        uncrypted = (char) (chr ^ initialHash ^ 44);
                        break;
                    default:
                        uncrypted = (char) (chr ^ initialHash ^ 18);
                        break;
                }
                toCheck[iter] = uncrypted;

                iter++;
            } while (iter < blkLen);

            blk = new String(toCheck).intern();
            strs[index++] = blk;
            offset = offset + key;
            if (offset < len) {
                key = str.charAt(offset);
                continue loop_0;
            }
            if (mode == 0) {
                break loop_0;
            }
            str = "\u0012\u000CXj.\t!+YPg\"\u0002>\u0008ba.\u0010r\u007F\nL";
            len = str.length();
            key = 1;
            offset = -1;
            initialHash = 40;
            mode = 0;
        }
        strings = strs;
    }
}
