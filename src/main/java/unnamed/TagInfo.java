package unnamed;

/** Where a tag's data lies in a block file. */
public interface TagInfo {
    TagType getKind();

    /** @return offset of the first data byte */
    long getStart();

    /** @return offset after the last data byte */
    long getEnd();
}
