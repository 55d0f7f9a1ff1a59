package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * The look of the program's sliders: the value, as the label function words it, is drawn beside the
 * track.
 */
public class SliderUI extends BasicSliderUI {
	private Function<Integer, String> labelFunction;

	public SliderUI(JSlider slider) {
		super(slider);
	}

	/** @param labelFunction the text of a value; null draws no value */
	public void setLabelFunction(Function<Integer, String> labelFunction) {
		this.labelFunction = labelFunction;
		if (slider != null) {
			slider.revalidate();
			slider.repaint();
		}
	}

	private String valueText() {
		return labelFunction != null ? labelFunction.apply(slider.getValue()) : null;
	}

	@Override
	protected void calculateTrackRect() {
		super.calculateTrackRect();
		String text = valueText();
		if (text != null && slider.getOrientation() == JSlider.HORIZONTAL) {
			// leaves room for the value at the right of the track
			int room = slider.getFontMetrics(slider.getFont()).stringWidth(text) + 6;
			trackRect.width = Math.max(0, trackRect.width - room);
		}
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		recalculateIfInsetsChanged();
		calculateGeometry();
		super.paint(g, c);
		String text = valueText();
		if (text != null) {
			FontMetrics fm = g.getFontMetrics(slider.getFont());
			Rectangle track = trackRect;
			g.setColor(slider.isEnabled() ? slider.getForeground() : slider.getBackground().darker());
			g.setFont(slider.getFont());
			int baseline = track.y + (track.height + fm.getAscent() - fm.getDescent()) / 2;
			g.drawString(text, track.x + track.width + 6, baseline);
		}
	}
}
