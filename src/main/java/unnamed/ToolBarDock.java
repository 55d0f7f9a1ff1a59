package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import annotations.NotNull;

import java.nio.file.Paths;
import java.util.List;

import javax.swing.JToolBar;

public class ToolBarDock extends ToolBarDockBase
{
    public ToolBarDock( final @NotNull Project project, final @NotNull Path id, final @NotNull Item attr )
    {
        super( project, id, attr );

        initialize( attr );
    }

    /**
     * Initialize the dock
     * @param item The attributes used to create the layout
     */
    protected final void initialize( final Item item )
    {
        readDefaults();
        readSettings();
        this.toolBar = createToolBar();
        this.layout = createLayout( item );

        setupListeners();
        DefaultDockActionSource dockActions = createActionSource();
        setActionOffers( dockActions );
        addActions( dockActions );
    }

    /* Default methods */
    @Override
    protected java.nio.file.Path getDefaultPath() { return Paths.get( labels[2] ); }

    @Override
    public String getTitleText() { return Messages2.get( labels[9], new Object[0] ); }

    @Override
    public String getDescription() { return Messages2.get( labels[7], new Object[0] ); }

    private static final String[] labels;

    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0004';
        int key = 15;
        boolean lastData = false;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 60;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 103;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastData) {
                break;
            }
            // switch over to the second encoded block
            data = "";
            dataLength = "".length();
            partLength = '(';
            key = 21;
            lastData = true;
            position = -1;
        }
        labels = decoded;
    }

    @Override
    protected final javax.swing.JToolBar createToolBar() {
        JToolBar toolBar = super.createToolBar();

        toolBar.add(new JToolBar.Separator());
        addPrimaryButton( toolBar );
        addSecondaryButton( toolBar );
        return toolBar;
    }

    public void refresh() {
    }

    public void addPrimaryButton(JToolBar toolBar) {
        PrimaryHandler action = new PrimaryHandler( this, null );

        String[] names = labels;
        Messages2 icons = new Messages2( names[6] );

        List query = ButtonFactory.listOf( names[8], names[4] );

        toolBar.add( ButtonFactory.create( Messages2.ICON_GROUP, query, names[10], null, action, icons, 32 ) );
    }

    public void addSecondaryButton(JToolBar toolBar) {
        List descriptionList = ButtonFactory.listOf( labels[3] );
        Messages2 icons = new Messages2( labels[1] );

        SecondaryHandler action;

        action = new SecondaryHandler( this, null );

        toolBar.add( ButtonFactory.create( Messages2.ICON_GROUP, descriptionList, labels[5], null, action, icons, 32 ), labels[0] );
    }


    protected DockLayout getDockLayout() {
        return CollisionSpace.create();
    }
}
