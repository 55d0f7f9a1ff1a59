/*
 * Builds a Swing form from form entries, each bound to a source under the entry's key. createPanel
 * lays the entries out on a two-column MigLayout grid, with labels on the left and a growing field
 * on the right, and hands each entry to add. add dispatches on the entry's type. Each bound
 * control gets a show runnable that reads the source's value and access state into the control.
 * That runnable runs once at build time, then again through watch whenever the source reports a
 * change. User edits go back through setValue, with true as the last argument.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.nio.file.Path;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Makes the Swing panel of a form: a row for each entry, bound to the value its source holds for the entry's
 * key; a change in the field sets the value, and a change of the value the source tells of shows it anew.
 */
@SuppressWarnings("deprecation")
public final class ComponentFactory2 {

	private ComponentFactory2() {
	}

	/** @return the panel of the entries, in order; null entries are left out */
	public static JPanel createPanel(FormComponent... items) {
		return createPanel(new MigLayout("wrap 2, fillx, insets 8", "[][grow,fill]", ""), items);
	}

	/**
	 * Nested groups reuse this method with their own layout, so an option group's items are laid
	 * out the same way as the top-level form.
	 */
	private static JPanel createPanel(LayoutManager layout, FormComponent[] items) {
		JPanel panel = new JPanel(layout);
		for (FormComponent item : items) {
			if (item != null)
				add(panel, item);
		}
		return panel;
	}

	private static String text(TextValue label) {
		return label == null ? "" : label.toString();
	}

	private static void add(JPanel panel, FormComponent item) {
		// This check comes before any type dispatch, so an entry with NO_KEY takes up a full row
		// even when it is a group or button.
		if (item.key == SourceFactory.NO_KEY) {
			panel.add(new JLabel(), "span 2"); // holds the place of a hidden option
			return;
		}
		if (item instanceof ButtonItem button) {
			button.addTo(panel);
			return;
		}
		if (item instanceof TextItem text) {
			text.addTo(panel);
			return;
		}
		// The indent gap is one step deeper than a plain group's: indent 0 gives 16 pixels here
		// but 0 below, which puts the contents under the check box.
		if (item instanceof OptionGroup group && group.open != null) {
			// a group the user opens and closes; the flag keeps its state for the next form
			JPanel inner = createPanel(group.layout != null && group.layout.isValid() ? group.layout.createLayout()
				: new MigLayout("wrap 2, fillx, insets 0", "[][grow,fill]", ""), group.items);
			JCheckBox title = new JCheckBox(text(group.label), group.open.get());
			inner.setVisible(title.isSelected());
			// The group's open flag is written before the panel is shown or hidden. The revalidate
			// makes the outer grid reflow after the inner panel's height changes.
			title.addActionListener(e -> {
				group.open.set(title.isSelected());
				inner.setVisible(title.isSelected());
				panel.revalidate();
			});
			panel.add(title, "span 2");
			panel.add(inner, "span 2, growx, gapleft " + ((group.indent + 1) * 16));
			return;
		}
		// Without a valid layout of its own, the group falls back to the form's two-column grid
		// with zero insets, so it adds no padding inside its parent.
		if (item instanceof OptionGroup group) {
			LayoutManager layout = group.layout != null && group.layout.isValid() ? group.layout.createLayout()
				: new MigLayout("wrap 2, fillx, insets 0", "[][grow,fill]", "");
			JPanel inner = createPanel(layout, group.items);
			if (group.label != null && !text(group.label).isEmpty())
				inner.setBorder(BorderFactory.createTitledBorder(text(group.label)));
			panel.add(inner, "span 2, growx, gapleft " + (group.indent * 16));
		} else if (item instanceof BooleanOption) {
			JCheckBox box = new JCheckBox(text(item.label));
			Runnable show = () -> {
				Object value = item.source.getValue(item.key);
				// A null or non-Boolean value shows as unchecked, and the box is enabled only when
				// the state is exactly ENABLED.
				box.setSelected(Boolean.TRUE.equals(value));
				box.setEnabled(item.source.getState(item.key, value) == AccessLevel.ENABLED);
			};
			show.run();
			box.addActionListener(e -> item.source.setValue(item.key, box.isSelected(), true));
			watch(item, show);
			panel.add(box, "span 2");
		} else if (item instanceof ActionOption action) {
			JButton button = new JButton(text(item.label));
			// The button writes TRUE to the action's target rather than to the entry's source, and
			// it is never watched.
			button.addActionListener(e -> action.target.setValue(item.key, Boolean.TRUE, true));
			panel.add(button, "span 2");
		} else if (item instanceof EnumChoiceOption<?> choice) {
			addChoice(panel, choice);
		} else if (item instanceof ValueOption option) {
			addValue(panel, option);
		}
	}

	private static <E extends Enum<E>> void addChoice(JPanel panel, EnumChoiceOption<E> choice) {
		JComboBox<E> box = new JComboBox<>(choice.choices.get());
		box.setRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
					boolean selected, boolean focus) {
				@SuppressWarnings("unchecked")
				String name = value == null ? "" : choice.names.apply((E) value);
				return super.getListCellRendererComponent(list, name, index, selected, focus);
			}
		});
		if (choice.tooltip != null)
			box.setToolTipText(choice.tooltip.toString());
		Runnable show = () -> {
			Object value = choice.source.getValue(choice.key);
			box.setSelectedItem(value);
			box.setEnabled(choice.source.getState(choice.key, value) == AccessLevel.ENABLED);
		};
		show.run();
		box.addActionListener(e -> {
			// setSelectedItem in show also fires action events. This guard skips empty selections
			// and a value identical to the source's current one, so refreshing the box does not
			// write the same value back.
			if (box.getSelectedItem() != null && box.getSelectedItem() != choice.source.getValue(choice.key))
				choice.source.setValue(choice.key, box.getSelectedItem(), true);
		});
		watch(choice, show);
		panel.add(new JLabel(text(choice.label)));
		panel.add(box);
	}

	private static void addValue(JPanel panel, ValueOption option) {
		SourceFactory source = option.source;
		DataSource key = option.key;
		panel.add(new JLabel(text(option.label)), "top");
		switch (option.accessor.getKind()) {
			case PATH: {
				JTextField field = new JTextField(30);
				JButton browse = new JButton("...");
				Runnable show = () -> {
					Object value = source.getValue(key);
					String shown = value == null ? "" : value.toString();
					// The text is replaced only when it differs, so a refresh that changes nothing
					// leaves the caret and the user's typing in place.
					if (!field.getText().equals(shown))
						field.setText(shown);
					boolean enabled = source.getState(key, value) == AccessLevel.ENABLED;
					field.setEditable(enabled);
					browse.setEnabled(enabled);
				};
				show.run();
				field.addActionListener(e -> source.setValue(key, Path.of(field.getText().trim()), true));
				field.addFocusListener(new java.awt.event.FocusAdapter() {
					@Override
					public void focusLost(java.awt.event.FocusEvent e) {
						String text = field.getText().trim();
						Object current = source.getValue(key);
						// Leaving an empty field while the value is null sets nothing. Any other
						// text is parsed with Path.of, and the value is set only if the path
						// differs.
						if (current == null && text.isEmpty())
							return;
						Path path = Path.of(text);
						if (!path.equals(current))
							source.setValue(key, path, true);
					}
				});
				browse.addActionListener(e -> {
					// The chooser opens at the field's current text. A cancelled dialog leaves the
					// value as it is.
					JFileChooser chooser = new JFileChooser(field.getText().trim());
					if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
						source.setValue(key, chooser.getSelectedFile().toPath(), true);
				});
				watch(option, show);
				JPanel row = new JPanel(new BorderLayout(4, 0));
				row.add(field, BorderLayout.CENTER);
				row.add(browse, BorderLayout.EAST);
				panel.add(row, "growx");
				break;
			}
			default: {
				// Read-only, wrapped text area for STRING_LOG and any other kind that has no
				// editor of its own.
				JTextArea area = new JTextArea(4, 30);
				area.setEditable(false);
				area.setLineWrap(true);
				area.setWrapStyleWord(true);
				Runnable show = () -> {
					Object value = source.getValue(key);
					area.setText(value == null ? "" : value.toString());
				};
				show.run();
				watch(option, show);
				panel.add(new JScrollPane(area), "growx");
				break;
			}
		}
	}

	/** Shows the entry's value anew, on the event thread, each time the source tells that it changed. */
	private static void watch(FormComponent item, Runnable show) {
		// The observer's arguments are ignored because show reads the value from the source again.
		// invokeLater runs that read on the event thread, whichever thread the change is reported
		// on.
		Observer observer = (o, arg) -> SwingUtilities.invokeLater(show);
		item.source.addObserver(item.key, observer);
	}
}
