package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import geometry.Matrix2;

/**
 * A layer of the project's tree: a group of layers ({@link BodyItem}) or a shape drawn in one
 * ({@link Polygon}). Reports are written by walking the tree.
 */
public interface Layer {

	String getName();

	/**
	 * Adds the lines that describe the layer's content to a report, indented below the layer's
	 * own line.
	 *
	 * @param depth     the depth of the layer below the report's root
	 * @param root      the layer the report is of
	 * @param colors    the colour in force at each depth, null for none; a group sets the entry
	 *                  below its own for its content
	 * @param transform the placement of the scene, or null
	 */
	void writeReportLines(List<String> out, int depth, Layer root, ArrayList<Color> colors, Matrix2 transform);

	/**
	 * Adds a line per layer of this one's tree to a summary, indented by depth.
	 *
	 * @param transform the placement of the scene, or null
	 * @param unit      the label of the length unit the summary is in, e.g. "mm"
	 * @param withState whether each shape's line tells if it is enabled
	 */
	void writeSummaryLines(List<String> out, int depth, Layer root, Matrix2 transform, String unit, boolean withState);
}
