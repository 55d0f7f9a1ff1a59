/*
 * Shows the shared display settings as a two-column grid of name and value labels, read once when
 * the panel is built, so later changes to the settings are not reflected.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A read-only overview of the display settings the new sites start with.
 */
public class OverviewPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public OverviewPanel() {
        // Zero rows lets the grid grow by one row per two labels added.
        super(new GridLayout(0, 2, 8, 2));
        DisplaySettings ds = DisplaySettings.getInstance();
        row("Height", new Length<>(LengthUnit.METRE, ds.getHeightMetres()).format(2));
        row("Margin", new Length<>(LengthUnit.METRE, ds.getMargin()).format(1));
        row("Font size", String.valueOf(ds.getFontSize()));
        row("Gap", new Length<>(LengthUnit.METRE, ds.getGap()).format(2));
        row("Line width", new Length<>(LengthUnit.METRE, ds.getLineWidth()).format(2));
        row("Font", String.valueOf(ds.getFontFamily()));
    }

    /**
     * The label and value must be added together, or every later row shifts between the columns.
     */
    private void row(String label, String value) {
        add(new JLabel(label));
        add(new JLabel(value));
    }
}
