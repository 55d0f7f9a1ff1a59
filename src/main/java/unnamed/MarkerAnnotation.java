/*
 * Declares an annotation type with no elements; without a retention setting it is not kept for
 * reflection at runtime.
 */
package unnamed;

public @interface MarkerAnnotation {}
