package unnamed;

/**
 * A localisable message: a key of {@link Messages} with the arguments of its placeholders.
 */
public class Messages2 {

    public static final Messages2 FATAL = new Messages2("error.fatal");

    /** The folder of the tool bars' icons. */
    public static final String iconGroup = "icons/toolbar/";

    /** No text. */
    public static final Messages2 EMPTY = new Message("");

    private final String key;

    private final Object[] args;

    public Messages2(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** @return the text of the key with the arguments; a message without a key is the text of its argument */
    public static String getMessage(String key, Object... args) {
        if (key == null)
            return args.length == 0 ? "" : String.valueOf(args[0]);
        return Messages.format(key, args);
    }

    /** @return whether the messages have a text for the key */
    public static boolean isDefined(String key) {
        return key != null && !key.equals(Messages.get(key));
    }

    /** @return the text of the key as it is written, not translated, with the arguments */
    public Messages2 getDefault() {
        return new Message(key == null ? getMessage(null, args) : args.length == 0 ? key
                : new java.text.MessageFormat(key).format(args));
    }

    @Override
    public String toString() {
        return getMessage(key, args);
    }
}
