package unnamed;

import geometry.ImperialUnits;

/**
 * The points of a result (a measurement) that the result table lists.
 */
public interface ResultSource {

	/** Reads the points of the result again. */
	void refresh();

	/**
	 * @param index the point's place, from 0
	 * @param world whether in world coordinates rather than the layer's own
	 * @return the point, null if there is none at the index
	 */
	ImperialUnits getPoint(int index, boolean world);

	/** @return the layer the points lie on, whose placement moves them into the world */
	Layer getContext();

	/** @return the place of the selected point, -1 for none */
	int getSelectedIndex();

	/** @return the distance from the first point to the second */
	double getLength(boolean world);

	/** @return the unit direction from the first point to the second */
	geometry.Vector3 getDirection(boolean world);

	/** @return a copy of the result's shape reaching the distance farther out at both ends */
	ClassInfo extend(double distance);
}
