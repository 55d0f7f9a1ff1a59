package unnamed;

/**
 * The subscriptions of the program to shared files; a host that does not share has none.
 */
public class SubscriptionManager {

    private static final int[] STATE = new int[0];

    /** @return the state of the subscriptions; never null (the item tables read it as a constant condition) */
    public static int[] currentState() {
        return STATE;
    }
}
