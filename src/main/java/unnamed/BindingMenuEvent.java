package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

/**
 * A request for the context menu of form fields: the bindings whose entries it lists, the component clicked and
 * where.
 */
public class BindingMenuEvent {

	private final List<ComponentBinding<?>> bindings;
	private final Component component;
	private final Point point;

	public BindingMenuEvent(List<ComponentBinding<?>> bindings, Component component, Point point) {
		this.bindings = bindings;
		this.component = component;
		this.point = point;
	}

	public List<ComponentBinding<?>> getBindings() {
		return bindings;
	}

	public Component getComponent() {
		return component;
	}

	public Point getPoint() {
		return point;
	}
}
