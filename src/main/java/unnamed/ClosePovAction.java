package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.ActionGuard;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

public class ClosePovAction extends SimpleButtonAction implements ActionGuard {

private DockActionSource source;
private Application controller;

	private static final String strings[];

	// decodes the obfuscated string table
	static {
		final String[] decoded = new String[4];
		int count = 0;
		String data = "R\u0013\u000EeZA\u0008U\u001D\u0003sRH\u001BE";
		int dataLength = "R\u0013\u000EeZA\u0008U\u001D\u0003sRH\u001BE".length();
		char chunkLength = '\u0006';
		int mask = 104;
		boolean secondPart = false;
		final int[] key = { 89, 26, 8, 110, 87, 69, 29 };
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
			data = "1xf\u0001%\n\u001Bwf\u001C3dj1~~";
			dataLength = "1xf\u0001%\n\u001Bwf\u001C3dj1~~".length();
			chunkLength = '\u0005';
			mask = 1;
			secondPart = true;
			pos = -1;
		}
	}

public ClosePovAction(DocumentDockable dockable,
		Application applicationController) {
	this.controller = applicationController;
	setText( Messages.get( strings[3]) );
	source = new DefaultDockActionSource( new LocationHint( LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL ), this );
	setIcon( IconLoader.loadIconFromParts(strings[2], strings[0], DockableBase.DEFAULT_ICON_SIZE) );
}

/**
 * Closes the POV window of a document dockable if the controller allows it.
 */
@Override
public void action(Dockable dockable) {
	super.action(dockable);
	if (!(dockable instanceof DocumentDockable)) return;
	final DocumentDockable doc = (DocumentDockable) dockable;
	final Item item = new Item();
	item.put(strings[1], doc.getDocument());
	if ((Boolean) controller.request(EventType.BEFORE_CLOSE_POV_WINDOW, item))
		controller.request(EventType.CLOSE_POV_WINDOW, item);
}

@Override
public DockActionSource getSource(Dockable dockable) {
	return source;
}

@Override
public boolean react(Dockable dockable) {
	return dockable instanceof DocumentDockable;
}
}
