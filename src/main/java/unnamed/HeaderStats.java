package unnamed;

/** What a cache file's header holds: the length of the data it indexes and the number of entries. */
public class HeaderStats {
	public final long dataLength;
	public final long entryCount;

	public HeaderStats(long dataLength, long entryCount) {
		this.dataLength = dataLength;
		this.entryCount = entryCount;
	}
}
