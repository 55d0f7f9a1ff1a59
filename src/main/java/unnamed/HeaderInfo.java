package unnamed;

import java.util.LinkedHashMap;

/** Named values written at the head of an index file, in the order they were put. */
public class HeaderInfo extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
