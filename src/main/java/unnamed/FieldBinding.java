package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for fields which binds them to a list of names and a
 * {@link SourceFactory} type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding
{
	/**
	 * @return the list of names associated with this field
	 */
	String[] names();

	/**
	 * Returns the type of {@link SourceFactory} that is associated
	 * with this field.
	 */
	Class<? extends SourceFactory> type();
}
