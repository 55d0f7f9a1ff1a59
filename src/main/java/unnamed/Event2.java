package unnamed;

/**
 * An event with named parameters, such as the filter a {@link FilterField} sends.
 */
public class Event2 {

    private final Item parameters;

    /** @param parameters the parameters, or null for none */
    public Event2(Item parameters) {
        this.parameters = parameters;
    }

    /** @return the parameters, or null when the event has none */
    public Item getParameters() {
        return parameters;
    }
}
