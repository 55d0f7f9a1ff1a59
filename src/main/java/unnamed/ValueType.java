package unnamed;

/** The type of the value of a setting of an attribute file. */
public enum ValueType {
    STRING
}
