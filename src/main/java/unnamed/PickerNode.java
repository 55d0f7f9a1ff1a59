package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the tree picker: a tree, or one of its leaves with a box that tells whether the
 * entry is in it.
 */
public class PickerNode {

	private final Object userObject;
	private boolean checked;
	private final boolean checkable;
	private final List<PickerNode> childNodes = new ArrayList<>();

	/**
	 * @param checked   whether the entry is in the leaf
	 * @param checkable whether the row has a box (a leaf)
	 */
	public PickerNode(Object userObject, boolean checked, boolean checkable) {
		this.userObject = userObject;
		this.checked = checked;
		this.checkable = checkable;
	}

	public Object getUserObject() {
		return userObject;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public List<PickerNode> getChildNodes() {
		return childNodes;
	}

	@Override
	public String toString() {
		return String.valueOf(userObject);
	}
}
