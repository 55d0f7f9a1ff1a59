package unnamed;

import javax.swing.JOptionPane;

/**
 * Kind of a message shown to the user, with its {@link JOptionPane} message type.
 */
public enum MessageType {
    ERROR(JOptionPane.ERROR_MESSAGE),
    WARNING(JOptionPane.WARNING_MESSAGE),
    QUESTION(JOptionPane.QUESTION_MESSAGE),
    MESSAGE(JOptionPane.INFORMATION_MESSAGE),
    MESSAGEWITHACTION(JOptionPane.INFORMATION_MESSAGE),
    SUBSCRIPTIONNOTIFICATION(JOptionPane.INFORMATION_MESSAGE);

    private final int optionType;

    MessageType(int optionType) {
        this.optionType = optionType;
    }

    public int getOptionType() {
        return optionType;
    }
}
