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
        List iconNames = ButtonFactory.toList(iconName);
        JButton collapseButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[5]), this.buttonSize);
        ++this.buttonCount;
        collapseButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(collapseButton);
        collapseButton.addActionListener((actionEvent) -> {
            this.setCollapsed(true);
        });
        collapseButton.addMouseListener(new CollapseButtonListener(this));
        iconName = strings[18];
        iconNames = ButtonFactory.toList(iconName);
        JButton leftButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[24]), this.buttonSize);
        ++this.buttonCount;
        leftButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(leftButton);
        leftButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_LEFT));
        iconName = strings[34];
        iconNames = ButtonFactory.toList(iconName);
        JButton upButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[22]), this.buttonSize);
        ++this.buttonCount;
        upButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(upButton);
        upButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_UP));
        iconName = strings[0];
        iconNames = ButtonFactory.toList(iconName);
        JButton downButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[7]), this.buttonSize);
        ++this.buttonCount;
        downButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(downButton);
        downButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_DOWN));
        iconName = strings[30];
        iconNames = ButtonFactory.toList(iconName);
        JButton rightButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[37]), this.buttonSize);
        ++this.buttonCount;
        rightButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(rightButton);
        rightButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_RIGHT));
        iconName = strings[15];
        iconNames = ButtonFactory.toList(iconName);
        JButton forwardButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[9]), this.buttonSize);
        ++this.buttonCount;
        forwardButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(forwardButton);
        forwardButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_FORWARD));
        iconName = strings[8];
        iconNames = ButtonFactory.toList(iconName);
        JButton backwardButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[10]), this.buttonSize);
        ++this.buttonCount;
        backwardButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
        panel.add(backwardButton);
        backwardButton.addMouseListener(this.createMoveListener(MoveDirection.MOVE_BACKWARD));
        if (this.scene.getViewMode() == ViewMode.VIEW3D) {
            iconName = strings[20];
            iconNames = ButtonFactory.toList(iconName);
            JButton view3DButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[31]), this.buttonSize);
            ++this.buttonCount;
            view3DButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(view3DButton);
            view3DButton.addMouseListener(new View3DButtonListener(this));
            iconName = strings[11];
            iconNames = ButtonFactory.toList(iconName);
            JButton frontViewButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[1]), this.buttonSize);
            ++this.buttonCount;
            frontViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(frontViewButton);
            frontViewButton.addMouseListener(this.createViewListener(CameraDirection.FRONT));
            iconName = strings[21];
            iconNames = ButtonFactory.toList(iconName);
            JButton rightViewButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[29]), this.buttonSize);
            ++this.buttonCount;
            rightViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(rightViewButton);
            rightViewButton.addMouseListener(this.createViewListener(CameraDirection.RIGHT));
            iconName = strings[36];
            iconNames = ButtonFactory.toList(iconName);
            JButton upViewButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[32]), this.buttonSize);
            ++this.buttonCount;
            upViewButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(upViewButton);
            upViewButton.addMouseListener(this.createViewListener(CameraDirection.UP));
            iconName = strings[16];
            iconNames = ButtonFactory.toList(iconName);
            this.orthographicButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[26]), this.buttonSize);
            ++this.buttonCount;
            this.orthographicButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            panel.add(this.orthographicButton);
            this.orthographicButton.addMouseListener(new OrthographicButtonListener(this));
            String firstName = strings[33];
            String secondName = strings[38];
            iconNames = ButtonFactory.toList(firstName, secondName);
            this.toggleButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[2]), this.buttonSize);
            this.toggleButton.setPreferredSize(new Dimension(this.buttonSize, this.buttonSize));
            ++this.buttonCount;
            if (this.scene instanceof CommandSource) {
                final CommandSource scene = this.scene;
                final App2 app = App2.get();
                boolean state = app.getState(false);
                this.toggleButton.setSelected(state && scene.isSelectionEnabled());
                panel.add(this.toggleButton);
                this.toggleButton.addMouseListener(new ToggleButtonListener(this, app, scene, state));
            }

            this.visibilityButton = new JButton();
            firstName = strings[35];
            secondName = strings[3];
            iconNames = ButtonFactory.toList(firstName, secondName);
            firstName = strings[6];
            this.visibilityButton = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, firstName, text, null, new Messages2(strings[12]), this.buttonSize);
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
        App2 app = App2.get();
        Project3 project = app.getProject();
        boolean available = app.getState(false);
        boolean active = app.getState(true);
        if (this.scene instanceof Viewer3DPanel) {
            Viewer3DPanel viewer = (Viewer3DPanel)this.scene;
            boolean selectionEnabled = viewer.isSelectionEnabled();
            this.toggleButton.setSelected(active && selectionEnabled);
            this.toggleButton.setEnabled(available);
            String tooltip = selectionEnabled ? strings[27] : strings[39];
            if (project.getCurrent() == null) {
                tooltip = strings[14];
            }

            this.toggleButton.setToolTipText(Messages2.format(tooltip));
            if (this.selectionButton != null) {
                this.selectionButton.setSelected(this.gcThread != null || this.ComputationThread != null);
                this.selectionButton.setEnabled(true);
            }

            boolean visibilityEnabled = viewer.isVisibilityEnabled();
            this.visibilityButton.setSelected(visibilityEnabled);
            String visibilityTooltip = visibilityEnabled ? strings[13] : strings[40];
            this.visibilityButton.setToolTipText(Messages2.format(visibilityTooltip));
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
        List iconNames = ButtonFactory.toList(iconName);
        JButton button = ButtonFactory.createButton(Messages2.BUNDLE, iconNames, groupName, text, null, new Messages2(strings[25]), this.buttonSize);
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
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\r';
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
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u001f';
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
