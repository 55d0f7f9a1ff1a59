/*
 * Refills the owner's field chooser when a task is chosen: the task found by the chosen name gives
 * its content's target, whose fields become the chooser's items, each label mapped to its field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** The links window's list of tasks: offers the fields of the chosen task's item. */
class EntrySelectListener implements ActionListener {

	final RecordListPanel owner;

	EntrySelectListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.fieldCombo == null)
			return;
		Task task = owner.entryMap.get((String) owner.entryCombo.getSelectedItem());
		Document3 content = task != null ? task.getContent() : null;
		ClassInfo target = content != null ? FormatUtil.asTarget(content) : null;
		List<AnnotationField> fields = target != null ? target.getFields() : null;
		DefaultComboBoxModel<String> names = new DefaultComboBoxModel<>();
		// Cleared first so labels of the earlier task go; an unknown task or missing target leaves
		// both empty.
		owner.fieldMap.clear();
		if (fields != null)
			for (AnnotationField field : fields) {
				names.addElement(field.getLabel());
				owner.fieldMap.put(field.getLabel(), field);
			}
		owner.fieldCombo.setModel(names);
	}
}
