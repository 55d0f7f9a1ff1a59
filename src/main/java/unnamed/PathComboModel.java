/*
 * Combo-box model over the list of paths passed in; elements and size are read straight from that
 * list, while the selection is kept in its own field.
 */
package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class PathComboModel extends AbstractListModel<Path> implements ComboBoxModel<Path> {
	private static final long serialVersionUID = 6259835032737490460L;
	private Object selectedItem;
	private List<Path> paths;
	final ImageImportDialog owner;
	public PathComboModel(final ImageImportDialog owner, List paths) {
		this.owner = owner;
		this.paths = paths;
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		this.selectedItem = anItem;

	}

	@Override
	public int getSize() {
		return paths.size();
	}

	@Override
	public Path getElementAt(int index) {
		return paths.get(index);
	}

}
