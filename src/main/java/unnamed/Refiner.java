package unnamed;

/** Refines the outlines a detection found before they become an item. */
public class Refiner {

	/**
	 * @param context the context of the points the outlines were found in
	 * @param input   what the detection was asked (whether its outlines are closed)
	 * @param keepAttributes whether the result keeps the attributes of the detection
	 * @return a result of the outlines smoothed (open ones with their ends kept); null when there are none
	 */
	public static DetectionResult refine(DetectionResult result, Context context, DetectionInput input,
			boolean keepAttributes) {
		if (result == null || result.items == null || result.items.isEmpty()) {
			return null;
		}
		DetectionResult refined = new DetectionResult(result.getPosition());
		for (Polyline line : result.items) {
			refined.items.add(RouteUtils.smooth(line, !input.closed));
		}
		if (keepAttributes && result.attributes != null) {
			for (java.util.Map.Entry<Object, Object> e : result.attributes.entries()) {
				refined.attributes.setValue(String.valueOf(e.getKey()), e.getValue());
			}
		}
		return refined;
	}
}
