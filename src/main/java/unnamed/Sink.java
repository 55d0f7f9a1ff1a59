package unnamed;

/**
 * Receives the results of a {@link Job}.
 */
public interface Sink {

    /** Sets the card's place in the list of its recorder. */
    void setIndex(int index);

    /** @return the card's place in the list, or -1 */
    int getIndex();

    MessageType getType();

    /** Shows the message on the card. */
    void setMessage(String message);

    /** Logs the message: the card shows it. */
    default void log(String message) {
        setMessage(message);
    }

    void setTitle(String title);

    String getTitle();

    /** @return the card laid out for the state it is shown in */
    java.awt.Component layoutFor(PanelState state);

    /** Tells the recorder that the card changed. */
    void refresh();

    /** @return the card's icon button */
    javax.swing.AbstractButton getButton();

    /** Sets the card's other labels, where it has them. */
    void setLabels(String labelLeft, String labelCenter);

    java.util.List<String> getItems();

    void addItem(String item);

    void addItems(String[] items);

    void removeItem(String item);

    void removeItems(String[] items);

    /** Makes the card the one its recorder shows. */
    void select();

    /** @return the help the card offers, or null */
    LogBuffer getHelpContent();
}
