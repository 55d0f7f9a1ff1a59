package unnamed;

import annotations.Nullable2;
import app.render.AbstractCache;
import app.render.ImageSource;
import app.render.ImageValue;
import app.render.TextureValue;
import geometry.AngleRange;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jogamp.java3d.Texture;

public class ProjectNode implements ActionProvider, Content
{

    private ConfigProperties attributes = new ConfigProperties();

    public ConfigProperties getAttributes()
    {
        return attributes;
    }

    public Object getAttribute(String key)
    {
        return attributes.getObject(key);
    }

    public String getStringAttribute(String key)
    {
        return attributes.getValueOrEmpty(key);
    }

    public void setAttribute(String key, Object val)
    {
        attributes.setValue(key, val);
    }

    //==========================================================================================

    public ProjectLoader getContainer()
    {
        return container;
    }

    public Object resolve2(String path)
    {
        return Evaluator.evaluate(path, this);
    }

    @Override
    public Object getProperty(String token, String... flags) 
    {
        switch (token.hashCode()) {
        case 3355:
            if (token.equals(strings[6]))  return getFilePath();
            break;
        case 3373707:
            if (token.equals(strings[3]))  return getLabel();
            break;
        default:
            break;
        }
        return null;
    }

    //==============================================================================================

    public String getKind() {
        return strings[0];
    }


    public String getFilePath() {
        return filePath;
    }

    public String getLabel() {
        return label;
    }

    //=======================================
    //the full file path of the parent

    public Path getFullPath()
    {
        if (getParent() == null)  return Paths.get("");
        else   return getParent().getFullPath().resolve(getParent().getLabel());
    }

    public TextureValue getScene()
    {
        if (scene != null && ! scene.isLoaded())  scene.get();
        return scene;
    }

    public String getSubtitle() {
        return subtitle;
    }


    public ProjectNode getParent() {
        return parent;
    }


    public List<ProjectNode> getChildren() {
        return children;
    }


    public Icon getIcon()
    {
        if (image == null)  return null;
        else return (new ImageIcon(image));
    }


    public Icon getScaledIcon(int maxH)
    {
        if (image == null)  return null;
        else
        {
            if (image.getHeight() <= maxH)  return getIcon();
            else  return (new ImageIcon(image.getScaledInstance(maxH, maxH, Image.SCALE_SMOOTH)));
        }
    }


    public AngleRange getOrigin() {
        return origin;
    }


// ==============================================================================================

    public void setFilePath(String label) {
        this.filePath = label;
    }


    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setParent(ProjectNode parent)
    {
        boolean isTest = isTestMode();
        this.parent = parent;
        if (parent!=null)
        {
            this.subtitle = parent.filePath;
            if (isTest)  return;
        }
        this.subtitle = "";
    }


    public void setOrigin(double x, double y) {
        origin.x = CollectionUtils.clamp(x, 0.0, 1.0);
        origin.y = CollectionUtils.clamp(y, 0.0, 1.0);
    }

// ===============================================================

    public boolean hasChildren() {
        return children != null && !CollectionUtils.isEmpty(children);
    }

// =========================================

    public void setLabel(String label, boolean notify)
    {
        this.label = label;
        if (!notify)  return;

        ProjectNodeEvent pkgEvt = null;
        for (ChangeListener2 changeListener2 : container.getListeners()) {
            if (pkgEvt == null) pkgEvt = new ProjectNodeEvent(this, null);
            changeListener2.onUpdate(pkgEvt);
        }
    }


    public void setImage(ImageValue image, boolean notify)
    {
        this.image = image.getImage();

        //refresh the texture to reflect the changed image
        if (scene != null)  scene.release(true);
        scene = AbstractCache.registry.getTextureOf(image);
        scene.release(true);

        if (notify) {
            ProjectNodeEvent pkgEvt = null;
            for (ChangeListener2 changeListener2 : container.getListeners()) {
                if (pkgEvt == null) pkgEvt = new ProjectNodeEvent(this, null);
                changeListener2.onUpdate(pkgEvt);
            }
        }
    }

// =========================================
    //members

    private ProjectLoader container;

    private String filePath;

    private String label = strings[10];

    private BufferedImage image;

    private AngleRange origin = new AngleRange(0.5, 0.5);

    private TextureValue scene;

    private String subtitle;

    private List<ProjectNode> children = null;

    private ProjectNode parent = null;

// ===============================================================
    //cache for textures

    private static final String textureKey;

    private static final ImageSource<Texture> textureCache;

// ===========================
    //constructors

    public ProjectNode(ProjectLoader container)
    {
        boolean isTest = isTestMode();
        this.container = container;
        if (Registry2.getFlags() == null)  setTestMode(!isTest);
    }

// =====================================================================================
    //search routines

    public void addChild(ProjectNode node)
    {
        if (children == null)  children = new ArrayList<>();
        children.add(node);
        node.setParent(this);
    }


    public boolean matchesPath(String _path)
    {
        if (CollectionUtils.isEmpty(filePath))
            return CollectionUtils.isEmpty(_path);

        else
        {
            String path1 = normalizePath(filePath);
            String path2 = normalizePath(_path);
            if (path1.compareToIgnoreCase(path2) == 0)  return true;
            else return false;
        }
    }

    private String normalizePath(String path)
    {
        File f1 = new File(path);
        f1 = new File(AppPaths.removeExtension(f1.getPath()));
        String name = f1.getName();
        String i_name = AppContext.normalize(name);
        return i_name;
    }


    public @Nullable2 ProjectNode findChild(String path)
    {
        boolean isTest = isTestMode();
        if (children == null)  return null;
        if (children.isEmpty())  return null;

        Iterator<ProjectNode> iterator = children.iterator();
        boolean checkNext = isTest;
        while (true) {
            if (checkNext && !iterator.hasNext())  return null;

            ProjectNode node = iterator.next();
            if (node.matchesPath(path))  return node;

            node = node.findChild(path);
            if (node != null)   return node;

            checkNext = true;
        }
    }

// =====================================================================================
    //GUI element constructors

    public static JPanel createPanel(Item wrapper, FilterPanel panel)
    {
        Evaluator i_act = new Evaluator(strings[12], panel);
        JPanel i_component = (JPanel) i_act.resolve(wrapper);
        if (i_component != null)  return i_component;

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setOpaque(true);
        mainPanel.setPreferredSize(new Dimension(300, 100));
        TitledBorder titleBorder = null;

// ------------------------
        //box for the text input

        JPanel inputPanel = new JPanel(new GridBagLayout());
        inputPanel.setOpaque(true);
        mainPanel.add(inputPanel);
        inputPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(strings[9])
                , BorderFactory.createEmptyBorder(5,5,5,5)));

        GridBagConstraints constraints = Bindings.gridAt(0, 0);
        inputPanel.add(new JLabel(strings[11], SwingConstants.LEFT), constraints);
        constraints = Bindings.gridAt(1, 0);
        JTextField textBox = new JTextField(15);
        inputPanel.add(textBox, constraints);
        wrapper.put(strings[3], textBox);

// ========================

        return mainPanel;
    }


    public void openEditor(Item container)
    {
        boolean production = isProduction();
        Item wrapper = new Item();
        wrapper.put(strings[7], container);
        wrapper.put(strings[13], this);

        FilterPanel panel = (FilterPanel) container.get(strings[2]);
        Evaluator i_action = new Evaluator(strings[1], panel);
        if (i_action.resolve(panel) != null)
        {
            i_action.resolve(wrapper);
            return;
        }

        JTextField textBox = (JTextField) container.get(strings[5]);
        textBox.setText(getLabel());
        if (production)  Registry2.register(new Registry2[5]);
    }

// ====================================
    //object snapshot

    @Override
    public DockInfo buildTree(boolean configured)
    {
        boolean production = isProduction();
        DockInfo snapshot = new DockInfo();

        //value
        ObjectTransferable nodeTransferable = new ObjectTransferable(this);
        snapshot.setContent(nodeTransferable);

        //children
        if (children != null)
        {
            Iterator<ProjectNode> it = children.iterator();
            boolean skipCheck = production;
            while (true)
            {
                if (!skipCheck && !it.hasNext())  break;
                skipCheck = false;

                ProjectNode node = it.next();
                try {
                    DockInfo fileSnapshot = node.buildTree(false);
                    snapshot.add(fileSnapshot);
                } catch (Exception e) {
                    Log.logger.error(strings[8]);
                    Log.logger.error(Log.describe(e));
                }
            }
        }

        if (configured)  snapshot.expand();
        return snapshot;
    }

// ==========================================
    //object transfer

    @Override
    public boolean isNode(Content transferable)
    {
        if (transferable instanceof ProjectNode)  return true;
        else  return false;
    }

    @Override
    public boolean isGroupItem(Content transferable)
    {
        if (transferable instanceof ProjectNode)  return true;
        else return false;
    }

    // ---------------------
    //test mode

    private static boolean testMode;

    public static void setTestMode(boolean val)
    {
        testMode = val;
    }

    public static boolean isTestMode()
    {
        return testMode;
    }

    public static boolean isProduction()
    {
        if (!isTestMode())  return true;
        else return false;
    }

    private static final String[] strings;
    static
    {
        setTestMode(true);
        String[] decoded = new String[14];
        int count = 0;
        String data = "\rw-rRTK\u0006\u0018r'm\\A\u0005\rw |_\u0004\u0013w#|\u0007\ts6mFAK\u0004\u0013w#|\u0002\u0014r";
        int dataLength = "\rw-rRTK\u0006\u0018r'm\\A\u0005\rw |_\u0004\u0013w#|\u0007\ts6mFAK\u0004\u0013w#|\u0002\u0014r".length();
        char chunkLength = '\u0007';
        int key = 59;
        boolean secondBlock = false;
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                case 0: mask = 70; break;
                case 1: mask = 45; break;
                case 2: mask = 117; break;
                case 3: mask = 34; break;
                case 4: mask = 8; break;
                case 5: mask = 8; break;
                default: mask = 21; break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += chunkLength;
            if (pos < dataLength)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock)  break;

            //switch over to the second block of encoded strings
            secondBlock = true;
            data = "(O\u0016[dlv.R\u001D\u0008A\u0016Ajq8*D\u001C\u000Fd%v$D\u001D\u000Fqj8?H\u001D\u000Fqw}.\u0007\u001BA\u001BDdb}\u0007\u001EN\u0016Nh`|\u0005\u0005A\u0015J?\u000B.D\u0011[jwH*N\u001DC\u0004%O\u001CJ";
            dataLength = "(O\u0016[dlv.R\u001D\u0008A\u0016Ajq8*D\u001C\u000Fd%v$D\u001D\u000Fqj8?H\u001D\u000Fqw}.\u0007\u001BA\u001BDdb}\u0007\u001EN\u0016Nh`|\u0005\u0005A\u0015J?\u000B.D\u0011[jwH*N\u001DC\u0004%O\u001CJ".length();
            chunkLength = '\u0009';
            key = 13;
            pos = -1;
        }
        strings = decoded;
        textureKey = strings[4];
        textureCache = in -> new org.jogamp.java3d.utils.image.TextureLoader(javax.imageio.ImageIO.read(in)).getTexture();
    }
}
