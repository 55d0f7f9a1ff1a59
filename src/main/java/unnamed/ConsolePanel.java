package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Paths;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * create the console components
 *
 */
public class ConsolePanel extends DockableBase {
    /**
     * the main view for the console
     */

    @Nullable
    private final EventDispatcher view;

    @Nullable
    public EventDispatcher getView() {
        return view;
    }

    /**
     * create a Panel
     */
    public ConsolePanel(@NotNull Project2 source,
            @NotNull Path uid) {
        super(source, uid);
        view = getSettings() != null ? getSettings().eventDispatcher() : null;
        DefaultDockActionSource actions = createActionSource();
        setActionOffers(actions);
        initialize();
        setLayout(new BorderLayout());
        initComponents();
        addCounterAction(actions);
        addRefreshAction(actions);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));
    }

    /**
     * initialize the components in this Panel
     */
    private void initComponents() {
        if ( getSettings()!=null && view!=null) {
            FilterField f = new FilterField(getSettings(),
                    getSettings().getFilterModel(),EventDispatcher.DEFAULT_FILTER);
            f.setTarget(view);
            view.setFilterField(f);

            JPanel panel = new JPanel(new BorderLayout());
            String[] strings=ConsolePanel.strings;
            panel.add(f, strings[0]);

            JScrollPane sp=new JScrollPane(view);
            view.setHorizontalScrollEnabled(true);
            panel.add(sp, strings[6]);
            add(panel);

            setTitleText(Messages.get(strings[8]));
        }
    }

    /**
     * add a button that adds a numbered entry to the current body item
     */
    public void addCounterAction(DefaultDockActionSource actions) {
        SimpleButtonAction add = new SimpleButtonAction();
        String[] strings = ConsolePanel.strings;
        add.setText(Messages
                .get(strings[4]));
        add.setIcon(IconLoader.loadIconFromParts(
                strings[9], strings[2],18));
        add.addActionListener(event -> {
            DataStore dockable = AppContext2.getInstance()
                    .getDataStore();
            String text = Messages
                    .get(strings[7]);
            text += String.valueOf((
                    (dockable.getCount()) + 1));
            BodyItem t = AppContext2.getBodyItem(true);
            t.getEntries().add(
                    text, 0,
                    t==null?0:t.getId(),
                   null);
            getView().refresh();
        });
        actions.add(add);
    }

    /**
     * add a refresh button to the toolbar
     * 
     * @param actions
     */
    public void addRefreshAction(DefaultDockActionSource actions) {
        SimpleButtonAction add = new SimpleButtonAction();
        String[] strings = ConsolePanel.strings;
        add.setText(Messages
                .get(strings[5]));
        add.setIcon(IconLoader.loadIconFromParts(
                strings[9], strings[10],18));
        add.addActionListener(event -> {
            getView().refresh();
        });
        actions.add(add);
    }

    /**
     * on hide, hide the view
     */
    @Override
    public void hide2() {
        super.hide2();
        view.setVisible(false);
    }

    /**
     * on show, show the view
     */
    @Override
    public void show2() {
        super.show2();
        view.setVisible(true);
    }

    @Override
    protected java.nio.file.Path getIconPath() {
        String[] strings = ConsolePanel.strings;
        return Paths.get(strings[3],strings[1]);
    }

    @Override
    public Component createComponent() {
        return getView();
    }

    /** decoded string table */
    private static final String[] strings;

    // decodes the string table
    static {
        String[] table = new String[11];
        int count = 0;
        String packed = "\u0003vo\u001B2\u0006+vq\u000B?\u0002\n+vq\u000B?\u0002r#|j\u0005$zr\u0001)\t\u0003|jO=\u0002B8i";
        int packedLength = "\u0003vo\u001B2\u0006+vq\u000B?\u0002\n+vq\u000B?\u0002r#|j\u0005$zr\u0001)\t\u0003|jO=\u0002B8i".length();
        char partLength = '\u0005';
        int position = -1;
        decode: while (true) {
            int key = 10;
            position++;
            String part = packed.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String decoded = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        break;
                                    }
                                    strings = table;
                                    break decode;
                                default:
                                    table[count++] = decoded;
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        continue decode;
                                    }
                                    packed = "E&!GeY\u001F\u0006T&)AeX\u0006P1(@p\n\u0006P1(@pY\u0005~ ([s\u0002x(";
                                    packedLength = "E&!GeY\u001F\u0006T&)AeX\u0006P1(@p\n\u0006P1(@pY\u0005~ ([s\u0002x(".length();
                                    partLength = '\u0007';
                                    position = -1;
                                    break;
                            }
                            key = 80;
                            position++;
                            part = packed.substring(position, position + partLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorKey = key;
                    int target = index;
                    while (true) {
                        char current = chars[target];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 71;
                                break;
                            case 1:
                                mask = 19;
                                break;
                            case 2:
                                mask = 23;
                                break;
                            case 3:
                                mask = 101;
                                break;
                            case 4:
                                mask = 80;
                                break;
                            case 5:
                                mask = 122;
                                break;
                            default:
                                mask = 39;
                                break;
                        }
                        chars[target] = (char) (current ^ (xorKey ^ mask));
                        index++;
                        if (key != 0) {
                            checkDone = true;
                            break;
                        }
                        xorKey = key;
                        target = key;
                    }
                }
            }
        }
    }
}
