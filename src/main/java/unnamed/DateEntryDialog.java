package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The fields of one x/y/z row of a placement form (see {@link FormatUtil#addCoordinateRow}): the
 * entered coordinates and, when shown, how far each is from the initial transform.
 */
public class DateEntryDialog {
	public String group = "";
	public boolean showVariation;
	public JLabel titleLabel;
	public geometry.Transform transform;
	public JTextField xField;
	public JTextField yField;
	public JTextField zField;
	public JLabel xVariationLabel;
	public JLabel yVariationLabel;
	public JLabel zVariationLabel;
}
