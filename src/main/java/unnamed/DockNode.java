package unnamed;

import java.util.ArrayList;

/** A row of the extended task tree: a task (none for the root) and the rows under it. */
public class DockNode {

	private final DockTreeModel model;
	private Task task;
	private DockNode parent;
	private final ArrayList<DockNode> children = new ArrayList<DockNode>();

	public DockNode(DockTreeModel model) {
		this.model = model;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public void addChild(DockNode child) {
		child.parent = this;
		children.add(child);
	}

	/** Removes the rows of the task, with the rows under them, from the rows under this one. */
	public void removeTask(Task task) {
		for (int i = children.size() - 1; i >= 0; i--) {
			DockNode child = children.get(i);
			if (child.task == task) {
				child.parent = null;
				children.remove(i);
			} else {
				child.removeTask(task);
			}
		}
	}

	/** Moves the rows under the task's row up to the top of the tree, the task's row staying. */
	public void detachTask(Task task) {
		DockNode root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		for (DockNode child : new ArrayList<DockNode>(children)) {
			if (child.task == task) {
				for (DockNode grandChild : new ArrayList<DockNode>(child.children)) {
					child.children.remove(grandChild);
					root.addChild(grandChild);
				}
			} else {
				child.detachTask(task);
			}
		}
	}

	/** @return the rows of the table: this row and the ones under it, opened when asked */
	public DockInfo createInfo(boolean expanded) {
		DockInfo info = new DockInfo();
		info.setContent(new ObjectTransferable(this));
		for (DockNode child : children) {
			info.add(child.createInfo(expanded));
		}
		if (expanded) {
			info.expand();
		}
		return info;
	}
}
