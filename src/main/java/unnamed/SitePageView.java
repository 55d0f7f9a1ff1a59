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
        String data = "\u0013\r{M\u000EsX8\u0001/\u001D\u0015o\u00122\u0012>SF<\\2B(T\u0008y\u00123\r?X\\h]}\u0003+M\u0010e\u0015\u0013\r{N\u0015hW}\u000C4Y\u0019<F2B:M\u000CpK\u0014\u0013\r{N\u0015hW}\u000C4Y\u0019<F2B(U\u0013k\u0004'\r4P\u0005.\u0001>S\u0019\u0005.\u0001>S\u0019\u0004.\u000B/X\u0006<\u0001/T\ny\u000C.\u000B/X,}U842X\u000B\u0008.\u000B/X,}U8\t\u000E\u000B/X\\l^<\u000C\u0006x\u0011a\u001DYo\u0005.\u0016:I\u0019\u0004-\u0003<X\u0008-\r(T\u0008u]3";
        int dataLength = "\u0013\r{M\u000EsX8\u0001/\u001D\u0015o\u00122\u0012>SF<\\2B(T\u0008y\u00123\r?X\\h]}\u0003+M\u0010e\u0015\u0013\r{N\u0015hW}\u000C4Y\u0019<F2B:M\u000CpK\u0014\u0013\r{N\u0015hW}\u000C4Y\u0019<F2B(U\u0013k\u0004'\r4P\u0005.\u0001>S\u0019\u0005.\u0001>S\u0019\u0004.\u000B/X\u0006<\u0001/T\ny\u000C.\u000B/X,}U842X\u000B\u0008.\u000B/X,}U8\t\u000E\u000B/X\\l^<\u000C\u0006x\u0011a\u001DYo\u0005.\u0016:I\u0019\u0004-\u0003<X\u0008-\r(T\u0008u]3".length();
        int segmentLength = 41;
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
            data = "\r3\u0018\u0015A\u0008+\u000E*])uV6\u0005+\u0013?L\u001C\u0004+\u000E*]\u00081\t?[\rpA=\u0004\"\u00081U\u0004,\u001E.]!\u0016\u0008~H\u000Bv]=\u0004*\u0018\rv\u0017+\u000F1OYx\u0017+\u000E*]YwX<\u0002~W\u001F\u00069\u0004*Q\u000F|\u0018\u0016\u0008~K\u0010mRx\t1\\\u001C9^+G-]\u0015|T,\u0002:\u0006+\u0013,]\u0018t\u0008(\u0008-Q\rpX6\u0004,\u001E.]\u001F\u000C\u000F;\u0018\npC=G.Y\u001E|\u00176\u0002;\\\n9C0\u0002~H\u000BvP*\u00063";
            dataLength = "\r3\u0018\u0015A\u0008+\u000E*])uV6\u0005+\u0013?L\u001C\u0004+\u000E*]\u00081\t?[\rpA=\u0004\"\u00081U\u0004,\u001E.]!\u0016\u0008~H\u000Bv]=\u0004*\u0018\rv\u0017+\u000F1OYx\u0017+\u000E*]YwX<\u0002~W\u001F\u00069\u0004*Q\u000F|\u0018\u0016\u0008~K\u0010mRx\t1\\\u001C9^+G-]\u0015|T,\u0002:\u0006+\u0013,]\u0018t\u0008(\u0008-Q\rpX6\u0004,\u001E.]\u001F\u000C\u000F;\u0018\npC=G.Y\u001E|\u00176\u0002;\\\n9C0\u0002~H\u000BvP*\u00063".length();
            segmentLength = 5;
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
        sceneView.setTitle(strings[10]);
        sceneView.setName(strings[16]);
        this.model.addSceneListener((SceneListener) sceneView);
        this.model.addDocument(sceneView);
        sceneView.resetView();
        sceneView.getCanvas().setInteractive(true);
        sceneView.setMinimumSize(new Dimension(20, 20));
        if (baseDirectory == null) Registry2.setFlags(new Registry2[4]);
    }

    public void show(@Nullable Project3 project3,
                     @Nullable Building treeNode,
                     @Nullable Position2 location) {
        String baseDirectory = getBaseDirectory();
        if (project3 == null) {
            Log.logger.warn(strings[22]);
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
            Building selectedNode = project3.getContext().getSelection();
            if (selectedNode.getChildren().size() == 1)
                selectedNode = (Building) selectedNode.getChildren().get(0);
            node = selectedNode;
        }
        load:
        {
            if (node == null) {
                Log.logger.error(strings[2]);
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
        if (CollectionUtils.isEmpty(node.getFileName())) return false;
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
            if (forced && getHtmlPane().getPage() != null && uri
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
                Log.logger.error(Log.describe(e));
                return false;
            }
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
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
            Log.logger.error(strings[1]);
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
            Log.logger.info(strings[0]);
            return null;
        }
        ContextData context = project.getContext();
        if (context == null || context.getSelection() == null) {
            Log.logger.error(strings[24]);
            return null;
        }
        Building selectedNode = context.getSelection();
        if (FeatureFlags.TOUCH_SCREEN.isEnabled())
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
        String type = XmlUtil.getChildText(element, strings[27]);
        String viewType = XmlUtil.getChildText(element, strings[12]);
        new Item().put(strings[8], this);
        Building building = App2.getInstance().readNode(element);
        if (building != null) {
            applyNode(building, null, null, true);
            if (strings[5].equals(type) && getSceneView() instanceof Document2) {
                String zoomString = XmlUtil.getChildText(element, strings[20]);
                float zoom = Float.parseFloat(zoomString);
                String viewPosString = XmlUtil.getChildText(element, strings[14]);
                String[] vals = viewPosString.split(" ");
                double x = Double.parseDouble(vals[0].trim());
                double y = Double.parseDouble(vals[1].trim());
                double z = Double.parseDouble(vals[2].trim());
                getSceneView().setView(new Position2(x, y, z), null, zoom);
            }
        }
        String url = XmlUtil.getChildText(element, strings[18]);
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
            Position2 position = view.getCanvas().getLookAt();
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
        if (Registry2.getInstance() == null)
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
