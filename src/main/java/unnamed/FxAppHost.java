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

    @Override @Deprecated public void initialize() { return; }

    @Override @Deprecated public void dispose() { return; }

    @Override public boolean isInitialized() { return initialized; }


    @Override public DetailLevel getPriority() { return DetailLevel.MEDIUM; }

    @Override public MenuItemFactory getMenuItemFactory() { return null; }

    @Annotation public FxAppHost() { }

    public static FxAppHost getInstance() {
		Application host = Application.current();
		if (host instanceof FxAppHost)  return (FxAppHost) host;
		else  return null;
	}

    @Override public Object handle(EventType evt, Object p2) { return true; }

	@Override public void update() {  }

    @Override public boolean canOpen(SceneFile p1) { return true; }

    @Override public void dispatch(EventType p1, Object p2) { }

    @Override public ButtonFactory createButton(BodyItem view, ShareState action) { return null; }

    @Override public void addButton(@NotNull BodyItem toolbar, @NotNull ShareState action) { }

    @Override public boolean open(Path path) { return FileOpener.open(path); }

    @Override public JFrame getMainFrame() { return null; }

    @Override @Deprecated public JDialog getDialog() { return null; }

    @Override public JFrame getParentFrame() { return null; }

    @Override public void addObject(Object p1) { }

    @Override public void removeObject(Object p1) { }

    @Override public boolean isVisible() { return false; }

    @Override public ActionRecorder getActionRecorder() { return null; }

    @Override public void refresh() {}

    @Override public boolean handleEntry(EntrySource p1, Context p2) 
    {
		return false;
	}

    @Override public CommandSource getCommandSource() {
		return null;
	}

    @Override public boolean startFx() { initFx(); return true; }

    @Override public void showMessage(Messages2 messages, Messages2 messages2, MessageType msgType, Icon icon) {  }

    @Override public boolean confirm(Messages2 question, Messages2 msg, MessageType type) {  return true; }

    @Override public ResultCode perform(AppEnvironment context, Context actionObj, Map<String, String> options) {
		return ResultCode.SUCCESS;
	}

    @Override public Context createContext(Map<String, String> options, AppEnvironment platform, ShareActionMarker shareMapping) {
		return null;
	}

	@Override public void attachDialog(ButtonDialog chooser) {  }

    @Override public boolean isFxInitialized() { return fxInitialized; }

    @Override public String getId() { return strings[0]; }

    @Override public String getName() { return strings[1]; }

    @Override public boolean supportsWindow() { return false; }

    @Override public void showDialog(Window parent, Messages2 question, Messages2 msg, String id) {  }

    @Override public void execute(CommandSource msg) { }

    @Override public void close() {  }

    @Override public boolean setViewMode(int p1, ViewMode p2) { return false; }

    @Override public boolean isRemote() { return false; }

    @Override public @Nullable2 SubscriptionManager getSubscriptionManager() { return null; }

    @Override public EntryDownloader getEntryDownloader() { return null; }

    @Override public ShareActionHandler getShareActionHandler() { return null; }

    @Override public void share(ShareItem p1) { }

    @Override public void flush() {  }

    @Override public String getVersion() { return ""; }

    @Override public String getBuildInfo() { return ""; }

    @Override public ShareRecord getShareRecord() { return null; }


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
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0007';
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
