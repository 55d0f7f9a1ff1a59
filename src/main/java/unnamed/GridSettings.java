/*
 * Holds grid layout settings as public mutable fields. The defaults are a ten-by-ten grid at scale
 * 1.0 with no offset.
 */
package unnamed;

import geometry.ImperialUnits;

public class GridSettings {
    public int columns;
    public double scale;
    public int rows;
    public int offsetX;
    public int offsetY;
    public ImperialUnits options;

    public GridSettings() {
        this.columns = 10;
        this.scale = 1.0;
        this.rows = 10;
        this.offsetX = 0;
        this.offsetY = 0;
        this.options = new ImperialUnits();
    }
}
