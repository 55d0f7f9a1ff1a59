package unnamed;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;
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
		final char[] chars = ")9`x".toCharArray();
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
		if ( AppContext2.getInstance() != null ) {
			AppContext2.getInstance().onBeforeLoad();
		}
	}


	/**
	 * @return the tree of the model library: a row for each model file of the models folder
	 *         ({@link AppContext#getModelPath()}) that a view reads when it is dragged there (MSZ, OBJ: see
	 *         {@link ModelDocument#read()}; RVM is read by Import models)
	 */
	public static DropAwareTreeRenderer ofModels(final Application project) {
		final DockInfo root = new DockInfo();
		final File[] files = AppContext.getInstance().getModelPath().toFile().listFiles();
		for ( final File file : files == null ? new File[0] : files ) {
			final String name = file.getName().toLowerCase(java.util.Locale.ROOT);
			if ( name.endsWith(ModelType.MSZ.getPrefix()) || name.endsWith(ModelType.OBJ.getPrefix()) ) {
				final DataNode node = new DataNode(new Source());
				node.initialize(file.getName(), file.getPath(), false);
				node.setName(file.getName());
				root.add(node.buildTree(false));
			}
		}
		return new DropAwareTreeRenderer(project, new ColumnModel(root, new String[] {"name<tree width=200>"}), null, 12);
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
	public boolean isDragAllowed() {
		if ( !super.isDragAllowed() ) {
			return false;
		}
		boolean ok = false;
		final Object box = getPressedNode().getPayload();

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
		final Object object = pressedNode.getPayload();
		if ( object == null ) {
			return;
		}

		{
			if (( object
				instanceof DataNode )) {
				setUpdating(true);
				final NodeEvent e2 = new NodeEvent(object, null);
				for ( NodeListener l : project.getNodeListeners() ) {
					l.onAdded(e2);
				}
				setUpdating(false);
			}
		}

	}

	/** The search changed: show the matching rows. */
	@Override
	public void filterChanged(Event2 event) {
		handleRefresh(event);
	}

	/** The search was cleared: show all rows. */
	@Override
	public void filterCleared(Event2 event) {
		handleReset(event);
	}

	/** A double click on a model opens its units dialog: point storage, visibility and unit of the model. */
	@Override
	public void mouseClicked(MouseEvent e) {
		if ( e.getClickCount() == 2 && getPressedNode() != null && getPressedNode().getPayload() instanceof DataNode node ) {
			new MainDialog(SwingUtilities.getWindowAncestor(this), node).setVisible(true);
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
	protected Runnable getReloadCallback() {
		return () -> {

		};
	}


}
