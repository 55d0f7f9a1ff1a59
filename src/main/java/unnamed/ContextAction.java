package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import geometry.Position2;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jogamp.vecmath.Tuple3f;

import annotations.Nullable;

public record ContextAction(
        ViewMode view,
        ActionType action,
        List<MenuItem> entries,
        Layer element,
        Component component,
        boolean primary,
        @Nullable @Nullable2 Project2 core
) {

    public ContextAction {
        Objects.requireNonNull(view);
        Objects.requireNonNull(action);
        Objects.requireNonNull(entries);
        Objects.requireNonNull(element);
    }

    public ContextAction(ViewMode eView, ActionType eAction, List<MenuItem> entries,
                         Layer element, Component comp, ViewMode eFromView, Project2 core) {
        this(eView, eAction, entries, element, comp, appliesTo(eAction, eView, eFromView), core);
    }

    public boolean execute() {
        return switch (action) {
            case LOCATE   -> runLocate();
            case SHOW     -> runShow();
            case HIDE     -> runHide();
            case ISOLATE  -> runIsolate();
            default       -> {
                Log.logger.debug(strings[3], action);
                yield false;
            }
        };
    }

    private boolean runLocate() {
        return switch (view) {
            case POV        -> this.addDefaultEntry();
            case TOP_VIEW   -> LayerMenus.addLayerEntries(element, primary, entries);
            case VIEW3D     -> this.addFocusEntry();
            case GROUP_BROWSER -> this.addRefreshEntry();
            case ALL        -> this.addResetEntry();
            case EXPLORE    -> this.addOpenFolderEntry();
            default         -> false;
        };
    }

    private boolean runShow() {
        return switch (view) {
            case POV        -> addEntry(strings[29], strings[33], () -> element.setPovVisible(true, true));
            case TOP_VIEW   -> addEntry(strings[2], strings[34], () -> element.setTopViewVisible(true, true));
            case VIEW3D     -> app().isViewer3DAvailable() &&
                    addEntry(strings[4], strings[26], () -> element.setView3dVisible(true, true));
            case ALL        -> addEntry(strings[14], strings[17], () -> element.setAllVisible(true, true));
            default         -> false;
        };
    }

    private boolean runHide() {
        return switch (view) {
            case POV        -> addEntry(strings[15], strings[7], () -> element.setPovVisible(false, true));
            case TOP_VIEW   -> addEntry(strings[12], strings[36], () -> element.setTopViewVisible(false, true));
            case VIEW3D     -> app().isViewer3DAvailable() &&
                    addEntry(strings[30], strings[5], () -> element.setView3dVisible(false, true));
            case ALL        -> addEntry(strings[16], strings[28], () -> element.setAllVisible(false, true));
            default         -> false;
        };
    }

    private boolean runIsolate() {
        return switch (view) {
            case POV        -> addEntry(strings[0], strings[17], () -> element.setFlag(LayerFlag.DRAWN, true));
            case TOP_VIEW   -> addEntry(strings[25], strings[17], () -> element.setFlag(LayerFlag.DRAWN_IN_MAP, true));
            case VIEW3D     -> app().isViewer3DAvailable() &&
                    addEntry(strings[9], strings[17], () -> element.setFlag(LayerFlag.DRAWN_IN_3D, true));
            case ALL        -> addEntry(strings[35], strings[17], () -> {
                element.setFlag(LayerFlag.DRAWN, true);
                element.setFlag(LayerFlag.DRAWN_IN_MAP, true);
                element.setFlag(LayerFlag.DRAWN_IN_3D, true);
            });
            default         -> false;
        };
    }

    private boolean addFocusEntry() {
        Viewer3DPanel viewer = app().viewer3D();
        if (viewer == null || !app().isViewer3DAvailable()) return false;
        String title = strings[10];
        String icon = strings[18];
        if (element instanceof ClassInfo ci) {
            return addItemEntry(ci, entries, icon, title, primary);
        }
        return addEntry(title, icon, () -> app().openIn3D(element, viewer, null));
    }

    private boolean addRefreshEntry() {
        EventDispatcher eventDispatcher = app().eventDispatcher();
        if (eventDispatcher == null || eventDispatcher == component) return false;
        return addEntry(strings[32], strings[13], () -> {
            eventDispatcher.refresh();
            if (core != null)
                core.refreshLayout();
        });
    }

    private boolean addResetEntry() {
        return addEntry(strings[23], strings[13], () -> {
            Viewer3DPanel viewer3D = app().viewer3D();
            if ((viewer3D != null) && app().isViewer3DAvailable()) {
                app().openIn3D(element, viewer3D, null);
            }
            app().open(element, null, false, SettingsManager.snapAngles);
            element.refreshDisplay();
        });
    }

    private boolean addOpenFolderEntry() {
        var registries = Registry2.getRegistry();
        Path path;
        if (element instanceof BodyItem bi) {
            path = bi.getFile();
            if (registries != null) {
                path = null;
            }
        } else {
            path = null;
        }
        if (path == null) return false;
        final Path folderPath = path;
        return addEntry(strings[11], strings[6], () -> FileHandle.openPath(folderPath.getParent()));
    }

    @Deprecated
    private static Application app() {
        return Application.current();
    }

    private boolean addEntry(@NotNull String text, @Nullable2 String tag, @Nullable2 Runnable action) {
        MenuItemAction item = ContextMenus.item(new Messages2(text), primary, tag, action);
        entries.add(item);
        return true;
    }

    static boolean runEntry(@NotNull ContextAction action) {
        return action.execute();
    }

    /** Adds a menu group for each action type that has entries, followed by a separator.
     * @return true if at least one group was added
     */
    public static boolean buildEntries(@NotNull List<MenuItem> list,
                                       @NotNull Layer layer,
                                       @Nullable2 PopupEvent event,
                                       @Nullable2 Project2 core) {
        var registries = Registry2.getRegistry();
        Component invoker = event != null ? event.invoker : null;
        final ViewMode fromView = ContextHelper.viewFor(invoker != null ? invoker : app().rootComponent());
        boolean success = false;
        for (ActionType any : ActionType.values()) {
            if (any == ActionType.UNKNOWN && registries == null) {
                continue;
            }
            SubmenuItem menu = PopupMenuBuilder.createMenu(any.getTitle(), any.getIcon());
            final List<MenuItem> united = new ArrayList<>();
            ContextAction.runEntry(new ContextAction(ViewMode.POV, any, united, layer, invoker, fromView, core));
            ContextAction.runEntry(new ContextAction(ViewMode.TOP_VIEW, any, united, layer, invoker, fromView, core));
            ContextAction.runEntry(new ContextAction(ViewMode.VIEW3D, any, united, layer, invoker, fromView, core));
            ContextAction.runEntry(new ContextAction(ViewMode.GROUP_BROWSER, any, united, layer, invoker, fromView, core));
            ContextAction.runEntry(new ContextAction(ViewMode.ALL, any, united, layer, invoker, fromView, core));
            ContextAction.runEntry(new ContextAction(ViewMode.EXPLORE, any, united, layer, invoker, fromView, core));
            if (any == ActionType.LOCATE) {
                ((SubmenuItem) menu).setExpanded(true);
                if (event != null && event.showLocate)
                    ContextHelper.addLocateEntries(united, layer, invoker);
            }
            if (!united.isEmpty()) {
                menu.setItems(united);
                list.add(menu);
                success = true;
            }
        }
        // add a trailing separator.
        list.add(new MenuSeparator());
        return success;
    }

    /** Indicates if an action applies to a specific {@link ViewMode}.
     */
    public static boolean appliesTo(ActionType any, ViewMode viewmode, ViewMode fromView) {
        final boolean locates = (any == ActionType.LOCATE);
        final boolean from3D = !locates && fromView == ViewMode.GROUP_BROWSER;
        final boolean fromPOV = locates || (!from3D && fromView == ViewMode.POV);
        return switch (viewmode) {
            case ALL -> from3D;
            case POV -> fromPOV;
            case VIEW3D, TOP_VIEW -> (fromView == viewmode && !fromPOV && !from3D);
            default -> false;
        };
    }

    protected static boolean addItemEntry(@NotNull ClassInfo ci, @NotNull List<MenuItem> entries, String icon, String label, boolean defaultGroup) {
        var registries = Registry2.getRegistry();
        Application core = app();
        Viewer3DPanel viewer3D = core.viewer3D();
        if (viewer3D == null) return false;
        if ((ci instanceof SourceObject so) && !so.isHidden()) {
            SubmenuItem menu = PopupMenuBuilder.createMenu(new Messages2(label), icon);
            addLocateItems(so, viewer3D, menu);
            if (menu.hasItems()) {
                entries.add(menu);
                return true;
            }
            if (registries == null) return true;
        }
        Runnable action = () -> core.openIn3D(ci, viewer3D, null);
        entries.add(ContextMenus.item(new Messages2(label), defaultGroup, icon, action));
        return true;
    }

    protected static void addLocateItems(@NotNull SourceObject so, @Nullable2 Viewer3DPanel viewer3D, @NotNull SubmenuItem menu) {
        List<?> vertices = so.getMembers(false);
        if (!CollectionUtils.isEmpty(vertices) && vertices.size() >= 2) {
            List<MenuItem> items = new ArrayList<>();
            Application core = app();
            String icon = strings[31];
            items.add(ContextMenus.item(new Messages2(strings[22]),
                    true, icon, () -> core.openIn3D(so, viewer3D, null)));
            Position2 first = new Position2((Tuple3f) vertices.get(0));
            items.add(ContextMenus.item(new Messages2(strings[20]),
                    false, icon, () -> core.openIn3D(so, viewer3D, first)));
            Position2 last = new Position2((Tuple3f) vertices.get(vertices.size() - 1));
            items.add(ContextMenus.item(new Messages2(strings[27]),
                    false, icon, () -> core.openIn3D(so, viewer3D, last)));
            menu.setItems(items);
        }
    }

    protected boolean addDefaultEntry() {
        String label = strings[21];
        if (element instanceof ClassInfo ci) {
            return addEntryFor(ci, entries, label, strings[13], primary);
        }
        return addEntry(label, strings[13], () -> app().open(element, null, false, SettingsManager.snapAngles));
    }

    protected static boolean addEntryFor(ClassInfo ci, List<MenuItem> entries, String label, String icon, boolean defaultGroup) {
        Application core = app();
        if ((ci instanceof SourceObject so) && !so.isHidden()) {
            return addMultiEntry(so, entries, PopupMenuBuilder.createMenu(new Messages2(label), icon));
        }
        Runnable action = () -> core.open(ci, null, false, SettingsManager.snapAngles);
        entries.add(ContextMenus.item(new Messages2(label), defaultGroup, icon, action));
        return true;
    }

    /**
     * Adds an expanded locate menu with entries for the whole object, its first and its last vertex.
     * @return false if the object has fewer than two vertices
     */
    protected static boolean addMultiEntry(SourceObject so, List<MenuItem> entries, SubmenuItem menu) {
        List<?> vertices = so.getMembers(false);
        if (!CollectionUtils.isEmpty(vertices) && vertices.size() >= 2) {
            Application core = app();
            List<MenuItem> items = new ArrayList<>();
            ((SubmenuItem) menu).setExpanded(true);
            String icon = strings[8];
            items.add(ContextMenus.item(new Messages2(strings[19]),
                    true, icon, () -> core.open(so, null, false, SettingsManager.snapAngles)));
            Position2 first = new Position2((Tuple3f) vertices.get(0));
            items.add(ContextMenus.item(new Messages2(strings[24]),
                    false, icon, () -> core.open(so, first, false, SettingsManager.snapAngles)));
            Position2 last = new Position2((Tuple3f) vertices.get(vertices.size() - 1));
            items.add(ContextMenus.item(new Messages2(strings[1]),
                    false, icon, () -> core.open(so, last, false, SettingsManager.snapAngles)));
            menu.setItems(items);
            entries.add(menu);
            return true;
        }
        return false;
    }

    public ViewMode getView() {
        return view;
    }

    public ActionType getAction() {
        return action;
    }

    public List<MenuItem> getEntries() {
        return entries;
    }

    public Layer getElement() {
        return element;
    }

    public Component getComponent() {
        return component;
    }

    public boolean getPrimary() {
        return primary;
    }

    @Nullable2
    public Project2 getCore() {
        return core;
    }

    private static final String nullTag;
    private static final String[] strings;
    static {
        // Decodes the string table from two packed blocks of length-prefixed chunks.
        final String[] decoded = new String[37];
        int count = 0;
        String packed = "S90Y&e1nz\u007FOdz6\u007F 0_ i(%I?\u007F^i`>i#0Y&e1nwyGi|0s9d\u0004&jrl>u^iz6\u007F \u000BS90]&|\u007Fl>u^%T80J&b+\u007F/d\t$i1owuG=~6\u007F$0O&~\u007F{4d@&b\u007Fa*\nS90\u001A\r,)s2g\u000Cs4\u007FG:#<{9sL%\u000Cs4\u007FG:#9u;tL;\u000Cs4\u007FG:#<{9sL%\ns4\u007FG:#0j2~\nS90\u001A\r,)s2g\u000FI?\u007F^ie1:dT\t?e:m\u0016U'uGio0t#q@'e1}wvF%h:h\u000BS90]&|\u007Fl>u^\ns4\u007FG:#0j2~\u000CS90H%`\u007Fl>u^:\u0015S90Y&e1nz\u007FOdz6\u007F 0_ i(\u000CS90H%`\u007Fl>u^:\u0008s4\u007FG:#0q";
        int packedLength = packed.length();
        char chunkLength = '\u0015';
        int offset = -1;
        int key = 107;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 113;
                        break;
                    case 1:
                        salt = 60;
                        break;
                    case 2:
                        salt = 123;
                        break;
                    case 3:
                        salt = 66;
                        break;
                    case 4:
                        salt = 34;
                        break;
                    case 5:
                        salt = 103;
                        break;
                    default:
                        salt = 52;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "G\u0000Ks\u000E\u0017\u001FA\u000CH\u007F\u001CJDX\nAjN\\ }\u000BKj]O\u0003A\u000FA=\u0014VK^\u000CMs\t\u0015\u0004HNRt\u0018OKX\nAj\u000Bh\nVn\t\u0018\u001BA\nJi\u001A}\u000BKj]Q\u0005\u000E\u0013Kt\u0013LFA\u0005\tk\u0014]\u001C\u000E\u0015Mx\n\u0005y\u000BKq\u0018\u0011}\u000BKj]Q\u0005\u000E\u0002Hq]N\u0002K\u0014W&}\u000BKj]^\u0002\\\u0010P=\rW\u0002@\u0017\u0004t\u0013\u0018\u001BA\nJiPW\r\u0003\u0015Mx\n\u0018\u001DG\u0006S\u000Bg\r\u0004i\u0012HKX\nAj\u0008G\u0000Ks\u000E\u0017\u0004E\nb\u0002Wi]H\u0004G\rP\u000CG\u0000Ks\u000E\u0017\u0008O\rGx\u0011\u0015g\r\u0004m\u0012Q\u0005ZNK{PN\u0002K\u0014\u0004k\u0014]\u001C\ng\r\u0004.9\u0018\u001DG\u0006S\u0014G\u0000Ks\u000E\u0017\u001FA\u000CH\u007F\u001CJDX\nAjN\\\u0015}\u000BKj]Q\u0005\u000E\u0004Vr\u0008HKL\u0011Kj\u000E]\u0019\u0008G\u0000Ks\u000E\u0017\u0004E\u0008G\u0000Ks\u000E\u0017\u0004E\u000Cg\r\u0004|\u0011TKX\nAj\u000E\u000CG\u0000Ks\u000E\u0017\u0008O\rGx\u0011";
            packedLength = packed.length();
            chunkLength = '\u0014';
            offset = -1;
            key = 95;
            secondBlock = true;
        }
        strings = decoded;
        nullTag = strings[13];
    }
}
