package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree table that tracks the selected row and repaints on updates.
 */
public class NodeSelectionRenderer extends BaseTreeTable implements ChangeListener2, ActionSource {


	public static final String[] keyNames;

	static {
		final int[] mask = {51, 108, 3, 100, 78, 49, 121};
		final char[] chars = "#q\u001D}^pi.r\u001At\t#d\"uBtS/`#".toCharArray();
		int idx = 0;
		do {
			chars[idx] = (char) (chars[idx] ^ (124 ^ mask[idx % 7]));
			idx++;
		} while ( idx < chars.length );
		keyNames = new String[]{new String(chars).intern()};
	}


	/**
	 * @param pM The column model used to build this component
	 */
	public NodeSelectionRenderer(final ColumnModel pM, final TreeCellRenderer re, final int at) {
		super(pM, re, at);
	}

	/** {@inheritDoc} */
	@Override
	public void beforeLoad() {
	}

	@Override
	protected Runnable getReloadCallback() {
		return () -> {
		};
	}

	/** {@inheritDoc} */
	@Override
	public void onOpen(ChangeEvent e) {
		// NOOP
	}

	/** {@inheritDoc} */
	@Override
	public void onUpdate(ChangeEvent e) {
		if ( isUpdating() ) {
			return;
		}

		repaint();
	}

	/** {@inheritDoc} */
	@Override
	public void onClose(ChangeEvent e) {
		// NOOP
	}

	/**
	 * Remembers the newly selected path and its row node.
	 *
	 * @param e the event that characterizes the change.
	 */
	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		if ( isUpdating() ) {
			return; // the rows are being reloaded (a filter set or cleared): the chosen node stays
		}
		pressedPath = e.getNewLeadSelectionPath();
		if ( pressedPath == null ) {
			pressedNode = null;
			return;
		}
		pressedNode = (RowNode) pressedPath.getLastPathComponent();
	}

	/**
	 * Returns the {@link ProjectNode ProjectNode} currently selected. Returns null if no nodes are
	 * selected.
	 *
	 * @return {@link ProjectNode ProjectNode} currently selected. Returns null if no {@link
	 * ProjectNode} is selected.
	 */
	public ProjectNode getSelectedItem() {
		if ( pressedNode == null ) {
			return null;
		}

		final Content source = pressedNode.getTransfer().getContent();
		if ( source == null ) {
			return null;
		}
		final Content object = source;
		if (( object
			instanceof ProjectNode )) {
			final ProjectNode vi = (ProjectNode) object;

			return vi;
		}

		return null;
	}

	/** The search changed: show the rows it keeps. */
	@Override
	public void filterChanged(Event2 event) {
		handleRefresh(event);
	}

	/** The search was cleared: show all rows. */
	@Override
	public void filterCleared(Event2 event) {
		handleReset(event);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		switch ( e.getKeyCode() ) {
			default:
				return;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// NOOP
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// NOOP
	}


}
