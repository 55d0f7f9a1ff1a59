package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The links window's add button: links the task to the task chosen in the list, from a start to an end the
 * user picks; an end that is not after the start is refused.
 */
class AddListener implements ActionListener {

	final RecordListPanel owner;

	AddListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String name = (String) owner.entryCombo.getSelectedItem();
		Task target = name != null ? owner.entryMap.get(name) : null;
		if (target == null) {
			JOptionPane.showMessageDialog(owner, Messages2.getMessage("schedule.link.entry"));
			return;
		}
		owner.startPicker.setVisible(true);
		if (!owner.startPicker.isConfirmed())
			return;
		owner.endPicker.setVisible(true);
		if (!owner.endPicker.isConfirmed())
			return;
		long start = owner.startPicker.getDate().getTime();
		long end = owner.endPicker.getDate().getTime();
		if (end <= start) {
			JOptionPane.showMessageDialog(owner, Messages2.getMessage("schedule.link.dates"), null,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		owner.project.getLinks().add(new CacheRecord("" + owner.project.getLinks().size(), target, start, end));
		RefreshListener.reload(owner);
	}
}
