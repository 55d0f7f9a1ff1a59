package unnamed;

import java.util.Collection;

/** Helpers for collections. */
public class CollectionUtil {

	/** @return whether the collection is null or has no element */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
