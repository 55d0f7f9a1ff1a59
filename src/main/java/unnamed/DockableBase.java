package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Component;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

public abstract class DockableBase extends DefaultDockable {

	final public @NotNull App getSettings() {
		return owner.getContext();
	}

	final public @NotNull Project2 getOwner() {
		return owner;
	}

	private static final String strings[];

	// decodes the obfuscated string table
	static {
		final String[] decoded = new String[5];
		int count = 0;
		String data = "2\u0004\u001EK\t\u0005\u0018\u000B\u001EV\u001F";
		int dataLength = "2\u0004\u001EK\t\u0005\u0018\u000B\u001EV\u001F".length();
		char chunkLength = '\u0005';
		setMode(0);
		int mask = 13;
		boolean secondPart = false;
		final int[] key = { 86, 106, 124, 40, 119, 5, 106 };
		int pos = -1;
		while (true) {
			pos++;
			final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] ^= mask ^ key[j % 7];
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				strings = decoded;
				break;
			}
			data = "\u007F}l2f\u000Cg\u0006Kul5l\u0017\u0018i4f9j\u00104Fqg2z[`@q\"&{\u0014~Mwv";
			dataLength = "\u007F}l2f\u000Cg\u0006Kul5l\u0017\u0018i4f9j\u00104Fqg2z[`@q\"&{\u0014~Mwv".length();
			chunkLength = '\u0007';
			mask = 126;
			secondPart = true;
			pos = -1;
		}
	}

	public static final String menuTitle = strings[2];
	public static final int DEFAULT_ICON_SIZE = 18;
	public static final int LARGE_ICON_SIZE = 24;

	public abstract Component createComponent();
	
	/**
	 * @return <tt>null</tt> unless overridden
	 */
	protected @Nullable2 DefaultDockActionSource createActionSource() {
		return null;
	}
	protected @Deprecated Path path;
	protected final @Nullable2 Project2 owner;

	protected DockableBase(final Project2 p, final Path path) {
		owner = Objects.requireNonNull(p, strings[4]);
		this.path = path;
	}

	/**
	 * Sets up the dock once its subclass is built: its title shows the dock's icon.
	 */
	protected void initialize() {
		updateIcon();
	}

	public Path getPath() {
		return path;
	}

	/**
	 * Gives this dockable the keyboard focus.
	 */
	public void focus() {
		getController().setFocusedDockable(this, true);
	}

	public void hide2() {
		getOwner().getFrontend().hide(this);

	}

	public void show2() {
		final int currentMode = DockableBase.getMode();
		if (this.getDockParent() != null) {
			this.getDockParent().setFrontDockable(this);
			if (currentMode == 0) return;
		}
		getOwner().getFrontend().show(this);
	}

	protected void addActions(final @NotNull DefaultDockActionSource actions) {
		final SimpleButtonAction aaa = new SimpleButtonAction();
		aaa.setText(Messages.get(strings[1]));
		aaa.setIcon(IconLoader.loadIconFromParts(strings[0], strings[3], DEFAULT_ICON_SIZE));
		aaa.addActionListener(e -> hide2());
		actions.add(aaa);
	}

	public boolean isShowing() {
		return isDockableShowing();
	}

	public String getTitle() {
		return getTitleText();
	}
	
	public Icon getIcon() {
		return getLargeIcon();
	}

	public boolean addMenuItem(final @Nullable2 JMenu windows) {
		if (windows == null) return false;

		final JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(getTitleText(), getTitleIcon());
		menuItem.setSelected(this.getDockParent() != null);
		menuItem.addActionListener(e -> {
			final int time = DockableBase.getShowDelay();
			if (isDockableShowing() ) {
				hide2();
				if (time != 0) return;
			}
			show2();
		});

		windows.getPopupMenu().addPopupMenuListener(new PopupMenuSync(this, menuItem));
		windows.add(menuItem);
		return true;
	}

	protected boolean isFront() {
		return getDockParent().getFrontDockable() == this;
	}

	protected String getLabel() {
		return getTitleText();
	}

	protected boolean isAllowed() {
		return true;
	}

	protected boolean isEnabled() {
		return true;
	}

	public int getSmallIconSize() {
		return DEFAULT_ICON_SIZE;
	}

	public int getLargeIconSize() {
		return LARGE_ICON_SIZE;
	}

	public final ImageIcon getSmallIcon() {
		return IconLoader.loadIconFromPath(getIconPath(), this.getSmallIconSize());
	}

	public final ImageIcon getLargeIcon() {
		return IconLoader.loadIconFromPath(getIconPath(), this.getLargeIconSize());
	}

	/**
	 * Fetches the path of the icon file.
	 */
	protected abstract @Nullable2 java.nio.file.Path getIconPath();

	protected final void updateIcon() {
		final ImageIcon ii = getSmallIcon();
		if (ii == null) return;
		setTitleIcon(ii);
	}

	/**
	 * Writes the {@link DefaultDockable#getTitleText()}.
	 */
	public void refreshTitle() {
		setTitleText(getTitleText());
	}

	public static void setMode(final int i) {
		mode = i;
	}
	public static int getMode() {
		return mode;
	}
	private static int mode = 0;

	public static int getShowDelay() {
		if (getMode() == 0) {
			return 70;
		} else {
			return 0;
		}
	}
}
