package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A call of a script function with its arguments, as the {@link ConfigParser} read it.
 */
public class Invocation implements Value {

    private final FunctionType function;
    private List<Value> arguments = new ArrayList<>();

    public Invocation(FunctionType function) {
        this.function = function;
    }

    /** @return the value or event function of the name, or null when there is none */
    public static FunctionType findFunction(String name) {
        FunctionType function = ValueFunction.fromName(name);
        return function != null ? function : EventFunction.fromName(name);
    }

    public void setArguments(List<Value> arguments) {
        this.arguments = new ArrayList<>(arguments);
    }

    /** @return the function's name */
    @Override
    public String getText() {
        return function.getName();
    }

    /** @return the arguments */
    @Override
    public List<Value> getItems() {
        return arguments;
    }

    @Override
    public Invocation asInvocation() {
        return this;
    }

    @Override
    public String toString() {
        return arguments.stream().map(String::valueOf).collect(Collectors.joining(", ", getText() + "(", ")"));
    }
}
