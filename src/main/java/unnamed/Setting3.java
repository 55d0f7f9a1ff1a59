package unnamed;

/**
 * A setting kept with a file of the project, and the value it came to.
 */
public interface Setting3 {

	/** @return the value of the setting, null while it has none */
	Object getResult();
}
