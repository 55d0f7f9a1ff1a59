/*
 * List model that asks the item source for its items on every size or element query, keeping no
 * list of its own.
 */
package unnamed;

import javax.swing.AbstractListModel;

class SourceListModel extends AbstractListModel {
	final ItemSource source;

	SourceListModel(final ItemSource source) { 
		super();
		this.source = source;
	}

	@Override
	public int getSize() {
		return source.getItems().size();
	}

	@Override
	public Object getElementAt(int index) {
		return source.getItems().get(index);
	}

}
