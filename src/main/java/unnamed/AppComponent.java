package unnamed;

/**
 * A part of the program that can be the current one (a view or a tool), as {@link AppContext2} records it.
 */
public interface AppComponent {

    /** @return the name the user knows the part by */
    String getLabel();
}
