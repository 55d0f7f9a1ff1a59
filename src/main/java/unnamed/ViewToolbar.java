package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ViewToolbar extends Container implements ActionListener, MouseListener, MouseMotionListener, MouseWheelListener, KeyListener, ComponentListener, ItemListener {
    private int axis = BoxLayout.X_AXIS;
    private Application model;
    CommandSource scene;

    private int buttonSize = 30;
    private int buttonCount = 0;
    private JPanel topPanel;
    private JPanel collapsedPanel;
    private boolean collapsed = true;

    JButton toggleButton;

    private JButton orthographicButton;
    private JButton selectionButton;
    private WorkerThread gcThread;
    private JButton visibilityButton;
    private ModelFitter ComputationThread;
    private static final String[] strings;

    public void setProjection(ProjectionType projection) {
        if (this.orthographicButton != null)
            this.orthographicButton.setSelected(projection == ProjectionType.ORTHOGRAPHIC);
    }

    public int getButtonSize() {
        return this.buttonSize;
    }

    public JPanel getCollapsedPanel() {
        return this.collapsedPanel;
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public Component getScene() {
        return this.scene;
    }

    public ViewToolbar(int axis, Application model, CommandSource scene) {
        this.axis = axis;
        this.model = model;
        this.scene = scene;
        this.setLayout(new BorderLayout());
        this.topPanel = this.createButtonPanel();
        this.collapsedPanel = this.createCollapsedPanel();
        this.add(this.topPanel, strings[23]);
        this.setBackground(null);
        this.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        this.setVisible(true);
    }

    public JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, this.axis));
        String text = "";
        String groupName = strings[19];
        String iconName = strings[28];
        List iconNames = ButtonFactory.createIcons(iconName);
        JButton collapseButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[5]), this.buttonSize);
        ++this.buttonCount;
        collapseButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(collapseButton);
        collapseButton.addActionListener((actionEvent) -> {
            this.setCollapsed(true);
        });
        collapseButton.addMouseListener(new CollapseButtonListener(this));
        iconName = strings[18];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton leftButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[24]), this.buttonSize);
        ++this.buttonCount;
        leftButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(leftButton);
        leftButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_LEFT));
        iconName = strings[34];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton upButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[22]), this.buttonSize);
        ++this.buttonCount;
        upButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(upButton);
        upButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_UP));
        iconName = strings[0];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton downButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[7]), this.buttonSize);
        ++this.buttonCount;
        downButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(downButton);
        downButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_DOWN));
        iconName = strings[30];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton rightButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[37]), this.buttonSize);
        ++this.buttonCount;
        rightButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(rightButton);
        rightButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_RIGHT));
        iconName = strings[15];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton forwardButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[9]), this.buttonSize);
        ++this.buttonCount;
        forwardButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(forwardButton);
        forwardButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_FORWARD));
        iconName = strings[8];
        iconNames = ButtonFactory.createIcons(iconName);
        JButton backwardButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[10]), this.buttonSize);
        ++this.buttonCount;
        backwardButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(backwardButton);
        backwardButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_BACKWARD));
        if (this.scene.getViewMode() == ViewMode.VIEW3D) {
            iconName = strings[20];
            iconNames = ButtonFactory.createIcons(iconName);
            JButton view3DButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[31]), this.buttonSize);
            ++this.buttonCount;
            view3DButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(view3DButton);
            view3DButton.addMouseListener(new View3DButtonListener(this));
            iconName = strings[11];
            iconNames = ButtonFactory.createIcons(iconName);
            JButton frontViewButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[1]), this.buttonSize);
            ++this.buttonCount;
            frontViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(frontViewButton);
            frontViewButton.addMouseListener(this.createViewListener(CameraDirection.FRONT));
            iconName = strings[21];
            iconNames = ButtonFactory.createIcons(iconName);
            JButton rightViewButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[29]), this.buttonSize);
            ++this.buttonCount;
            rightViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(rightViewButton);
            rightViewButton.addMouseListener(this.createViewListener(CameraDirection.RIGHT));
            iconName = strings[36];
            iconNames = ButtonFactory.createIcons(iconName);
            JButton upViewButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[32]), this.buttonSize);
            ++this.buttonCount;
            upViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(upViewButton);
            upViewButton.addMouseListener(this.createViewListener(CameraDirection.UP));
            iconName = strings[16];
            iconNames = ButtonFactory.createIcons(iconName);
            this.orthographicButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[26]), this.buttonSize);
            ++this.buttonCount;
            this.orthographicButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(this.orthographicButton);
            this.orthographicButton.addMouseListener(new OrthographicButtonListener(this));
            String firstName = strings[33];
            String secondName = strings[38];
            iconNames = ButtonFactory.createIcons(firstName, secondName);
            this.toggleButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[2]), this.buttonSize);
            this.toggleButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            ++this.buttonCount;
            if (this.scene instanceof CommandSource) {
                final CommandSource scene = this.scene;
                final App2 app = App2.getInstance();
                boolean state = app.getState(false);
                this.toggleButton.setSelected(state && scene.isSelectionEnabled());
                panel.add(this.toggleButton);
                this.toggleButton.addMouseListener(new ToggleButtonListener(this, app, scene, state));
            }

            this.visibilityButton = new JButton();
            firstName = strings[35];
            secondName = strings[3];
            iconNames = ButtonFactory.createIcons(firstName, secondName);
            firstName = strings[6];
            this.visibilityButton = ButtonFactory.createButton(Messages2.EMPTY, iconNames, firstName, text, null, new Messages2(strings[12]), this.buttonSize);
            ++this.buttonCount;
            this.visibilityButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            if (this.scene instanceof Viewer3DPanel) {
                final Viewer3DPanel viewer = (Viewer3DPanel)this.scene;
                panel.add(this.visibilityButton);
                this.visibilityButton.addMouseListener(new VisibilityButtonListener(this, viewer));
            }
        }

        this.updateButtons();
        return panel;
    }

    private MouseAdapter createMoveListener(MoveDirection direction) {
        return new MoveButtonListener(this, direction);
    }

    private MouseAdapter createViewListener(CameraDirection direction) {
        return new CameraDirectionListener(this, direction);
    }

    public void actionPerformed(ActionEvent event) {
    }

    public void updateButtons() {
        boolean busy = CommandSource.isBusy();
        if (this.model == null) {
            return;
        }
        App2 app = App2.getInstance();
        Project2 project = app.getProject();
        boolean available = app.getState(false);
        boolean active = app.getState(true);
        if (this.scene instanceof Viewer3DPanel) {
            Viewer3DPanel viewer = (Viewer3DPanel)this.scene;
            boolean selectionEnabled = viewer.isSelectionEnabled();
            this.toggleButton.setSelected(active && selectionEnabled);
            this.toggleButton.setEnabled(available);
            String tooltip = selectionEnabled ? strings[27] : strings[39];
            if (project.getActive() == null) {
                tooltip = strings[14];
            }

            this.toggleButton.setToolTipText(Messages2.getMessage(tooltip));
            if (this.selectionButton != null) {
                this.selectionButton.setSelected(this.gcThread != null || this.ComputationThread != null);
                this.selectionButton.setEnabled(true);
            }

            boolean visibilityEnabled = viewer.isVisibilityEnabled();
            this.visibilityButton.setSelected(visibilityEnabled);
            String visibilityTooltip = visibilityEnabled ? strings[13] : strings[40];
            this.visibilityButton.setToolTipText(Messages2.getMessage(visibilityTooltip));
            if (busy) {
                return;
            }
        }

        if (this.selectionButton != null) {
            this.selectionButton.setEnabled(false);
            this.visibilityButton.setSelected(false);
        }

    }

    private JPanel createCollapsedPanel() {
        JPanel panel = new JPanel();
        String text = "";
        String groupName = strings[4];
        panel.addMouseListener(new CollapsedPanelListener(this));
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, this.scene.getBorderColor()));
        String iconName = strings[17];
        List iconNames = ButtonFactory.createIcons(iconName);
        JButton button = ButtonFactory.createButton(Messages2.EMPTY, iconNames, groupName, text, null, new Messages2(strings[25]), this.buttonSize);
        panel.add(button);
        panel.setVisible(true);
        button.addMouseListener(new CollapsedButtonListener(this));
        return panel;
    }

    public void setCollapsed(boolean collapsed) {
        boolean busy = CommandSource.isBusy();
        this.collapsed = collapsed;
        if (this.collapsed) {
            this.setVisible(false);
            this.collapsedPanel.setVisible(true);
            if (busy) {
                return;
            }
        }

        this.setVisible(true);
        this.collapsedPanel.setVisible(false);
        this.updateButtons();
    }

    public int getButtonCount() {
        return this.buttonCount;
    }

    public int getAxis() {
        return this.axis;
    }

    public void itemStateChanged(ItemEvent event) {
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    public void mouseWheelMoved(MouseWheelEvent event) {
    }

    public void mouseDragged(MouseEvent event) {
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    // Decodes the string table.
    static {
        String[] decoded = new String[41];
        int count = 0;
        String encoded = "@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vXB\u0000p_2G[\u0015G][\u001Ey\u00106@SCYh\u0018'^\u0012k%Q?\u0016\u0011G][\u001Ey\u00106@SCYm\u0014.L_Y\"@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0001w\u0002+KUA\u001Ej\u0008\u001DFR\u0003\u0007p\u0016\rLD]\u0016p\u0015\u0016FSA\u0015\u007F\u0003\u0013G][\u001Ey\u00106@SCY}\u001E.E]]\u0004{\u0010]SJ\u0010r\u0014\u0014@OD\u0015w\u001D+]E\u0014G][\u001Ey\u00106@SCYS>\u0014lci8I?\"@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'v^L\u0014u\u0006#[X\u0003\u0007p\u0016\u0017G][\u001Ey\u00106@SCYS>\u0014lck8L&\u0003{x\u0018G][\u001Ey\u00106@SCYS>\u0014lco6]:\u0015hni\u001F@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0001w\u00145vZ_\u0018p\u0005lYRJ\u0015G][\u001Ey\u00106@SCYh\u00181@^D\u001Bw\u0005;\u001AG][\u001Ey\u00106@SCYh\u00181@^D\u001Bw\u0005;\u0007TD\u0013{\u001BG][\u001Ey\u00106@SCYm\u0014.L_YYp\u001E\u0012[SG\u0012}\u0005!@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vZB\u0005i\u00100M\u0012]\u0019y!@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0018l\u0005*F[_\u0016n\u0019+J\u0012]\u0019y\u001B@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0012f\u0001#GX\u0003\u0007p\u0016\u001E@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vPH\u0011j_2G[\u0008G][\u001Ey\u00106L";
        int encodedLength = "@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vXB\u0000p_2G[\u0015G][\u001Ey\u00106@SCYh\u0018'^\u0012k%Q?\u0016\u0011G][\u001Ey\u00106@SCYm\u0014.L_Y\"@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0001w\u0002+KUA\u001Ej\u0008\u001DFR\u0003\u0007p\u0016\rLD]\u0016p\u0015\u0016FSA\u0015\u007F\u0003\u0013G][\u001Ey\u00106@SCY}\u001E.E]]\u0004{\u0010]SJ\u0010r\u0014\u0014@OD\u0015w\u001D+]E\u0014G][\u001Ey\u00106@SCYS>\u0014lci8I?\"@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'v^L\u0014u\u0006#[X\u0003\u0007p\u0016\u0017G][\u001Ey\u00106@SCYS>\u0014lck8L&\u0003{x\u0018G][\u001Ey\u00106@SCYS>\u0014lco6]:\u0015hni\u001F@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0001w\u00145vZ_\u0018p\u0005lYRJ\u0015G][\u001Ey\u00106@SCYh\u00181@^D\u001Bw\u0005;\u001AG][\u001Ey\u00106@SCYh\u00181@^D\u001Bw\u0005;\u0007TD\u0013{\u001BG][\u001Ey\u00106@SCYm\u0014.L_YYp\u001E\u0012[SG\u0012}\u0005!@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vZB\u0005i\u00100M\u0012]\u0019y!@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0018l\u0005*F[_\u0016n\u0019+J\u0012]\u0019y\u001B@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u0012f\u0001#GX\u0003\u0007p\u0016\u001E@_B\u0019m^,HJD\u0010\u007F\u0005+FR\u0002\u001Aq\u0007'vPH\u0011j_2G[\u0008G][\u001Ey\u00106L".length();
        char chunkLength = '\u001E';
        int position = -1;
        outer:
        while (true) {
            int seed = 95;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] target = chars;
                int key = seed;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (limit <= charIndex) {
                            String value = new String(target).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "WHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"a\u0018^Ny\u00082\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"aYS\u0007a\u0012{NE]\u0012PJL\tn\u0007!WDTND)\u0003{to0\u0006}NT\u0014l\u0014\u0014PJL\tn\u0007!WDTND)\u0003{tv%O2\u0011PJL\tn\u0007!WDTNl\u001E%_E^\u0015PJL\tn\u0007!WDTNy\u0014:TNY\u0014`\t;\u0015PJL\tn\u0007!WDTNz\u00039[HNNf\u00003\u001DWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0003f\n9_[I\u0005'\u0016;Y\u0015PJL\tn\u0007!WDTN\u007F\u000F0I\u0005h)N.\u0001\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\rf\u00100aYS\u0007a\u0012{NE]\u0017PJL\tn\u0007!WDTN\u007F\u000F0I\u0018^N{\u0003&[_\u0012PJL\tn\u0007!WDTN\u007F\u000F0I\u0005o0\u001BWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0013l\n0]_\u0014\u0010g\u0001\u001CWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\rf\u00100a^JNy\u00082\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0015<\\BV\t}\u001F{NE]\u001DWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"a_U\u0010'\u0016;Y\u0015PJL\tn\u0007!WDTND)\u0003{th)N.\u0001\u001EWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0013l\n0]_e\u000FgH%PL\u0014PJL\tn\u0007!WDTNz\u00039[HNNf\u0008\u001APJL\tn\u0007!WDTN\u007F\u000F&WIS\u000C`\u0012,\u0010XR\u000F~";
                                    encodedLength = "WHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"a\u0018^Ny\u00082\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"aYS\u0007a\u0012{NE]\u0012PJL\tn\u0007!WDTND)\u0003{to0\u0006}NT\u0014l\u0014\u0014PJL\tn\u0007!WDTND)\u0003{tv%O2\u0011PJL\tn\u0007!WDTNl\u001E%_E^\u0015PJL\tn\u0007!WDTNy\u0014:TNY\u0014`\t;\u0015PJL\tn\u0007!WDTNz\u00039[HNNf\u00003\u001DWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0003f\n9_[I\u0005'\u0016;Y\u0015PJL\tn\u0007!WDTN\u007F\u000F0I\u0005h)N.\u0001\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\rf\u00100aYS\u0007a\u0012{NE]\u0017PJL\tn\u0007!WDTN\u007F\u000F0I\u0018^N{\u0003&[_\u0012PJL\tn\u0007!WDTN\u007F\u000F0I\u0005o0\u001BWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0013l\n0]_\u0014\u0010g\u0001\u001CWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\rf\u00100a^JNy\u00082\u001FWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0015<\\BV\t}\u001F{NE]\u001DWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0016`\u0003\"a_U\u0010'\u0016;Y\u0015PJL\tn\u0007!WDTND)\u0003{th)N.\u0001\u001EWHU\u000EzI;_]S\u0007h\u0012<QE\u0015\u0013l\n0]_e\u000FgH%PL\u0014PJL\tn\u0007!WDTNz\u00039[HNNf\u0008\u001APJL\tn\u0007!WDTN\u007F\u000F&WIS\u000C`\u0012,\u0010XR\u000F~".length();
                                    chunkLength = '\u001C';
                                    position = -1;
                                    break;
                            }
                            seed = 72;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorKey = key;
                    char[] buffer = target;
                    int bufferIndex = charIndex;
                    while (true) {
                        char original = buffer[bufferIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 118;
                                break;
                            case 1:
                                mask = 99;
                                break;
                            case 2:
                                mask = 114;
                                break;
                            case 3:
                                mask = 40;
                                break;
                            case 4:
                                mask = 65;
                                break;
                            case 5:
                                mask = 46;
                                break;
                            default:
                                mask = 29;
                                break;
                        }
                        buffer[bufferIndex] = (char) (original ^ (xorKey ^ mask));
                        charIndex++;
                        if (key != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = key;
                        buffer = target;
                        bufferIndex = key;
                    }
                }
            }
        }
    }
}
