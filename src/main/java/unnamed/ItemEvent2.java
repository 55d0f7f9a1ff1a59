package unnamed;

import java.util.List;

/** A key found on an item, with its arguments. */
public class ItemEvent2 {

    private final ItemKeyType type;

    private final List<KeyArgument> arguments;

    public ItemEvent2(ItemKeyType type, List<KeyArgument> arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    public ItemKeyType getType() {
        return type;
    }

    public List<KeyArgument> getArguments() {
        return arguments;
    }
}
