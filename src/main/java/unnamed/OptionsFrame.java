package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings({"MagicConstant"})
public class OptionsFrame extends JFrame implements KeyHandler, MouseListener, DockListener {
    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        char chunkLength = '\r';
        int offset = -1;
        int key = 48;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < sourceLength) {
                chunkLength = source.charAt(offset);
                continue;
            }
            if (secondPart)
                break;
            source = "";
            sourceLength = source.length();
            chunkLength = '\u0004';
            offset = -1;
            key = 127;
            secondPart = true;
        }
        strings = decoded;
    }

    protected JPanel contentPanel;
    protected MainFrame3 session;
    protected Preferences3 config = null;
    protected Application preferences = null;

    public static void main(String[] args) {
        EventQueue.invokeLater(new NoOpRunnable());
    }

    public MainFrame3 getSession() {
        return this.session;
    }

    public Preferences3 getConfig() {
        return this.config;
    }

    public Application getPreferences() {
        return this.preferences;
    }

    protected JPanel topPanel = new JPanel();
    protected JPanel middlePanel = new JPanel();
    protected JPanel bottomPanel = new JPanel();

    protected final static byte topPanelFlag = 0x01;
    protected final static byte middlePanelFlag = 0x02;
    protected final static byte bottomPanelFlag = 0x04;

    protected boolean hasFlag(byte flag)
    {
        boolean result = (flags & flag) != 0;
        return result;
    }

    protected byte flags = 0;

    protected JButton okButton, cancelButton;

    private final EventListenerList listeners = new EventListenerList();

    public void addOptionsListener(DockListener listener)
    {
        listeners.add(DockListener.class, listener);
    }

    public void removeOptionsListener(DockListener listener)
    {
        listeners.remove(DockListener.class, listener);
    }

    public DockListener[] getOptionsListeners()
    {
        return listeners.getListeners(DockListener.class);
    }

    /**
     * Create the frame.
     */
    public OptionsFrame(String title, MainFrame3 session, byte flags) {
        super();

        this.session = session;
        this.config = this.session.getController();
        this.preferences = this.config.getApplication();
        this.setTitle(title);
        this.setAlwaysOnTop(true);
        this.setBounds(100, 100, 450, 300);
        this.flags = flags;
        this.addFocusHandler();
    }

    public void buildLayout() {
        contentPanel = new JPanel();
        scrollPane = new JScrollPane(contentPanel);
        this.setContentPane(scrollPane);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", strings[5], strings[6]));
        if (hasFlag(OptionsFrame.topPanelFlag)) buildTopPanel();
        if (hasFlag(OptionsFrame.middlePanelFlag)) buildMiddlePanel();
        if (hasFlag(OptionsFrame.bottomPanelFlag)) buildBottomPanel();
        this.validate();
        this.repaint(50);
    }

    protected void buildTopPanel() {
        topPanel.setLayout(new MigLayout("", strings[19], strings[13]));
        contentPanel.add(topPanel, strings[0]);
        onTopPanelReady();
    }

    protected void onTopPanelReady() {
    }

    protected void buildMiddlePanel() {
        middlePanel.setLayout(new MigLayout("", strings[19], strings[16]));
        contentPanel.add(middlePanel, strings[10]);
        onMiddlePanelReady();
    }

    protected void onMiddlePanelReady() {
    }

    protected void buildBottomPanel() {
        bottomPanel.setLayout(new MigLayout("", strings[11], strings[22]));
        contentPanel.add(bottomPanel, strings[14]);
        addButtons();
        addSpecialButton();
    }

    protected void addButtons() {
        addOkButton();
        addCancelButton();
    }

    private void addOkButton() {
        okButton = new JButton(strings[3]);
        okButton.addActionListener((ActionEvent e) -> {
            onOkClicked();
            OptionsFrame.this.setVisible(false);
        });
        bottomPanel.add(okButton, strings[18]);
    }

    protected void onOkClicked() {
    }

    protected void addCancelButton() {
        cancelButton = new JButton(strings[20]);
        cancelButton.addActionListener((ActionEvent e) -> {
            onCancelClicked();
            OptionsFrame.this.setVisible(false);
        });
        bottomPanel.add(cancelButton, strings[9]);
    }

    protected void onCancelClicked() {
    }

    private void addSpecialButton() {
        Messages2 messages = new Messages2(null, getMessageText());
        JButton b = ButtonFactory.createButton(
                null,
                strings[12],
                strings[12],
                strings[12],
                strings[12],
                strings[17],
                null,
                new ActionHandler(this, ""),
                messages,
                32);
        b.setSelected(false);
        bottomPanel.add(b, strings[2]);
    }

    public String getMessageText() {
        String s = strings[21];
        String res = strings[1] + strings[4];
        if (s != null)
            res += strings[15] + s + strings[8];
        res += strings[7];
        return res;
    }

    private void addFocusHandler() {

        addWindowFocusListener(new WindowFocusHandler3(this));
    }

    @Override
    public boolean handleKey(KeyEvent e) {

        boolean res = true;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_CONTROL:
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void dockableAdded(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableRemoved(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableShown(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableHidden(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableFocused(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableUnfocused(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableClosing(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableClosed(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableDocking(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableDocked(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableUndocking(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableUndocked(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableMinimizing(DockEvent dockingChangeEvent) {
        // with arguments present the first listener is notified before the bounds check
        boolean flag = ScheduleFrame.getArguments() == null;
        DockListener[] adockinglistener = getOptionsListeners();
        int length = adockinglistener.length;
        int i = 0;
        while (true) {
            if (flag) {
                if (i >= length)
                    return;
                flag = false;
            } else {
                adockinglistener[i].dockableMinimizing(dockingChangeEvent);
                i++;
                flag = true;
            }
        }
    }

    @Override
    public void dockableMinimized(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableMaximizing(DockEvent dockingChangeEvent) {
        // with arguments present the first listener is notified before the bounds check
        boolean flag = ScheduleFrame.getArguments() == null;
        DockListener[] adockinglistener = getOptionsListeners();
        int length = adockinglistener.length;
        int i = 0;
        while (true) {
            if (flag) {
                if (i >= length)
                    return;
                flag = false;
            } else {
                adockinglistener[i].dockableMaximizing(dockingChangeEvent);
                i++;
                flag = true;
            }
        }
    }

    @Override
    public void dockableMaximized(DockEvent dockingChangeEvent) {
        boolean flag = ScheduleFrame.getArguments() == null;
        if (getOptionsListeners() != null && getOptionsListeners().length > 0) {
            DockListener[] adockinglistener = getOptionsListeners();
            int length = adockinglistener.length;
            int i = 0;
            while (true) {
                if (flag) {
                    if (i >= length)
                        return;
                    flag = false;
                } else {
                    adockinglistener[i].dockableMaximized(dockingChangeEvent);
                    i++;
                    flag = true;
                }
            }
        }
    }

    @Override
    public void dockableRestoring(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableRestored(DockEvent dockingChangeEvent) {
        boolean flag = ScheduleFrame.getArguments() == null;
        if (getOptionsListeners() != null && getOptionsListeners().length > 0) {
            DockListener[] adockinglistener = getOptionsListeners();
            int length = adockinglistener.length;
            int i = 0;
            while (true) {
                if (flag) {
                    if (i >= length)
                        return;
                    flag = false;
                } else {
                    adockinglistener[i].dockableRestored(dockingChangeEvent);
                    i++;
                    flag = true;
                }
            }
        }
    }

    @Override
    public void dockableFloating(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableFloated(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableMoved(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableResized(DockEvent dockingChangeEvent) {
    }

    @Override
    public void dockableSelected(DockEvent dockingChangeEvent) {
    }

    private JScrollPane scrollPane;
}
