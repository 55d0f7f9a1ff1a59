package unnamed;

import java.util.Locale;

/**
 * A test of one field of a row against the search text.
 */
public class FilterRule {

    private final String field;

    private final FieldType type;

    private final String text;

    private final SourceType source;

    /**
     * @param field  the property or column name the rule reads
     * @param type   how the value is compared
     * @param text   the search text
     * @param source where the value is read
     */
    public FilterRule(String field, FieldType type, String text, SourceType source) {
        this.field = field;
        this.type = type;
        this.text = text;
        this.source = source;
    }

    /** @return the field type of that name, ignoring case; TEXT for an unknown name */
    public static FieldType parseFieldType(String name) {
        for (FieldType value : FieldType.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return FieldType.TEXT;
    }

    /** @return the source type of that name, ignoring case; PROPERTY for an unknown name */
    public static SourceType parseSourceType(String name) {
        for (SourceType value : SourceType.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return SourceType.PROPERTY;
    }

    /** @return whether the row's value of the field matches the search text */
    public boolean matches(RowNode row) {
        Object value;
        if (source == SourceType.COLUMN) {
            value = row.getValue(field);
        } else {
            Object payload = row.getPayload();
            value = payload == null ? null : Evaluator.evaluate(field, payload);
        }
        if (value == null) {
            return false;
        }
        if (type == FieldType.NUMBER) {
            try {
                return CollectionUtils.parseNumber(value.toString()) == CollectionUtils.parseNumber(text);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return value.toString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }
}
