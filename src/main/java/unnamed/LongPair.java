package unnamed;

public final class LongPair {
	public long start, end;

	public LongPair(long start, long end) {
		super();
		this.start = start;
		this.end = end;
	}
}
