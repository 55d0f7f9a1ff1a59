package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/** The links window's delete button: removes every link of the task to the task chosen in the list. */
class DeleteListener implements ActionListener {

	final RecordListPanel owner;

	DeleteListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Task target = owner.entryMap.get((String) owner.entryCombo.getSelectedItem());
		if (target == null)
			return;
		for (CacheRecord link : new ArrayList<>(owner.project.getLinks()))
			if (link.getTask() == target)
				owner.project.removeLink(link);
		RefreshListener.reload(owner);
	}
}
