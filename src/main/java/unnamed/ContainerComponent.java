package unnamed;

/** A component a {@link ComponentContainer} lists; the code calls no member of it. */
public interface ContainerComponent {
}
