package unnamed;

/**
 * A function of the scripts read by the {@link ConfigParser}: one that gives a value
 * ({@link ValueFunction}) or one that is an action of a rule ({@link EventFunction}).
 */
public interface FunctionType {

    /** @return the name the scripts call the function by */
    String getName();

    /** @return how many arguments the function takes at least; with none, it takes no argument list */
    int getArgumentCount();
}
