package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class DocumentDockable extends DockableBase implements Openable, Persistable {
    private static final String prefix = "";
    private static final String suffix = "";
    private static final String labelKeyA;
    private static final String labelKeyB;
    private static final String labelKeyC;
    private static final String labelKeyD;
    @Nullable2
    private PovPanel document = null;
    @Nullable2
    private SimpleSelectableAction highlightAction = null;
    private boolean highlighted = false;
    private boolean highlightEnabled = false;
    SimpleSelectableAction colorAction = null;
    private boolean colored = false;
    private boolean colorEnabled = false;
    SimpleSelectableAction visibleAction = null;
    private boolean visible = false;
    SimpleSelectableAction lockAction = null;
    private boolean unlocked = true;
    boolean updatingActions = false;
    private SimpleButtonAction nextAction;
    private SimpleButtonAction prevAction;
    private Entity pendingDocument;
    private String pageName;
    private static final String[] STRINGS;

    @Override
    @Nullable2
    public PovPanel getDocument() {
        return document;
    }

    protected boolean hasDocument() {
        return (getDocument() != null);
    }

    public PovPanel getActiveDocument() {
        return getDocument();
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isColored() {
        return colored;
    }

    public boolean isColorEnabled() {
        return colorEnabled;
    }

    public DocumentDockable(@NotNull Project2 project, int pageNum, String pageName) {
        super(project, new Path(STRINGS[9] + pageNum));
        this.pageName = pageName;
        setLayout(new BorderLayout());
        initialize();

        DefaultDockActionSource actions = createActionSource();
        addActions(actions);
        int mode = DockableBase.getMode();
        setActionOffers(actions);

        setDocument(new PovPanel(null, getSettings(), false, false));
        if (mode == 0) {
            StateMarker.update(new StateMarker[5]);
        }
    }

    protected void addActions(DefaultDockActionSource actionSource) {
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) return;

        addColorAction(actionSource);
        addHighlightAction(actionSource);
        addRefreshAction(actionSource);
        addOpenAction(actionSource);
        addFolderAction(actionSource);
        addSettingsAction(actionSource);
        addButtonActions(actionSource);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT));
    }

    public void releaseDocument() {
        int state = DockableBase.getMode();
        if (!hasDocument()) {
            Log.logger.error(STRINGS[27]);
            if (state != 0) {
                pendingDocument = getDocument().getLocator();
                getDocument().openLocator(null, null, null, false, null, null, null, true);
            }
        } else {
            pendingDocument = getDocument().getLocator();
            getDocument().openLocator(null, null, null, false, null, null, null, true);
        }
        refreshOnEventThread();
    }

    public void setDocument(@Nullable2 PovPanel newDocument) {
        if (hasDocument()) {
            getDocument().removeListener(this);
        }

        if (newDocument != null) {
            newDocument.addListener(this);
            add(newDocument);
        }
        document = newDocument;
        // Update text immediately
        updateTitle();
        // Toggled buttons
        refreshUi();
    }

    public void updateTitle() {
        String title;
        String flagText;

        if (!hasDocument()) {
            setTitleText("");
            return;
        }

        Entity doc = getDocument().getLocator();

        if (doc == null) {
            setTitleText(getDocument().getTitle() + STRINGS[22] + "");
            return;
        }

        Building settings = doc.getDetail().getBuilding();

        title = settings.getName() + STRINGS[16] + doc.getName();
        if (App2.isGrouped()) {
            title = App2.getGroup((Object) doc).getName() + STRINGS[37] + title;
        }
        title = getDocument().getTitle() + STRINGS[18] + title;

        Object property = doc.getProperty(PropKey.DETAIL);
        if (property != null) {
            title += STRINGS[11] + property + "";
        }

        flagText = !getDocument().isSelected() ? "" : "";
        title += " " + flagText;

        setTitleText(title);
    }

    private void runPrimaryAction() {
        if (hasDocument()) {
            getDocument().moveHistory(-1);
        }
    }

    private void runSecondaryAction() {
        if (hasDocument()) {
            getDocument().moveHistory(1);
        }
    }

    public void refreshState() {
        PovPanel panel = getDocument();
        if (panel == null) {
            return;
        }

        Entity doc = panel.getLocator();
        if (doc == null) {
            return;
        }

        final LayerType layer = panel.getLayerType();
        final boolean ready = panel.isReadyForInput();

        colorEnabled = doc.hasLayer(LayerType.DEFAULT) && !ready;
        colored = isColorEnabled() && panel.getLayerType().getColorMode() == ColorMode.COLOR;
        if (colorAction != null) colorAction.setEnabled(isColorEnabled());

        if (lockAction != null) unlocked = !panel.isInteractive();
        visible = panel.isAnimating();

        highlightEnabled = doc.supportsLayer(layer.withHighlight(true)) && !ready;
        highlighted = isHighlightEnabled() && panel.getLayerType().isHighlighted();
        if (highlightAction != null) highlightAction.setEnabled(isHighlightEnabled());
    }

    public void refreshUi() {
        updatingActions = true;
        try {
            if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
                // Nothing else to do
            } else {
                refreshState();
                syncActionStates();
            }

            updateTitle();
        } catch (Exception e) {
            Log.logger.error(e.getStackTrace());
        }
        updatingActions = false;
    }

    /**
     * Syncs action states with the current state of the document.
     */
    private void syncActionStates() {
        if (highlightAction != null) highlightAction.setSelected(highlighted);
        if (colorAction != null) colorAction.setSelected(colored);
        if (lockAction != null) lockAction.setSelected(!unlocked);
        if (visibleAction != null) visibleAction.setSelected(visible);
    }

    private void addButtonActions(DefaultDockActionSource actionSource) {
        prevAction = ActionFactory.addButton(actionSource, STRINGS[2], labelKeyB, 18, event -> runPrimaryAction());
        nextAction = ActionFactory.addButton(actionSource, STRINGS[31], labelKeyA, 18, event -> runSecondaryAction());
    }

    private void addRefreshAction(DefaultDockActionSource actionSource) {
        ActionFactory.addButton(actionSource, STRINGS[32], STRINGS[17], 18,
                event -> getDocument().refresh());
    }

    private void addOpenAction(DefaultDockActionSource actionSource) {
        Item settings = getSettings().getSettings();

        ActionFactory.addButton(actionSource, settings.get((Object) STRINGS[25], STRINGS[29]), STRINGS[15], 18,
                event -> openDocumentView());
    }

    private void openDocumentView() {
        PovPanel panel = getDocument();
        Entity doc = panel != null ? panel.getLocator() : null;
        if (doc != null) {
            getSettings().open(doc, true, true);
        }
    }

    private void addHighlightAction(DefaultDockActionSource actionSource) {
        highlightAction = new SimpleSelectableAction.Check();
        highlightAction.setText(Messages.get(STRINGS[4]));
        highlightAction.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[34], 18));
        highlightAction.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[10], 18));
        updatingActions = true;
        highlightAction.setSelected(false);
        updatingActions = false;

        highlightAction.addSelectableListener((action, dockables) -> {
            if (!updatingActions) {
                setHighlighted(highlightAction.isSelected());
            }
        });
        actionSource.add(highlightAction);
    }

    public void setHighlighted(boolean value) {
        int mode = DockableBase.getMode();
        if ((value) && (!isHighlightEnabled())) {
            return;
        }

        if (getDocument().isReadyForInput()) {
            // Restore buttons
            refreshUi();
            return;
        }

        highlighted = value;
        final LayerType layer = getDocument().getLayerType();
        LayerType changeTo;
        if ((highlighted == layer.isHighlighted())
                && mode != 0) {
            changeTo = layer;
        } else {
            changeTo = layer.toggleHighlight();
        }
        refreshUi();
        getDocument().setLocator(changeTo, false, false);
    }

    public void toggleHighlighted() {
        setHighlighted(!highlighted);
    }

    //---- ColorAction:

    private void addColorAction(DefaultDockActionSource actionSource) {
        colorAction = new SimpleSelectableAction.Check();
        colorAction.setText(Messages.get(STRINGS[28]));
        colorAction.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[24], 18));
        colorAction.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[5], 18));
        colorAction.addSelectableListener(new ActionToggleListener(this));
        actionSource.add(colorAction);
    }

    public void setColored(boolean value) {
        if (getDocument().isReadyForInput()) {
            // Restore buttons
            refreshUi();
            return;
        }

        colored = value;
        LayerType layer = getDocument().getLayerType();
        if (layer == null) {
            Log.logger.error(STRINGS[6]);
            layer = LayerType.DEFAULT;
        }

        LayerType nextLayer = layer.toggleColor();

        refreshUi();

        if (nextLayer != null) {
            getDocument().setLocator(nextLayer, false, false);
        }
    }

    public void toggleColored() {
        setColored(colored);
    }

    //---- VisibleAction:

    private void addVisibleAction(DefaultDockActionSource actionSource) {
        visibleAction = new SimpleSelectableAction.Check();
        visibleAction.setText(Messages.get(STRINGS[7]));
        visibleAction.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[20], 18));
        visibleAction.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[38], 18));
        visibleAction.addSelectableListener(new PreviewToggleListener(this));
        actionSource.add(visibleAction);
    }

    public void setVisibleState(boolean value) {
        getDocument().setAnimating(value);

        // Update document status
        refreshUi();
    }

    public void toggleVisible() {
        setVisibleState(!visible);
    }

    //---- LockAction:

    private void addLockAction(DefaultDockActionSource actionSource) {
        lockAction = new SimpleSelectableAction.Check();
        lockAction.setText(Messages.get(STRINGS[3]));
        lockAction.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[8], 18));
        lockAction.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[35], 18));
        lockAction.addSelectableListener(new ActionSelectListener(this));
        actionSource.add(lockAction);
    }

    //---- FolderAction: opens the folder of the station shown

    private void addFolderAction(DefaultDockActionSource actionSource) {
        SimpleButtonAction folderAction = new SimpleButtonAction();
        folderAction.setText(Messages.get("Open the station's folder"));
        folderAction.addActionListener(event -> {
            if (hasDocument() && getDocument().getLocator() != null)
                new ExportAction(null, folderAction.getText(), getDocument().getLocator()).actionPerformed(event);
        });
        actionSource.add(folderAction);
    }

    //---- SettingsAction:

    private void addSettingsAction(DefaultDockActionSource actionSource) {
        SimpleButtonAction settingsAction = new SimpleButtonAction();
        settingsAction.setText(Messages.get(STRINGS[1]));
        settingsAction.setIcon(IconLoader.loadIconFromParts(STRINGS[19], STRINGS[23], 18));
        settingsAction.addActionListener(event -> {
            new AnnotationDialog(getSettings().getFrame(), getDocument(), getSettings()).setVisible(true);
        });
        actionSource.add(settingsAction);
    }

    public void setUnlocked(boolean value) {
        unlocked = value;
        getDocument().setInteractive(!unlocked);

        // Update document status
        refreshUi();
    }

    public void toggleUnlocked() {
        setUnlocked(!unlocked);
    }

    @Override
    public synchronized void hide2() {
        super.hide2();
        if (hasDocument()) {
            if (getDocument().isOpen()) {
                getDocument().setOpen(false);
                getDocument().onHide();
            }
        }
    }

    @Override
    public void show2() {
        showDocument(true);
    }

    public synchronized boolean showDocument(boolean createNew) {

        Entity doc = pendingDocument;
        if (doc == null && createNew) {
            doc = App2.getInstance().getCurrentEntity(true);
            if (doc == null) {
                Log.logger.error(STRINGS[40]);
                return false;
            }
            Log.logger.warn(STRINGS[21] + doc.getName());
        }

        super.show2();
        getDocument().setOpen(true);
        getDockParent().setFrontDockable(this);
        getSettings().dispatch(EventType.SHOW_POV_WINDOW, this);

        if (createNew) {
	        getDocument().openLocator(doc, null, null, false, null, null, null, true);
        }

        return true;
    }

    @Override
    public void onStateEvent(StateEvent evt) {
        int mode = DockableBase.getMode();
        final String labelNext = Messages.get(STRINGS[0]);
        final String labelPrev = Messages.get(STRINGS[14]);

        switch (evt.getType()) {
            case EVT_TYPE_HISTORY_CHANGE:
                String[] history = getDocument().getBackHistory();
                updatePrevious: {
                    if (history.length == 0) {
                        prevAction.setEnabled(false);
                        prevAction.setText(labelPrev);
                        prevAction.setTooltip(null);
                        if (mode != 0) {
                            break updatePrevious;
                        }
                    }
                    prevAction.setEnabled(true);
                    prevAction.setText(labelPrev + STRINGS[18] + history[0]);
                    prevAction.setTooltip(labelPrev + STRINGS[18] + history[0]);
                }

                String[] future = getDocument().getForwardHistory();
                if (future.length == 0) {
                    nextAction.setEnabled(false);
                    nextAction.setText(labelNext);
                    nextAction.setTooltip(null);
                    if (mode != 0) {
                        return;
                    }
                }
                nextAction.setEnabled(true);
                nextAction.setText(labelNext + STRINGS[18] + future[0]);
                nextAction.setTooltip(labelNext + STRINGS[18] + future[0]);
                if (mode == 0) {
                    refreshUi();
                }
                break;
            case EVT_TYPE_IMAGE_OK:
            case EVT_TYPE_FINISHED:
                refreshUi();
                break;
        }
    }

    public boolean loadState(Element loadFrom, AbstractProgressTask task) {
        int state = DockableBase.getMode();
        final PovPanel doc = getDocument();
        if (doc == null) {
            return false;
        }

        doc.loadState(loadFrom, task);

        updateTitle();

        // Restore buttons
        refreshUi();

        if (doc.isOpen()) {
            showDocument(false);
            if (state == 0) {
                return true;
            }
        }
        refreshOnEventThread();

        return true;
    }

    private void refreshOnEventThread() {
        int state = DockableBase.getMode();
        if (SwingUtilities.isEventDispatchThread()) {
            hide2();
            if (state == 0) {
                return;
            }
        }

        try {
            SwingUtilities.invokeAndWait(() -> { hide2(); });
        } catch (InvocationTargetException ite) {
            Log.logger.error(ite.toString());
        } catch (InterruptedException ie) {
            Log.logger.error(ie.toString());
            Thread.currentThread().interrupt();
        }
    }

    public String getDocumentLabel() {
        PovPanel doc = getDocument();
        if (doc == null || doc.getLocator() == null) return "";

        return STRINGS[12] + doc.getLocator().getName() + "";
    }

    @Override
    protected java.nio.file.Path getIconPath() {
        Object path = getSettings().getSettings().getValue(getPageName() + STRINGS[30]);
        if (path == null) {
            return null;
        }
        return Paths.get(path.toString());
    }

    private String getPageName() {
        return pageName;
    }

    @Override
    public Component createComponent() {
        return getActiveDocument();
    }

    // Decodes the string table used by this class.
    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = "KIR\u0019\t\u007FZ\u0012LHN\u0001\u001ClJh\u0006T\u0006\r-W`GG\u000B\u0004OGC\u0005\rAIC\u0005HyVh\u0006V\u0007\rz\tEOG\u0006\u0004dYeR\u000BlST\u0001\u0004b_iyO\u0000\"CI\u0000\u0002\tt[\u007F\u0006T\u0017\u0018h\u0004-RH\u000BHi[kGU\u0002\u001C-W~\u0006U\u001D\ri\u0007LHI\u0003\ty[\u000C~RA\u001A\u0001bP~yO\u0008\u000E\u0004}IV1\t~CL\u000B\u000ByabH\u0003-\u000B\u0000\u0005]ivTH\u0010dEO\u0000\u001B\"PlPI\t\tyWbH\u0004OGC\u0005\ndEO\u0000\u001B\"Q}CN\u0003-\t\u0000\u0016dEO\u0000\u001B\"PlPI\t\tyWbH\u000F\u001C\r~[y\u00027\u0006\u0010dEO\u0000\u001B\"PlPI\t\tyWbH";
        int dataLength = "KIR\u0019\t\u007FZ\u0012LHN\u0001\u001ClJh\u0006T\u0006\r-W`GG\u000B\u0004OGC\u0005\rAIC\u0005HyVh\u0006V\u0007\rz\tEOG\u0006\u0004dYeR\u000BlST\u0001\u0004b_iyO\u0000\"CI\u0000\u0002\tt[\u007F\u0006T\u0017\u0018h\u0004-RH\u000BHi[kGU\u0002\u001C-W~\u0006U\u001D\ri\u0007LHI\u0003\ty[\u000C~RA\u001A\u0001bP~yO\u0008\u000E\u0004}IV1\t~CL\u000B\u000ByabH\u0003-\u000B\u0000\u0005]ivTH\u0010dEO\u0000\u001B\"PlPI\t\tyWbH\u0004OGC\u0005\ndEO\u0000\u001B\"Q}CN\u0003-\t\u0000\u0016dEO\u0000\u001B\"PlPI\t\tyWbH\u000F\u001C\r~[y\u00027\u0006\u0010dEO\u0000\u001B\"PlPI\t\tyWbH".length();
        int chunkLength = 7;
        int position = -1;
        int key = 91;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 86;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = ")\u001D\u0001UX6\u00006\u0000\u000B,\u0011\u001BRON>\u00186\u001B\u001C\u001CY7\u0003,\u0011\u001C\u0007\u001A0\u001C:\u001A\u001BR]\u007F\u00187\u0011R_O-\u001E:\u001A\u0006\u001CU1\teT\u0008\u007F\\\u0017QJ+\u0015v\u0008,\u0011\u0006HS1\u000B,\u0008>\u0001\u0006SV0\r;\u000C/\u001B\u0004\u0012U/\t1 \u0017DN\u0006\u001C\u001B\u001ESO-\u0019\u000B\u001C\u0017\u001Cj\u0010:\u007F\u0010\u001D_Q\u007F\u0004>\u0007RRU\u007F\u001C>\u001A\u0017P\u0006\u001C\u001B\u001ESO-\u0010\u0010\u0004\u0017R\u001A+\u0004:T\u0001H[+\u00050\u001A\u0005q\u001D\u0011ST\u0007\u0019\u001B\u0000K[-\u0008\u0007\r\u0011\u0014N_,\u0004\u001E6\u0017\u001DRIp\u0002>\u0002\u001B[[+\u00050\u001A]QU)\t\u0000\u0016\u0013_Q(\r-\u0010\u0006,\u0011\u001EYY+\u000B,\u0000\u0013HS0\u0002,+\u001DR\u0004\u0013\u001B\u0011W\u0003\u007F[R\r)\u001D\u0001UX6\u00006\u0000\u000BcU1\u001D6\u0017\u001DRIp\u0002>\u0002\u001B[[+\u00050\u001A]QU)\t\u0000\u0012\u001DNM>\u001E;\u0012\u0011\u001BRON>\u00186\u001B\u001C\u001CN0L,\u001C\u001DK";
            dataLength = ")\u001D\u0001UX6\u00006\u0000\u000B,\u0011\u001BRON>\u00186\u001B\u001C\u001CY7\u0003,\u0011\u001C\u0007\u001A0\u001C:\u001A\u001BR]\u007F\u00187\u0011R_O-\u001E:\u001A\u0006\u001CU1\teT\u0008\u007F\\\u0017QJ+\u0015v\u0008,\u0011\u0006HS1\u000B,\u0008>\u0001\u0006SV0\r;\u000C/\u001B\u0004\u0012U/\t1 \u0017DN\u0006\u001C\u001B\u001ESO-\u0019\u000B\u001C\u0017\u001Cj\u0010:\u007F\u0010\u001D_Q\u007F\u0004>\u0007RRU\u007F\u001C>\u001A\u0017P\u0006\u001C\u001B\u001ESO-\u0010\u0010\u0004\u0017R\u001A+\u0004:T\u0001H[+\u00050\u001A\u0005q\u001D\u0011ST\u0007\u0019\u001B\u0000K[-\u0008\u0007\r\u0011\u0014N_,\u0004\u001E6\u0017\u001DRIp\u0002>\u0002\u001B[[+\u00050\u001A]QU)\t\u0000\u0016\u0013_Q(\r-\u0010\u0006,\u0011\u001EYY+\u000B,\u0000\u0013HS0\u0002,+\u001DR\u0004\u0013\u001B\u0011W\u0003\u007F[R\r)\u001D\u0001UX6\u00006\u0000\u000BcU1\u001D6\u0017\u001DRIp\u0002>\u0002\u001B[[+\u00050\u001A]QU)\t\u0000\u0012\u001DNM>\u001E;\u0012\u0011\u001BRON>\u00186\u001B\u001C\u001CN0L,\u001C\u001DK".length();
            chunkLength = 10;
            position = -1;
            key = 9;
            lastPart = true;
        }
        STRINGS = decoded;
        labelKeyA = decoded[39];
        labelKeyD = decoded[36];
        labelKeyC = decoded[26];
        labelKeyB = decoded[33];
    }
}
