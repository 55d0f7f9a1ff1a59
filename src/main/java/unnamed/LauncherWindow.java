package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Main frame whose action commands are forwarded to its owning <tt>Project2</tt>.
 */
public class LauncherWindow extends JFrame implements ActionListener, KeyListener
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The <tt>Project2</tt> instance that handles the action commands fired
     * through this <tt>LauncherWindow</tt>.
     */
    Project2 app;
    
    /**
     * Lookup utility for obtaining image resources
     */
    static ResourceLocator resources;

    private static final String alwaysOnTopWarning;

    static
    {
        alwaysOnTopWarning = decode("&QTy5E)\u0007BSy=\u0011~\u000C^^x-\u0011}\n\u0010\\e5_}_\u0010[{-Pp\u0016\u001DUywEf\u0015\u0010Sdz_f\u0011\u0010Ib*Af\u0017D_s");
        resources = new ResourceLocator();
    }

    /**
     * @param ap The app parent that handles the action commands of this window.
     * @param title The window title.
     */
    public LauncherWindow(Project2 ap, String title)
    {
        addComponentListener(new WindowResizeListener(this, ap));
        addWindowFocusListener(new WindowFocusHandler2(this));
        this.setTitle(title);
        this.app = ap;
        registerWindowListener();
        this.setIconImage(
            Toolkit.getDefaultToolkit().getImage(ResourceLocator.getDefaultUrl()));
        
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Raises the given frame above other windows by briefly making it
     * always on top.
     */
    public static void bringToFront(JFrame f)
    {
        int debugLevel = Project2.getDebugLevel();
        if (f.isAlwaysOnTopSupported())
        {
            f.setAlwaysOnTop(true);
            f.setAlwaysOnTop(false);
            if (debugLevel != 0)
            {
                return;
            }
        }
        Log.logger.warn(alwaysOnTopWarning);
    }

    /**
     * Installs a Window listener on this object.
     */
    private void registerWindowListener()
    {
        ShutdownListener listener = new ShutdownListener(this);
        addWindowListener(listener);
    }

    /**
     * Shows the title of the owning <tt>Project2</tt>'s project.
     */
    public void refreshTitle()
    {
        setTitle(Messages.format("MySurvey - {0}", new Object[] { app.getActive().getName() }));
    }

    /**
     * Lays out and repaints the window, after a change of language or theme.
     */
    public void refresh()
    {
        refreshTitle();
        revalidate();
        repaint();
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        String cmd = evt.getActionCommand();
        app.handleCommand(cmd);
    }

    @Override
    public void keyPressed(KeyEvent evt)
    {       
    }

    @Override
    public void keyReleased(KeyEvent evt)
    {
    }

    @Override
    public void keyTyped(KeyEvent evt)
    {
    }

    /**
     * Decodes a string literal obfuscated with a position-dependent XOR key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do
        {
            chars[i] = (char) (chars[i] ^ (62 ^ keyAt(i)));
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int position)
    {
        switch (position % 7)
        {
            case 0:
                return 91;
            case 1:
                return 14;
            case 2:
                return 4;
            case 3:
                return 41;
            case 4:
                return 100;
            case 5:
                return 15;
            default:
                return 55;
        }
    }
}
