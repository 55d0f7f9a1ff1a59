package unnamed;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree table that rejects drops and forwards data node selections to the project's node listeners.
 */
public class DropAwareTreeRenderer extends BaseTreeTable implements NodeListener, ActionSource,
	ActionListener {

	public static final String[] keyNames;


	private Application project = null;

	static {
		final int[] mask = {105, 118, 35, 51, 121, 106, 9};
		final char[] chars = "".toCharArray();
		int idx = 0;
		do {
			chars[idx] = (char) (chars[idx] ^ (46 ^ mask[idx % 7]));
			idx++;
		} while ( idx < chars.length );
		keyNames = new String[]{new String(chars).intern()};
	}


	/** {@inheritDoc} */
	@Override
	protected void beforeLoad() {
		if ( AppContext2.current() != null ) {
			AppContext2.current().reload();
		}
	}


	public Application getProject() {
		return project;
	}

	/**
	 * @param model The column model used to build this component
	 */
	public DropAwareTreeRenderer(final Application project, final ColumnModel model
		, final TreeCellRenderer re, final int at) {
		super(model, re, at);
		this.project = project;
	}


	@Override
	public boolean isFileNodeSelected() {
		if ( !super.isFileNodeSelected() ) {
			return false;
		}
		boolean ok = false;
		final Content box = getPressedNode().getEntry().getContent();

		if (( box instanceof DataNode )) {
			final DataNode dn = (DataNode) box;
			final String temp = dn.getFilePath();
			if ( temp != null ) {
				final File f = new File(temp);
				ok = f != null && f.exists();
			}
		}
		return ok;
	}


	/** {@inheritDoc} */
	@Override
	public void drop(final DropTargetDropEvent dtde) {
		dtde.rejectDrop(); // drops are not accepted here
	}


	@Override
	public void onAdded(NodeEvent event) {
		if ( isUpdating() ) {
			return;
		}
	}

	@Override
	public void onRemoved(NodeEvent event) {
		if ( isUpdating() ) {
			return;
		}
	}

	@Override
	public void onChanged(final NodeEvent a) {
		if ( isUpdating() ) {
			return;
		}
		repaint();
	}


	/**
	 * Remembers the newly selected row and, for a data node, notifies the project's node listeners.
	 *
	 * @param e the event that characterizes the change.
	 */
	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		DataNode.getStringTable();
		pressedPath = e.getNewLeadSelectionPath();
		if ( pressedPath == null ) {
			pressedNode = null;
			return;
		}
		pressedNode = (RowNode) pressedPath.getLastPathComponent();
		final Content object = pressedNode.getEntry().getContent();
		if ( object == null ) {
			return;
		}

		{
			if (( object
				instanceof DataNode )) {
				setUpdating(true);
				final NodeEvent e2 = new NodeEvent(object, null);
				for ( NodeListener l : project.getNodeEventBus().getListeners() ) {
					l.onAdded(e2);
				}
				setUpdating(false);
			}
		}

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

	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	@Override
	protected Runnable createRefreshTask() {
		return () -> {

		};
	}


}
