package unnamed;

import geometry.Point3;
import geometry.Vector3;
import java.util.List;

/**
 * Labelled parameter set that can be written to text lines and read back from a string array.
 */
class ShapeParams {

    private static final int[] DEFAULT_COUNTS = new int[]{ 10, 10 };

    private static final int DEFAULT_RINGS = 200;

    private static final int DEFAULT_WIDTH = 100;

    private static final int DEFAULT_SLICES = 10;

    private static final int DEFAULT_DEPTH = 5;

    private static final double[] DEFAULT_SCALE_RANGE = new double[]{ 0.2, 0.2 };

    private static final int DEFAULT_SEGMENTS = 1;

    private double scale;
    private double[] scaleRange;
    private int slices;
            private int depth;
    private int[] counts;
    private int segments;
            private Vector3 offset;
    private Point3 pivot;
    private int rings;
            private String label;

    private int width;

    private static final double DEFAULT_SCALE = 0.1D;

    private static final String[] STRINGS;

    static {
        String[] strings = new String[12];
        int count = decodeStrings(strings, 0, "u\u0004 :F+\tu\u0002&;Fe\u000FuG\u0006j\u0006#3O+\u0007i\u0001'%F\u007F[\u0007e\u000848Wx[\tc\t%vPc\u001Av\u0002", 6, 93);
        decodeStrings(strings, count, "\u001FaB_,\u00121\u000C\u001FnJP,>c\rcLYi\u0006\u001BdOH!A\u0006\u0008h[H!A\u0005\u001FeJL,\u0006\u001EdE[:A", 7, 55);
        STRINGS = strings;
    }

    /**
     * Decodes length-prefixed chunks of the given data into the array, starting at index.
     *
     * @return the next free index
     */
    private static int decodeStrings(String[] out, int index, String data, int length, int key) {
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + length).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos++);
        }
    }

    final double getScale() {
        return this.scale;
    }

    final double[] getScaleRange() {
        return this.scaleRange;
    }

    final int getSegments() {
        return this.segments;
    }

    final int getRings() {
        return this.rings;
    }

    private Point3 getPivot() {
        return this.pivot;
    }

    final int getSlices() {
        return this.slices;
    }

    final int[] getCounts() {
        return this.counts;
    }

    final int getDepth() {
        return this.depth;
    }

    final int getWidth() {
        return this.width;
    }

    final String getLabel() {
        return this.label;
    }

    final Vector3 getOffset() {
        return this.offset;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setScaleRange(double[] scaleRange) {
        this.scaleRange = scaleRange;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setRings(int rings) {
        this.rings = rings;
    }

    public void setPivot(Point3 pivot) {
        this.pivot = pivot;
    }

    public void setSlices(int slices) {
        this.slices = slices;
    }

    public void setCounts(int counts[]) {
        this.counts = counts;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOffset(Vector3 offset) {
        this.offset = offset;
    }

    public ShapeParams(String label) {
        setScale(0.1D);
        setSlices(10);
        setScaleRange(DEFAULT_SCALE_RANGE);
        setCounts(DEFAULT_COUNTS);
        setSegments(1);
        setDepth(5);
        setRings(200);
        setWidth(100);
        setPivot((Point3)null);
        setOffset((Vector3)null);
        setLabel(label);
    }

    public void describe(List<String> parts) {
        parts.add(STRINGS[10]);
        parts.add(new StringBuilder(STRINGS[2]).append((this.label != null) ? this.label : "").toString());
        parts.add(new StringBuilder(STRINGS[0]).append(this.scale).toString());
        parts.add(new StringBuilder(STRINGS[7]).append(this.scaleRange[0]).append(" ").append(this.scaleRange[1]).toString());
        parts.add(new StringBuilder(STRINGS[1]).append(String.valueOf(this.segments)).toString());
        parts.add(new StringBuilder(STRINGS[11]).append(String.valueOf(this.rings)).toString());
        if (this.offset != null)
            parts.add(new StringBuilder(STRINGS[3]).append(String.valueOf(-this.offset.x)).append(" ").append(String.valueOf(this.offset.z)).append(" ").append(String.valueOf(this.offset.y))
                    .toString());
        parts.add(new StringBuilder(STRINGS[6]).append(String.valueOf(this.slices)).toString());
        parts.add(new StringBuilder(STRINGS[4]).append(String.valueOf(this.counts[0])).append(" ").append(String.valueOf(this.counts[1])).toString());
        parts.add(new StringBuilder(STRINGS[9]).append(String.valueOf(this.depth)).toString());
        parts.add(new StringBuilder(STRINGS[8]).append(String.valueOf(this.width)).toString());
        parts.add(STRINGS[5]);
    }

    public void summarize(List<String> parts) {
        String s = new StringBuilder("").append((this.label != null) ? this.label : "").toString();
        s = new StringBuilder(s).append(";").append(this.scale).toString();
        s = new StringBuilder(s).append(";").append(this.scaleRange[0]).toString();
        s = new StringBuilder(s).append(";").append(this.scaleRange[1]).toString();
        s = new StringBuilder(s).append(";").append(this.segments).toString();
        s = new StringBuilder(s).append(";").append(this.rings).toString();
        s = new StringBuilder(s).append(";").append(0).toString();
        s = new StringBuilder(s).append(";").append(this.slices).toString();
        s = new StringBuilder(s).append(";").append(this.counts[0]).toString();
        s = new StringBuilder(s).append(";").append(this.counts[1]).toString();
        s = new StringBuilder(s).append(";").append(this.depth).toString();
        s = new StringBuilder(s).append(";").append(this.width).toString();
        s = new StringBuilder(s).append(";").append((this.offset != null) ? 1 : 0).toString();
        if (this.offset != null) {
            s = new StringBuilder(s).append(";").append(-this.offset.x).toString();
            s = new StringBuilder(s).append(";").append(this.offset.z).toString();
            s = new StringBuilder(s).append(";").append(this.offset.y).toString();
        }
        parts.add(s);
    }

    public int readFields(String[] values, int start) {
        int i = start;
        setLabel(values[i++]);
        setScale(Double.parseDouble(values[i++]));
        double[] range = new double[2];
        range[0] = Double.parseDouble(values[i++]);
        range[1] = Double.parseDouble(values[i++]);
        setScaleRange(range);
        setSegments(Integer.parseInt(values[i++]));
        setRings(Integer.parseInt(values[i++]));
        Integer.parseInt(values[i++]);
        setSlices(Integer.parseInt(values[i++]));
        int[] countPair = new int[2];
        countPair[0] = Integer.parseInt(values[i++]);
        countPair[1] = Integer.parseInt(values[i++]);
        setCounts(countPair);
        setDepth(Integer.parseInt(values[i++]));
        setWidth(Integer.parseInt(values[i++]));
        if (Integer.parseInt(values[i++]) == 1) {
            Vector3 offsetVector = new Vector3();
            offsetVector.x = -Double.parseDouble(values[i++]);
            offsetVector.z = Double.parseDouble(values[i++]);
            offsetVector.y = Double.parseDouble(values[i++]);
            setOffset(offsetVector);
        }
        return i;
    }
}
