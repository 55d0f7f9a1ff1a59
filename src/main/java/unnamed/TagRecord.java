package unnamed;

/** A tag read or written in a block file, with the span of its data. */
public class TagRecord implements Flags2, TagInfo {
    private final TagType tag;
    private final long start;
    private final long end;

    public TagRecord(TagType tag, long start, long end) {
        this.tag = tag;
        this.start = start;
        this.end = end;
    }

    @Override
    public TagType getKind() {
        return tag;
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return tag + "[" + start + ".." + end + "]";
    }
}
