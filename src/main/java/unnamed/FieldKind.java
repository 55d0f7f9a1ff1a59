package unnamed;

/**
 * A kind of display of an item's fields, known by its code.
 */
public interface FieldKind {

    int getCode();
}
