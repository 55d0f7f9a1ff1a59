/*
 * Declares a class whose only constructor is private, so other classes can't instantiate it.
 */
package unnamed;

public class NonInstantiable {

    private NonInstantiable() {
    }
}
