package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import annotations.NotNull;

import java.nio.file.Paths;
import java.util.List;

import javax.swing.JToolBar;

public class ToolBarDock extends ToolBarDockBase
{
    public ToolBarDock( final @NotNull Project2 project, final @NotNull Path id, final @NotNull Item attr )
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
    public String getTitleText() { return Messages2.getMessage( labels[9], new Object[0] ); }

    @Override
    public String getDescription() { return Messages2.getMessage( labels[7], new Object[0] ); }

    private static final String[] labels;

    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "JR;>'tV;>W\u001A\u0013\u0006G /\u0018\u001B\u0017PV,jT\t\u000FIF<jW\u000EVR[-jO\u0001\u0018B\\?9\nJR1%M\u001CX^^$\u000EOP'$KG\u0019VV&dH\u0006\u0011";
        int dataLength = "JR;>'tV;>W\u001A\u0013\u0006G /\u0018\u001B\u0017PV,jT\t\u000FIF<jW\u000EVR[-jO\u0001\u0018B\\?9\nJR1%M\u001CX^^$\u000EOP'$KG\u0019VV&dH\u0006\u0011".length();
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
            data = "UJ=>Q]\u0002]_;7C\u0006\u0005SG}#C\u0004\tcA=&G\u0000BLG5\rNL!$M\u0000\tpH+?W\u0006\u001EoH$5\u0002\u0006\u0004Y\t>1[\u001D\u0019H\t=6\u0002\u0006\u0004Y\t%9L\u0016\u0003KZ/oH$5QR\u0018TLr<C\u000B\u0003I]r?DR\u0018TLr'K\u001C\u0008S^!pC\u001C\u0008\u001C[7#V\u001D\u001EYZr9V\u0019UJ=>Q]\u0002]_;7C\u0006\u0005SG}#C\u0004\t\u0012Y<7\u0006pH+?W\u0006\nOH$5n\u0013\u0015S\\&";
            dataLength = "UJ=>Q]\u0002]_;7C\u0006\u0005SG}#C\u0004\tcA=&G\u0000BLG5\rNL!$M\u0000\tpH+?W\u0006\u001EoH$5\u0002\u0006\u0004Y\t>1[\u001D\u0019H\t=6\u0002\u0006\u0004Y\t%9L\u0016\u0003KZ/oH$5QR\u0018TLr<C\u000B\u0003I]r?DR\u0018TLr'K\u001C\u0008S^!pC\u001C\u0008\u001C[7#V\u001D\u001EYZr9V\u0019UJ=>Q]\u0002]_;7C\u0006\u0005SG}#C\u0004\t\u0012Y<7\u0006pH+?W\u0006\nOH$5n\u0013\u0015S\\&".length();
            partLength = '\u001F';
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

        List query = ButtonFactory.createIcons( names[8], names[4] );

        toolBar.add( ButtonFactory.createButton( Messages2.EMPTY, query, names[10], null, action, icons, 32 ) );
    }

    public void addSecondaryButton(JToolBar toolBar) {
        List descriptionList = ButtonFactory.createIcons( labels[3] );
        Messages2 icons = new Messages2( labels[1] );

        SecondaryHandler action;

        action = new SecondaryHandler( this, null );

        toolBar.add( ButtonFactory.createButton( Messages2.EMPTY, descriptionList, labels[5], null, action, icons, 32 ), labels[0] );
    }


    protected DockLayout getDockLayout() {
        return DockLayout.create();
    }
}
