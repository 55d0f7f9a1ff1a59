/*
 * On a close request, evaluates the PreviewFrame's expression against its current value unless the
 * frame is saved or has no expression, then always disposes the frame.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class PreviewCloseListener extends WindowAdapter {
	final PreviewFrame owner;

	PreviewCloseListener(PreviewFrame previewFrame) {
		this.owner = previewFrame;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		if (!owner.saved && owner.expression != null) {
			Evaluator.evaluate(owner.expression, owner.currentValue());
		}
		owner.dispose();
	}

}
