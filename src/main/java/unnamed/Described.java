/*
 * Interface whose only member redeclares Object's toString for implementers.
 */
package unnamed;

interface Described {

    @Override
    String toString();
}
