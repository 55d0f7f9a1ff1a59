package unnamed;

/**
 * The drawing tools of the {@link AnnotationDialog}, with the options each one shows.
 */
public enum ToolType {
	NOTHING(false, false, false, false),
	ARROWS(true, false, true, false),
	CIRCLES(true, false, true, true),
	RECTANGLES(true, false, true, true),
	TEXTS(false, true, true, true);

	private final boolean thickness;
	private final boolean fontSize;
	private final boolean strokeColor;
	private final boolean fillColor;

	ToolType(boolean thickness, boolean fontSize, boolean strokeColor, boolean fillColor) {
		this.thickness = thickness;
		this.fontSize = fontSize;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
	}

	/** @return whether the tool draws lines of the chosen thickness */
	public boolean usesThickness() {
		return thickness;
	}

	/** @return whether the tool writes text in the chosen size */
	public boolean usesFontSize() {
		return fontSize;
	}

	/** @return whether the tool draws in the line (or text) colour */
	public boolean usesStrokeColor() {
		return strokeColor;
	}

	/** @return whether the tool fills its area (or the text's background) in the fill colour */
	public boolean usesFillColor() {
		return fillColor;
	}

	/** @return whether the tool has a menu of its own; none of these tools has one */
	public boolean hasMenu() {
		return false;
	}
}
