package unnamed;

/**
 * Reads the column specifications of tree tables: a title, then optionally a tag in angle
 * brackets that names how the column is shown, with attributes, e.g. {@code Name<tree width=250>}
 * or {@code Type<status>}.
 */
public final class TaggedTextParser {

    private TaggedTextParser() {
    }

    /** @return the title of the column: the text before its tag */
    public static String titleOf(String spec) {
        int open = spec.indexOf('<');
        return (open < 0 ? spec : spec.substring(0, open)).trim();
    }

    /** @return each column's tag by its title, "" for a column without one */
    public static Item parseMetadata(String[] specs) {
        Item tags = new Item();
        for (String spec : specs) {
            String[] words = tagWords(spec);
            tags.put(titleOf(spec), words.length > 0 ? words[0] : "");
        }
        return tags;
    }

    /** @return the width in pixels, by title, of each column whose tag sets one ({@code width=N}) */
    public static Item parseProperties(String[] specs) {
        Item widths = new Item();
        for (String spec : specs) {
            for (String word : tagWords(spec)) {
                if (word.startsWith("width=")) {
                    try {
                        widths.put(titleOf(spec), Integer.valueOf(word.substring("width=".length())));
                    } catch (NumberFormatException e) {
                        Log.logger.warn("Bad column width in " + spec);
                    }
                }
            }
        }
        return widths;
    }

    /**
     * @return one column specification as a table: its title under "title", its tag under "tag" ("" for
     *         none), and each {@code name=value} attribute of the tag under its name
     */
    public static Item parseNode(String spec) {
        Item node = new Item();
        node.put("title", titleOf(spec));
        String[] words = tagWords(spec);
        node.put("tag", words.length > 0 ? words[0] : "");
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq > 0) {
                node.put(words[i].substring(0, eq), words[i].substring(eq + 1));
            }
        }
        return node;
    }

    /** @return the column specifications of a text separated by ';', each read by {@link #parseNode} */
    public static java.util.List<Item> parseTree(String specs) {
        java.util.List<Item> nodes = new java.util.ArrayList<>();
        for (String spec : specs.split(";")) {
            if (!spec.isBlank()) {
                nodes.add(parseNode(spec.trim()));
            }
        }
        return nodes;
    }

    /** @return the words between the angle brackets, none when there is no tag */
    private static String[] tagWords(String spec) {
        int open = spec.indexOf('<');
        int close = spec.lastIndexOf('>');
        if (open < 0 || close < open) {
            return new String[0];
        }
        String inner = spec.substring(open + 1, close).trim();
        return inner.isEmpty() ? new String[0] : inner.split("\\s+");
    }
}
