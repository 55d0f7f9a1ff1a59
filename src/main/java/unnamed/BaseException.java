/*
 * Checked exception base that carries only a caller-supplied message.
 */
package unnamed;

public class BaseException extends Exception {

  public BaseException(String message) {
    super(message);

  }

}
