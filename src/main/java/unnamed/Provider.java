package unnamed;

/**
 * Provides a value computed from the element attached to it; the element is made from a model's fitted bounds.
 */
public interface Provider {

    /** @return the element attached, or null */
    Element4 getResult();

    /** @return a new element of the fitted model, provided by this provider */
    Element4 create(ModelFitter modelFitter);

    void setContext(Context context);

    Context getContext();

    /**
     * Attaches the element as the provider's result.
     *
     * @return the element attached
     */
    ValueSlot attach(ValueSlot slot);

    /** @return the provider's value: that of its element */
    double computeValue();

    /** @return the value of the element, NaN without one */
    static double evaluate(Element4 element) {
        return element == null ? Double.NaN : element.getValue();
    }

    /** @return the value as the provider gives it; as it is unless a provider changes it */
    default double adjust(double value) {
        return value;
    }
}
