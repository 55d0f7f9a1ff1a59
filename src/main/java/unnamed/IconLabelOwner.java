package unnamed;

/** The owner of an {@link IconBevelLabel}; the code calls no member of it. */
public interface IconLabelOwner {
}
