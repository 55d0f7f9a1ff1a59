package unnamed;

/** An entry a {@link ComponentContainer} lists; the code calls no member of it. */
public interface PageFactorySpec {
}
