package unnamed;

/** Thrown by a texture for an operation its kind of texture does not offer. */
public class UnsupportedFeatureException extends UnsupportedOperationException {

    private static final long serialVersionUID = 1L;

    public UnsupportedFeatureException() {
    }
}
