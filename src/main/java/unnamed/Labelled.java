/*
 * Adds a key and a display label to the PlayerEventListener contract.
 */
package unnamed;

public interface Labelled extends PlayerEventListener {
    String getKey();

    String getLabel();
}
