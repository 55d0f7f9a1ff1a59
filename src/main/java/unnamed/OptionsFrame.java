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
        String source = "\u000CWD\u000F:\u0014\u0000_\u001EO\u0011uSX\u0006SZ\\\u000Ev\u001A\u0008\u000CWD\u000F:\u0016\u0000_\u0002 y\u0006SPG\u0007c\u001A\u000B4UZ\u000Cm\u0008F\u0006^D>\n4os\u0004hKW2iuQ)[D\u000F:MNOF@\u0006:BI\n^L\u00106\u0004T\u0007WFCjVE\u001CA\u0008,Q\u0004T\u0000\u0012I\u0013jHYOF@\u0006w\u0004O\u001D\u0012k\u0002tGE\u0003\u0012\\\u000C:HE\u000EDMM&\u000BB\u0000VQ]&\u000BH\u001B_D]\u0008S\u001DJ]&FRQ\u0008\u000CWD\u000F:\u0015\u0000_\r\u000CWD\u000F:\u0014\u0000^\u001EO\u0011uS\u00104UZ\u000Cm\u0008R\u0006U@\u0017G\u007F}4o";
        int sourceLength = source.length();
        char chunkLength = '\u000E';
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
            source = "I\u001E\u0008B&D\tI\u0011\u0013I'D\u0000P\t\u000EC;\u0018AP\u0013\u0000\u0002{ \u000EC\u0018\u000B@u[O\u0012Q\u0000^:\u001C\u0017\u0003\u001C\u001FY\u0006{\u001A\u0015C\"6\u0004h\u0018\u000B\\\u0008C\u0018\u000B@u[O\u0010\u0006{\u001A\u0015C\"6\u0006c\u001C\tO0\u0007\u0007o\r\u0013E:\u0005\u001C\u0002{ ";
            sourceLength = source.length();
            chunkLength = '\u0018';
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
    public boolean acceptKey(KeyEvent e) {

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
    public void onLoad(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onOpen(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onSave(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onClose(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onShow(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onRefresh(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onStart(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onStop(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onResize(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onFocus(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onBlur(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onMove(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onEnable(DockEvent dockingChangeEvent) {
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
                adockinglistener[i].onEnable(dockingChangeEvent);
                i++;
                flag = true;
            }
        }
    }

    @Override
    public void onDrag(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onReset(DockEvent dockingChangeEvent) {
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
                adockinglistener[i].onReset(dockingChangeEvent);
                i++;
                flag = true;
            }
        }
    }

    @Override
    public void onHide(DockEvent dockingChangeEvent) {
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
                    adockinglistener[i].onHide(dockingChangeEvent);
                    i++;
                    flag = true;
                }
            }
        }
    }

    @Override
    public void onSelect(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onDrop(DockEvent dockingChangeEvent) {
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
                    adockinglistener[i].onDrop(dockingChangeEvent);
                    i++;
                    flag = true;
                }
            }
        }
    }

    @Override
    public void onCreate(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onDisable(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onRemoveEntry(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onEntryChange(DockEvent dockingChangeEvent) {
    }

    @Override
    public void onEntryDetach(DockEvent dockingChangeEvent) {
    }

    private JScrollPane scrollPane;
}
