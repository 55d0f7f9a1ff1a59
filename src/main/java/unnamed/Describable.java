/*
 * Declares a single method that returns a textual description of the implementer.
 */
package unnamed;

public interface Describable {
	public String describe();
}
