package unnamed;

import annotations.Annotation;
import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 *
 * JAVAFX PLATFORM WRAPPER
 * -----------------------
 * Application stand-in that starts and stops the JavaFX platform.
 */

@Deprecated public class FxAppHost extends Application
{

    protected boolean initialized;

    @Override @Deprecated public void init() { return; }

    @Deprecated public void dispose() { return; }

    public boolean isInitialized() { return initialized; }


    public DetailLevel getPriority() { return DetailLevel.MEDIUM; }

    public MenuItemFactory getMenuItemFactory() { return null; }

    public FxAppHost() { }

    public static FxAppHost getInstance() {
		Application host = Application.current();
		if (host instanceof FxAppHost)  return (FxAppHost) host;
		else  return null;
	}

    public Object handle(EventType evt, Object p2) { return true; }

	public void update() {  }

    public boolean canOpen(SceneFile p1) { return true; }

    @Override public void dispatch(EventType p1, Object p2) { }

    public ButtonFactory createButton(BodyItem view, ShareState action) { return null; }

    public void addButton(@NotNull BodyItem toolbar, @NotNull ShareState action) { }

    public boolean open(Path path) { FileHandle.openPath(path); return true; }

    public JFrame getMainFrame() { return null; }

    @Deprecated public JDialog getDialog() { return null; }

    public JFrame getParentFrame() { return null; }

    public void addObject(Object p1) { }

    public void removeObject(Object p1) { }

    public boolean isVisible() { return false; }

    @Override public ActionRecorder getActionRecorder() { return null; }

    @Override public void refresh() {}

    public boolean handleEntry(EntrySource p1, Context p2) 
    {
		return false;
	}

    public CommandSource getCommandSource() {
		return null;
	}

    public boolean startFx() { initFx(); return true; }

    @Override public void showMessage(Messages2 messages, Messages2 messages2, MessageType msgType, Icon icon) {  }

    @Override public void report(Messages2 summary, Messages2 detail, MessageType type, Icon icon) {  }

    @Override public Project2 getConfig() { return null; }

    @Override public boolean isRestricted() { return false; }

    @Override public boolean isPackaged() { return false; }

    @Override public boolean promptYesNo(Messages2 question, Messages2 msg, MessageType type) {  return true; }

    @Override public ExitStatus runWith(AppContext context, Context actionObj, Map<String, String> options) {
		return ExitStatus.SUCCESS;
	}

    @Override public Context createProjectContext(Map<String, String> options, AppContext platform, EntryRegistry shareMapping) {
		return null;
	}

	public void attachDialog(ButtonDialog chooser) {  }

    public boolean isFxInitialized() { return fxInitialized; }

    public String getId() { return strings[0]; }

    @Override public String getName() { return strings[1]; }

    public boolean supportsWindow() { return false; }

    public void showDialog(Window parent, Messages2 question, Messages2 msg, String id) {  }

    public void execute(CommandSource msg) { }

    public void close() {  }

    public boolean setViewMode(int p1, ViewMode p2) { return false; }

    public boolean isRemote() { return false; }

    public @Nullable2 SubscriptionManager getSubscriptionManager() { return null; }

    public EntryDownloader getEntryDownloader() { return null; }

    public ShareActionHandler getShareActionHandler() { return null; }

    public void share(ShareItem p1) { }

    public void flush() {  }

    @Override public String getVersion() { return ""; }

    public String getBuildInfo() { return ""; }

    public ShareRecord getShareRecord() { return null; }


	// PLATFORM STARTUP
	// ---------------------------------------------------------------------------------------

	public static boolean fxInitialized;

	public static void initFx()
    {
		if (!fxInitialized)
        {
        	 fxInitialized = true;
             JFXPanel panel = new JFXPanel(); //trigger JavaFX startup
             Platform.setImplicitExit(false);
	    }
	}
	
	// PLATFORM SHUTDOWN
	// ---------------------------------------------------------------------------------------
	
	public static void shutdownFx()
    {
		Platform.exit();
	}

    private static final String[] strings;
    static
    {
        String[] decoded = new String[2];
        int count = 0;
        String data = "T\u0017\u0011D05\u000Bt\u0017\u0011D\u0010\u0015xV\u0019\u0014Q";
        int dataLength = "T\u0017\u0011D05\u000Bt\u0017\u0011D\u0010\u0015xV\u0019\u0014Q".length();
        char chunkLength = '\u0006';
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                case 0: mask = 127; break;
                case 1: mask = 55; break;
                case 2: mask = 38; break;
                case 3: mask = 100; break;
                case 4: mask = 23; break;
                case 5: mask = 12; break;
                default: mask = 25; break;
                }
                chars[j] = (char) (chars[j] ^ (65 ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += chunkLength;
            if (pos >= dataLength)  break;
            chunkLength = data.charAt(pos);
        }
        strings = decoded;

        fxInitialized = false;
    }
}
