package unnamed;

import java.util.List;

/**
 * The words of a script's "new" block: what it creates (an attribute), and the fields
 * (label = ..., type = ...) that set up the created {@link ConfigSetting}.
 */
public enum BlockKind {
    UNDEFINED,
    /** The German spelling, which older scripts use. */
    ATTRIBUT,
    ATTRIBUTE,
    LABEL,
    DESCRIPTION,
    /** The type of the attribute's value. */
    TYPE,
    /** Whether the attribute is shown. */
    VIEW,
    /** Whether the attribute can be edited. */
    EDIT,
    ACCESS;

    /**
     * Sets the field of this word in the setting.
     *
     * @param values the value's texts; a label or description joins them
     * @return whether the setting took the value
     */
    public boolean apply(ConfigSetting setting, List<String> values) {
        if (values.isEmpty()) {
            return false;
        }
        String value = values.get(0);
        switch (this) {
            case LABEL:
                setting.setLabel(String.join(" ", values));
                return true;
            case DESCRIPTION:
                setting.setDescription(String.join(" ", values));
                return true;
            case TYPE:
                return setting.setValueType(value.toUpperCase());
            case VIEW:
                return setting.setViewMode(value.toUpperCase());
            case EDIT:
                return setting.setEditMode(value.toUpperCase());
            case ACCESS:
                return setting.setAccess(value.toUpperCase());
            default:
                return false;
        }
    }
}
