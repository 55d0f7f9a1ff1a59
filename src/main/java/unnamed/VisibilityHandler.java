package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Watches the value of a {@link ComponentBinding} while its component is shown: the binding's observer is
 * registered with the store when the component appears and removed when it goes.
 */
@SuppressWarnings("deprecation")
public class VisibilityHandler extends ComponentAdapter implements AncestorListener {

	private final ComponentBinding<?> binding;
	private boolean watching;

	public VisibilityHandler(ComponentBinding<?> binding) {
		this.binding = binding;
	}

	private synchronized void watch(boolean on) {
		if (on == watching)
			return;
		watching = on;
		if (on) {
			binding.getStore().addObserver(binding.getSpec(), binding.observer);
			binding.updateTooltip(null);
		} else {
			binding.getStore().removeObserver(binding.getSpec(), binding.observer);
		}
	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		watch(true);
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
		watch(false);
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
		watch(true);
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		watch(false);
	}
}
