package unnamed;

/** The sizes of a row of the 4D plan's Gantt chart, in pixels. */
public class RowLayout {

	public int rowHeight = 30;

	/** The width of the column of names left of the bars. */
	public int labelWidth = 250;

	public int iconSize = 20;
}
