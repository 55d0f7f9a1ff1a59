/*
 * Builds one entry for a font list. When a font name is given and DirUtils.checkFlag() is false,
 * the entry shows the font name followed by the combo box's sample text drawn in that font.
 * Otherwise it shows only a horizontal separator. toString yields the family name, or an empty
 * string for separator entries.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

class FontLabelPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	Font font;
	/**
	 * True when the panel shows a separator instead of a font; font is null exactly when this is
	 * true.
	 */
	boolean fallback;
	final FontComboBox config;
	private static final String separatorConstraint = "Center".intern();
	
	FontLabelPanel(final FontComboBox comboBox, String fontPath) {
		this.config = comboBox;
		
		boolean flag = DirUtils.checkFlag();
		
		if (fontPath != null) {
			// The font is sized from the combo box's fontSize, so every entry built from the same
			// combo box uses the same size.
			font = new Font(fontPath, Font.PLAIN, comboBox.fontSize);
			fallback = false;
		
			// A set flag discards the font just created, so the entry renders as a separator
			// exactly as it would with a null name.
			if (flag) {
				fallback = true;
				font = null;
			}
		} else {
			font=null;
			fallback=true;
		}

		setOpaque(true);
		
		if (!fallback) {
			FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
			fl.setVgap(0);
			setLayout(fl);
			add(new JLabel(font.getName()));
			if(comboBox.sampleText!=null){
				
				StringBuilder sb = new StringBuilder();
				int i = 0;
				
				// keep only the sample characters this font can render
				while(i < comboBox.sampleText.length()){
					final char charAt = comboBox.sampleText.charAt(i);
					
					if(font.canDisplay(charAt)){
						sb.append(charAt);
					}
					
					i++;
				}
				
				// If the font can display none of the sample characters, the label is empty but is
				// still added.
				JLabel label = new JLabel(sb.toString());
				
				label.setFont(font);
				add(label);
			}
		} else {
			setLayout(new BorderLayout());
			add(new JSeparator(SwingConstants.HORIZONTAL),
					separatorConstraint);

		}	
	}
	
	@Override
	public String toString(){	
		return font != null ? font.getFamily() : "";
	}
}
