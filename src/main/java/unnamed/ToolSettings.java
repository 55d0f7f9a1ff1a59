package unnamed;

import java.awt.Color;

/**
 * The drawing options of the {@link AnnotationDialog} that new drawings take: kept between dialogs.
 */
public class ToolSettings {
	/** Line thickness, in image pixels (1 to 60). */
	public int thickness = 3;
	/** Text size, in image pixels (8 to 79). */
	public int fontSize = 24;
	/** Colour of lines and text. */
	public Color strokeColor = Color.RED;
	/** Colour inside rectangles and circles and behind text; clear draws nothing. */
	public Color fillColor = new Color(0, 0, 0, 0);
}
