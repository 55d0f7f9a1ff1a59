package unnamed;

/**
 * A message whose text is shown as it is, not looked up.
 */
public class Message extends Messages2 {

    private final String text;

    public Message(String text) {
        super(text);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
