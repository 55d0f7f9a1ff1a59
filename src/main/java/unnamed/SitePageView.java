package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Position2;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SitePageView implements TreeListener {
    private boolean active = false;
    @NotNull
    private Application model;
    @Nullable
    private Building node;
    @NotNull
    private HtmlPane htmlPane = null;
    @NotNull
    private Document2 sceneView = null;
    @Nullable
    private JComponent currentView = null;
    @Nullable
    private URL url = null;
    private Observer nodeObserver =
            (Observable observable, Object obj) -> onNodeChanged(observable, obj);

    private static String baseDirectory;
    private static final String[] strings;

    // decodes the string table in two passes, each with its own key
    static {
        String[] decoded = new String[29];
        int decodedIndex = 0;
        String data = "";
        int dataLength = "".length();
        int segmentLength = 27;
        int key = 120;
        boolean lastTable = false;
        setBaseDirectory("");
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
            int i = 0;
            do {
                int mod2;
                switch (i % 7) {
                    case 0:
                        mod2 = 37;
                        break;
                    case 1:
                        mod2 = 26;
                        break;
                    case 2:
                        mod2 = 35;
                        break;
                    case 3:
                        mod2 = 69;
                        break;
                    case 4:
                        mod2 = 4;
                        break;
                    case 5:
                        mod2 = 100;
                        break;
                    default:
                        mod2 = 74;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mod2));
                i++;
            } while (i < chars.length);
            decoded[decodedIndex++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < dataLength) {
                segmentLength = data.charAt(offset);
                continue;
            }
            if (lastTable) {
                break;
            }
            data = "";
            dataLength = "".length();
            segmentLength = 4;
            key = 125;
            offset = -1;
            lastTable = true;
        }
        strings = decoded;
    }

    public void setActive(boolean viewActive) {
        this.active = viewActive;
    }

    public boolean isActive() {
        return active;
    }

    @NotNull
    public Application getModel() {
        return this.model;
    }

    @Nullable
    public Building getNode() {
        return node;
    }

    private void onNodeChanged(Observable obj, Object changedObj) {
        sceneView.showNode(node, null, null);
    }

    @Nullable
    public JComponent getCurrentView() {
        return currentView;
    }

    @NotNull
    public String getUrlString() {
        if (url == null)
            return "";
        return url.toString();
    }

    protected void setUrl(@Nullable URL url) {
        this.url = url;
    }

    public boolean isSceneView() {
        return currentView instanceof Document2;
    }

    public boolean isHtmlPane() {
        return currentView instanceof HtmlPane;
    }

    @NotNull
    public Document2 getSceneView() {
        return sceneView;
    }

    @NotNull
    public HtmlPane getHtmlPane() {
        return htmlPane;
    }

    public void reload() {
        loadCurrent(true);
    }

    public SitePageView(@Nullable URL url, @NotNull Application model) {
        String baseDirectory = getBaseDirectory();
        this.model = Objects.requireNonNull(model, strings[28]);
        this.url = url;
        htmlPane = new HtmlPane(this);
        htmlPane.setDoubleBuffered(true);
        sceneView = new Document2(this.model, UpdateMode.AUTOMATIC, "");
        sceneView.setViewName(strings[10]);
        sceneView.setViewKey(strings[16]);
        this.model.addSceneListener((SceneListener) sceneView);
        this.model.registerView(sceneView);
        sceneView.getCamera().reset();
        sceneView.setInteractive(true);
        sceneView.setMinimumSize(new Dimension(20, 20));
        if (baseDirectory == null) Registry2.setInstances(new Registry2[4]);
    }

    public void show(@Nullable Project3 project3,
                     @Nullable Building treeNode,
                     @Nullable Position2 location) {
        String baseDirectory = getBaseDirectory();
        if (project3 == null) {
            Log.LOGGER.warn(strings[22]);
            return;
        }
        if (node == treeNode) {
            if (location != null)
                getSceneView().lookAt(location, (Project3) null, -1.0D);
            return;
        }
        if (node != null)
            node.removeObserver(NodeProperty.IMAGE_PATH, nodeObserver);
        node = (App2.contains(project3, treeNode)) ?
                ((baseDirectory == null) ? null : treeNode) :
                        null;
        if (node == null) {
            Building selectedNode = project3.getContext().getSelectedNode();
            if (selectedNode.getChildren().size() == 1)
                selectedNode = (Building) selectedNode.getChildren().get(0);
            node = selectedNode;
        }
        load:
        {
            if (node == null) {
                Log.LOGGER.error(strings[2]);
                if (baseDirectory != null) break load;
            }
            if (node.hasScene()) {
                sceneView.showNode(node, location, null);
                currentView = sceneView;
                getSceneView().setMode(-1);
                if (baseDirectory == null)
                    loadCurrent(false);
            } else
                loadCurrent(false);
        }
        if (node != null)
            node.addObserver(NodeProperty.IMAGE_PATH, nodeObserver);
    }

    private boolean loadCurrent(boolean forced) {
        if (TextUtil.isEmpty(node.getFileName())) return false;
        boolean result = loadFile(node.getDirectory().resolve(node.getFileName()), forced);
        if (!result) node = null;
        return result;
    }

    private boolean loadFile(Path path, boolean forced) {
        currentView = getHtmlPane();
        File file = path.toFile();
        if (!file.exists() || file.isDirectory()) return false;
        try {
            URI uri = file.toURI();
            if (forced && uri
                    .equals(getHtmlPane().getPage().toURI())) {
                ((HTMLDocument) getHtmlPane().getDocument())
                        .putProperty(strings[25], null);
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), strings[15]))) {
                getHtmlPane().read(reader, uri.toURL());
                getHtmlPane().setScrollPosition(-1);
                getHtmlPane().revalidate();
                return true;
            } catch (IOException e) {
                Log.LOGGER.error(Log.stackTrace(e));
                return false;
            }
        } catch (Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
            return false;
        }
    }

    public boolean loadPath(Path path) {
        node = null;
        return loadFile(path, true);
    }

    public boolean applyNode(@Nullable Building building, Position2 position, Project3 project, boolean isActive) {
        Building selectedNode = resolveNode(building);
        if (selectedNode == null) {
            Log.LOGGER.error(strings[1]);
            return false;
        }
        NodeApplyRequest data =
                new NodeApplyRequest(this,
                        selectedNode, selectedNode.getViewState(),
                        isActive,
                        position,
                        project);
        getModel().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, data);
        return true;
    }

    public static Building resolveNode(@Nullable Building building) {
        if (building != null)
            return building;
        Project3 project = App2.getInstance().getCurrentProject();
        if (project == null) {
            Log.LOGGER.info(strings[0]);
            return null;
        }
        ContextData context = project.getContext();
        if (context == null || context.getSelectedNode() == null) {
            Log.LOGGER.error(strings[24]);
            return null;
        }
        Building selectedNode = context.getSelectedNode();
        if (Feature.TOUCH_SCREEN.isEnabled())
            return selectedNode.getTouchNode();
        return selectedNode;
    }

    public void updateView() {
        if (getCurrentView() == null) return;
        getCurrentView().revalidate();
        getCurrentView().repaint();
    }

    private void refreshNode(Building building) {
        if (sceneView == null) return;
        if (sceneView.getDisplayedNode() == building) sceneView.refresh();
    }

    @Override
    public void onNodeUpdated(TreeEvent data) {
        refreshNode((Building) data.getItem());
    }

    @Override
    public void onNodeSelected(TreeEvent data) {
    }

    @Override
    public void onNodeHidden(TreeEvent data2) {
    }

    @Override
    public void onNodeCreated(TreeEvent data) {
    }

    @Override
    public void onNodeDeleted(TreeEvent data) {
    }

    @Override
    public void onNodeMoved(TreeEvent data) {
        refreshNode((Building) data.getItem());
    }

    @Override
    public void onNodeRemoved(TreeEvent data) {
        refreshNode((Building) data.getItem());
    }

    @Override
    public void onNodeReplaced(TreeEvent data) {
        refreshNode((Building) data.getItem());
    }

    @Override
    public void onNodeLocked(TreeEvent data) {
    }

    @Override
    public void onNodeUnlocked(TreeEvent data) {
    }

    @Override
    public void onNodeExpanded(TreeEvent data) {
    }

    @Override
    public void onNodeCollapsed(TreeEvent data) {
    }

    @Override
    public void onNodeTagged(TreeEvent data) {
    }

    @Override
    public void onNodeStyled(TreeEvent data) {
    }

    @Override
    public void onNodeAttached(TreeEvent data) {
        refreshNode((Building) data.getItem());
    }

    @Override
    public void onNodeLinked(TreeEvent data) {
    }

    @Override
    public void onNodeUnlinked(TreeEvent data) {
    }

    @Override
    public void onNodeMarked(TreeEvent data) {
    }

    @Override
    public void onNodeIndexed(TreeEvent data) {
    }

    @Override
    public void onNodeSorted(TreeEvent data) {
    }

    public void loadFromXml(Element element) {
        if (element == null) return;
        String type = XmlUtil.getValue(element, strings[27]);
        String viewType = XmlUtil.getValue(element, strings[12]);
        new Item().register(strings[8], this);
        Building building = App2.getInstance().readNode(element);
        if (building != null) {
            applyNode(building, null, null, true);
            if (strings[5].equals(type) && getSceneView() instanceof Document2) {
                String zoomString = XmlUtil.getValue(element, strings[20]);
                float zoom = Float.parseFloat(zoomString);
                String viewPosString = XmlUtil.getValue(element, strings[14]);
                String[] vals = viewPosString.split(" ");
                double x = Double.parseDouble(vals[0].trim());
                double y = Double.parseDouble(vals[1].trim());
                double z = Double.parseDouble(vals[2].trim());
                getSceneView().setView(new Position2(x, y, z), null, zoom);
            }
        }
        String url = XmlUtil.getValue(element, strings[18]);
        if (url != null)
            model.selectSite(url, true);
        setActive(viewType.equals(strings[7]));
    }

    public void saveToXml(Document document, Element item) {
        String baseDirectory = getBaseDirectory();
        Element element = document.createElement(strings[9]);
        item.appendChild(element);
        Building selectedNode = node;
        App2.getInstance().writeNode(element, selectedNode);
        String viewState = isActive() ? strings[23] : strings[19];
        Element current = document.createElement(strings[17]);
        Text attrValue = document.createTextNode(viewState);
        current.appendChild(attrValue);
        element.appendChild(current);
        String viewType = (getCurrentView() instanceof Document2) ?
                ((baseDirectory == null) ? strings[13] : strings[4]) :
                        strings[13];
        Element type = document.createElement(strings[21]);
        attrValue = document.createTextNode(viewType);
        type.appendChild(attrValue);
        element.appendChild(type);
        if (getCurrentView() instanceof Document2) {
            Document2 view = (Document2) getCurrentView();
            double zoom = view.getZoom();
            float roundedZoom = Math.round(zoom * 1000.0D) / 1000.0F;
            Position2 position = view.getCamera().getPosition(null);
            float x = Math.round(position.x * 1000.0D) / 1000.0F;
            float y = Math.round(position.y * 1000.0D) / 1000.0F;
            float z = Math.round(position.z * 1000.0D) / 1000.0F;
            Element zoomElement = document.createElement(strings[3]);
            Text zoomNode = document.createTextNode(String.valueOf(roundedZoom));
            zoomElement.appendChild(zoomNode);
            element.appendChild(zoomElement);
            Element posElement = document.createElement(strings[26]);
            Text posNode =
                    document.createTextNode(String.valueOf(x) + " " +
                            String.valueOf(y) + " " + String.valueOf(z));
            posElement.appendChild(posNode);
            element.appendChild(posElement);
        }
        String siteId = model.getSiteId();
        if (siteId != null && !siteId.equals("")) {
            Element urlElement = document.createElement(SitePageView.strings[6]);
            urlElement.appendChild(document.createTextNode(String.valueOf(siteId)));
            element.appendChild(urlElement);
        }
        if (Registry2.getInstances() == null)
            setBaseDirectory("");
    }


    @NotNull
    public String getDisplayName() {
        Building selectedNode = getNode();
        if (selectedNode != null) {
            String name = selectedNode.getName();
            if (App2.hasMultipleProjects()) {
                Project3 project = App2.findProject(selectedNode);
                return String.format(strings[11], project.getName(), name);
            }
            return name;
        } else return "";
    }

    public static void setBaseDirectory(String value) {
        baseDirectory = value;
    }

    public static String getBaseDirectory() {
        return baseDirectory;
    }
}
