package unnamed;

import java.util.function.Function;

/**
 * An element of a tree of values, made from a model's fitted bounds: its value is the volume of the bounds.
 */
public class Element4 implements ValueSlot {

    private final ModelFitter fitter;
    private Provider provider;
    private ValueSlot parent;
    private byte state;
    private double value = Double.NaN;

    public Element4(ModelFitter fitter) {
        this.fitter = fitter;
        update();
    }

    /** @return the factory making an element of a fitter */
    public static Function<ModelFitter, Element4> defaultFactory() {
        return Element4::new;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /** @param parent the slot the element hangs on, null at the top */
    public void setParent(ValueSlot parent) {
        this.parent = parent;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /** Computes the value again from the fitter's bounds: width times height times depth (NaN without points). */
    public void update() {
        value = ModelFitter.canFit(fitter) ? fitter.getWidth() * fitter.getHeight() * fitter.getDepth() : Double.NaN;
    }

    public double getValue() {
        return value;
    }
}
