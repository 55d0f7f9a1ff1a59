package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Opens the context menu of a {@link ComponentBinding}'s field on the platform's pop-up click.
 */
public class BindingMouseHandler extends MouseAdapter {

	private final ComponentBinding<?> binding;

	public BindingMouseHandler(ComponentBinding<?> binding) {
		this.binding = binding;
	}

	private void popup(MouseEvent e) {
		if (e.isPopupTrigger())
			binding.handleTransfer(new BindingMenuEvent(List.of(binding), e.getComponent(), e.getPoint()));
	}

	@Override
	public void mousePressed(MouseEvent e) {
		popup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		popup(e);
	}
}
