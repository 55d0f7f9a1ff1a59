package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Finds the keys ({@link ItemKeyType}) items of an imported model carry: a key is a property named after it, whose
 * value holds the key's arguments, separated by commas.
 */
public class ItemRegistry {

    private static final ItemRegistry instance = new ItemRegistry();

    public static ItemRegistry getInstance() {
        return instance;
    }

    /** @return how much the look-ups log: 3 when tracing, 2 when debugging, else 1 */
    public int getVerbosity() {
        return Log.logger.isTraceEnabled() ? 3 : Log.logger.isDebugEnabled() ? 2 : 1;
    }

    /** @return the names of the keys looked for */
    public String getDescription() {
        return Arrays.stream(ItemKeyType.values()).map(Enum::name).collect(Collectors.joining(", "));
    }

    /** Runs the handler on each key the item carries; @return whether it carries any */
    public boolean visitKeys(Consumer<ItemEvent2> handler, AbstractPropertyHolder item) {
        return visit(handler, item::getProperty);
    }

    /** Runs the handler on each key the group carries; @return whether it carries any */
    public boolean visitKeys(Consumer<ItemEvent2> handler, BodyItem group) {
        return visit(handler, group::getProperty);
    }

    private boolean visit(Consumer<ItemEvent2> handler, Function<String, Object> properties) {
        boolean found = false;
        for (ItemKeyType type : ItemKeyType.values()) {
            Object value = properties.apply(type.name());
            if (!(value instanceof String) || ((String) value).isEmpty()) {
                continue;
            }
            List<KeyArgument> arguments = new ArrayList<>();
            for (String argument : ((String) value).split(",")) {
                arguments.add(new KeyArgument(argument.trim()));
            }
            handler.accept(new ItemEvent2(type, arguments));
            found = true;
        }
        return found;
    }
}
