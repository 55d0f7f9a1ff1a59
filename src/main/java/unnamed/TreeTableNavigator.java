package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeTableNavigator extends BaseTreeTable implements NavigationListener,ActionSource,ActionListener {

	private static final String defaultTitle;

    private boolean editing = false;
    private int selectedColumn = -1;

    private static String sharedLabel = null;

	private static final String[] STRINGS;

	// decodes the packed string table
	static {
		setSharedLabel(null);
		String[] decoded = new String[3];
		int count = 0;
		String packed = "8\u0015l\u001Fb\u0004?\u0000d\u0017\n\u0012\th\u001Cvp.\u0008\u0011l";
		int packedLength = "8\u0015l\u001Fb\u0004?\u0000d\u0017\n\u0012\th\u001Cvp.\u0008\u0011l".length();
		char partLength = '\u0005';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int salt;
				switch (j % 7) {
					case 0:
						salt = 115;
						break;
					case 1:
						salt = 99;
						break;
					case 2:
						salt = 11;
						break;
					case 3:
						salt = 112;
						break;
					case 4:
						salt = 19;
						break;
					case 5:
						salt = 23;
						break;
					default:
						salt = 120;
						break;
				}
				chars[j] = (char) (chars[j] ^ (2 ^ salt));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos >= packedLength) {
				break;
			}
			partLength = packed.charAt(pos);
		}
		STRINGS = decoded;
		defaultTitle = STRINGS[0];
	}

    @Override
    public void setUpdating(boolean updating) {
        editing = updating;
    }

    @Override
    public boolean isUpdating() {
        return editing;
    }

    public int getSelectedColumn3() { return selectedColumn; }

    /** Shows the owner's rows in the columns of the specifications ({@link TaggedTextParser}). */
    public void setColumns(String[] specs) {
        setTreeTableModel(new ColumnModel(owner.getDockInfo(true), specs));
    }

    /** Sets the renderers of the columns by column name; null gives each column the default one. */
    public void setRenderers(Item renderers) {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            javax.swing.table.TableColumn column = getColumnModel().getColumn(i);
            column.setCellRenderer(renderers == null ? null
                    : (javax.swing.table.TableCellRenderer) renderers.get(String.valueOf(column.getHeaderValue())));
        }
    }

	public TreeTableNavigator(TableOwner owner, ColumnModel colModel, Item hint, boolean noEditing,
                              int scrollDirection, Item title, Item label, List<Item> itemList, Item defaultItem) {
        super(colModel, hint, noEditing, scrollDirection, title, label, itemList, defaultItem);

        editing = false;
        selectedColumn = -1;

        String[] titles = colModel.getColumnNames();
        for (int i=0; i < titles.length; i++) {
            if (titles[i].equals(STRINGS[1])) {
                selectedColumn = i;
            }
        }
        this.owner = owner;
    }

	public TreeTableNavigator(TableOwner owner, Item hint, Item ch, String bstrTitle) {

		super(owner, hint, ch, bstrTitle);

		editing = false;
		selectedColumn = -1;

        int colIdx = getSelectedColumn3();
        if (colIdx != -1) {
            ColumnCellRenderer renderer = new ColumnCellRenderer(this);
            try {
                getColumnModel().getColumn(colIdx).setCellRenderer(renderer);
            } catch (Exception e2) {
                Log.logger.error(Log.describe(e2));
            }
        }

	}

	protected void reloadTable() {

		if (isUpdating()) {return;}

		reload(owner.getDockInfo(true), true, true,
			() -> {
				TreeSelectionModel model = this.getTreeSelectionModel();
				TreePath[] treepaths = model.getSelectionPaths();
				model.removeSelectionPaths(treepaths);
			});
	}

	@Override
	public void onAttributesChanged(AttributeHolder attributes) {
		onAttributeUpdated(attributes);
	}

	@Override
	public void onRefresh(RefreshEvent event) {
		reloadTable();
	}

	@Override
	public void onAttributeUpdated(AttributeHolder attributes) {

		if (isUpdating()) {return;}

		if (attributes != null) {
			ChangeType changeType = (ChangeType)attributes.get(STRINGS[2]);
			if (changeType != null && changeType != ChangeType.MODIFY) {
				reloadTable();
				return;
			}
		}
		repaint();
	}

	@Override
	public void valueChanged(TreeSelectionEvent ee) {
		pressedPath = ee.getNewLeadSelectionPath();
		if (pressedPath == null) {
			pressedNode = null;
			return;
		}
		pressedNode = (RowNode)pressedPath.getLastPathComponent();
	}

    @Override
    public void keyPressed(KeyEvent arg0) {
    }

    @Override
    public void keyReleased(KeyEvent arg0) {
    }

    @Override
    public void keyTyped(KeyEvent arg0) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /** The filter field's search changed: show the rows it lets through. */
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
    protected void beforeLoad() {
        if (AppContext2.getInstance() != null) {
            AppContext2.getInstance().onBeforeLoad();
        }
    }


	@Override
	protected Runnable getReloadCallback() {
		return () -> {	};	}

       public static void setSharedLabel(String slabel) {
        sharedLabel = slabel;
    }

    public static String getSharedLabel() {
        return sharedLabel;
    }
}
