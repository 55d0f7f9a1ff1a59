package unnamed;

import java.util.ArrayList;

/**
 * What one drawing pass of the period chart collects: the appointments whose bars were hit.
 */
public class DrawContext {
	public ArrayList hits;
}
