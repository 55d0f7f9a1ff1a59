package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The labels shown over the 3D view; the last one added is the active one.
 */
public class OverlayManager {

	private final List<OverlayLabel> labels = new ArrayList<>();

	public synchronized void add(OverlayLabel label) {
		if (label != null && !labels.contains(label)) labels.add(label);
	}

	/** Removes the label; null or a label not shown is ignored. */
	public synchronized void remove(OverlayLabel label) {
		labels.remove(label);
	}

	/** @return the label added last, or null when none is shown */
	public synchronized OverlayLabel getActiveOverlay() {
		return labels.isEmpty() ? null : labels.get(labels.size() - 1);
	}

	/** Draws every label, in the order they were added; the view calls it after rendering. */
	public synchronized void paint(Graphics2D g) {
		for (OverlayLabel label : labels) label.paint(g);
	}
}
