package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Fields for the coordinates of a point, one a coordinate.
 */
public class PointEditor extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JTextField[] fields;

	/**
	 * @param title     titled border of the editor; empty for none
	 * @param compact   whether the fields have no gaps between them
	 * @param kind      what is edited, which gives the number of fields
	 * @param access    HIDDEN hides the editor, READ_ONLY shows the values without editing
	 * @param listener  told when a value is entered; may be null
	 */
	public PointEditor(Messages2 title, boolean compact, ComponentBuilder kind, ActionEnablement access,
			ActionListener listener) {
		super(new GridLayout(1, kind.getSize(), compact ? 0 : 4, 0));
		String text = title.toString();
		if (!text.isEmpty()) {
			setBorder(BorderFactory.createTitledBorder(text));
		}
		fields = new JTextField[kind.getSize()];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new JTextField(6);
			fields[i].setHorizontalAlignment(SwingConstants.TRAILING);
			fields[i].setEditable(access == ActionEnablement.ENABLED);
			if (listener != null) {
				fields[i].addActionListener(listener);
			}
			add(fields[i]);
		}
		setVisible(access != ActionEnablement.HIDDEN);
	}

	/** Shows the point in the fields, one coordinate a field. */
	public void setValue(org.jogamp.vecmath.Tuple3d value) {
		double[] coordinates = { value.x, value.y, value.z };
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText(Double.toString(coordinates[i]));
		}
	}

	/** @return the point the fields hold; a field that holds no number gives 0 */
	public geometry.Position2 getValue() {
		double[] coordinates = new double[3];
		for (int i = 0; i < fields.length; i++) {
			Double number = NumberField.parse(fields[i].getText());
			coordinates[i] = number == null ? 0 : number;
		}
		return new geometry.Position2(coordinates[0], coordinates[1], coordinates[2]);
	}
}
