package unnamed;

import geometry.Position2;

/**
 * Collection of samples arranged in separate columns.
 */
public class SampleGrid {
    final SampleLayout layout;
    final double[][] values;
    public final int sampleCount;
    public int cursor;
    
    /**
     * Create a grid with a number of columns given by the layout
     * and a number of rows given by the second parameter
     * @param layout Pointer to the layout of the table
     * @param sampleCount Number of rows
     */
    public SampleGrid(SampleLayout layout, int sampleCount) {
        this.layout = layout;
        this.sampleCount = sampleCount;
        this.values = new double[layout.columns.size()][sampleCount];
    }
    
    /**
     * Get the value of the cell in the column with the given name
     * and in the row with the given number
     * @param name The column name
     * @param index The row number
     */
    public Number valueAt(int index, String name) {
        return values[layout.columns.indexOf(name)][index];
    }
    
    /**
     * Get the value of the cell given by the column number
     * and in the row with the given number
     * @param col The column number
     * @param index The row number
     */
    public Number valueAt(int index, int col) {
        return values[col][index];
    }
    
    /**
     * Fill a vector with sample data from the specified row.
     * @param index Row number
     * @param cols Set of column numbers, first the x, then the y, then the z column
     * @param cartesian Use Cartesian coordinates if true, spherical coordinates if false
     * @param p Output vector
     */
    public void fillVector(int index, int[] cols, boolean cartesian, Position2 p) {
        if (cartesian) {
            p.set(valueAt(index, cols[0]).doubleValue(),
                 valueAt(index, cols[1]).doubleValue(),
                 valueAt(index, cols[2]).doubleValue());
        } else {
            double len = valueAt(index, cols[0]).doubleValue();
            MatrixAngles.fromAngles(
                     valueAt(index, cols[1]).doubleValue(),
                     valueAt(index, cols[2]).doubleValue(),
                     p);
            p.scale(len);
        }
    }
    
    /**
     * For a specified row, send values to a given visitor/map.
     * The column names serve as keys.
     * @param index Index of the row
     * @param t Map
     */
    public void visitValues(int index, ValueSettings t) {
        for (int i=0; i<layout.columns.size(); i++)
            t.setValue(layout.columns.get(i), valueAt(index, i));
    }
}
