package unnamed;

import app.render.PickSpace;

/**
 * How an item is drawn: its sizes, fill and outline, pick space and labels. The growth of the points
 * drawn is one setting for all views.
 */
public class RenderSettings {

    /** How much the points are grown when drawn (1 for their own size). */
    private static double inflate = 1.0;

    public static double getInflate() {
        return inflate;
    }

    public static void setInflate(double inflate) {
        RenderSettings.inflate = inflate;
    }

    private double valueT;
    private double valueU;
    private double valueR;
    private double valueS;

    public double offset;
    public boolean filled;
    public boolean outlined;
    public int precision;
    public PickSpace pickSpace;
    public boolean flagD;
    public int count;
    public double weight;
    public int depth;

    public void setValueT(double valueT) {
        this.valueT = valueT;
    }

    public void setValueU(double valueU) {
        this.valueU = valueU;
    }

    public void setValueR(double valueR) {
        this.valueR = valueR;
    }

    public void setValueS(double valueS) {
        this.valueS = valueS;
    }

    /** @return the setting of that name (valueT, valueU, valueR, valueS, count, weight, depth), null for an other name */
    public Object get(String name) {
        switch (name) {
        case "valueT": return valueT;
        case "valueU": return valueU;
        case "valueR": return valueR;
        case "valueS": return valueS;
        case "count": return count;
        case "weight": return weight;
        case "depth": return depth;
        default: return null;
        }
    }
}
