package unnamed;

import java.util.ArrayList;

import geometry.ImperialUnits;
import geometry.Point3;

/** Keeps the preview of a route being detected up to date: its points and its label. */
public class RouteLabeler {

	/**
	 * Puts the route's points into the builder of the preview and labels it with the status, the label and the
	 * route's length,.
	 *
	 * @return the preview
	 */
	public static SceneItem updatePreview(Polyline route, ItemBuilder builder, SceneItem preview, EntryData entry,
			String status, String label) {
		if (route == null || builder == null) {
			return preview;
		}
		Point3[] positions = new Point3[route.size()];
		for (int i = 0; i < route.size(); i++) {
			ImperialUnits p = route.pointAt(i);
			positions[i] = new Point3(p.x, p.y, p.z);
		}
		builder.positions = positions;
		builder.build();
		builder.labels = new ArrayList<>();
		builder.labels.add(new Label(status + " " + label + " "
				+ new Length<>(LengthUnit.METRE, RouteUtils.length(route.getLength(false))).format(2, java.util.Locale.US)));
		return preview;
	}
}
