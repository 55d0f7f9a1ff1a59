package app.render;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import annotations.NotNull;
import annotations.Nullable;
import unnamed.Log;
import unnamed.TextFormatter;

class ResourceBucket<D extends Resource, R extends CacheFlags<?>> {
	@NotNull private Class<D> keyType;
	@NotNull private Class<R> valueType;
	private final ConcurrentHashMap<D, R> entries;

	/** Message texts, stored encoded and decoded once when the class is loaded. */
	private static final String[] messages;

	static {
		String[] decoded = new String[6];
		int count = 0;
		String packed = "R\u0014G :k;'\u0007\u0013 &'%v\tV6yk;&\u0007\u0012T\u0012V1(.$7\u001F]&12z7\u0001\u0003/\u0012^\u0014E3/\"$7\u001F]&12z7\u0001\u0003/\u0019T\u001BP:&k3c\u001BG;0?)t\t\u0013 &;/e\u000EV6";
		int packedLength = packed.length();
		char chunkLength = '\u0017';
		int position = -1;
		int key = 70;
		boolean lastPart = false;
		while (true) {
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			decoded[count++] = decode(chunk, key);
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart)
				break;
			packed = "vPTry*kp@@&y<?`\u000F[1yy!?\u001D\u0000dy*ip@\\&5>;i\u0005Mhq*npI$_\u0005E-8\"?i@R{$q<\u007F\u000FDh<?.\u007F\u0019\t3i,uvQTry*hp";
			packedLength = packed.length();
			chunkLength = ',';
			position = -1;
			key = 92;
			lastPart = true;
		}
		messages = decoded;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 81;
					break;
				case 1:
					mask = 60;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 20;
					break;
				case 4:
					mask = 5;
					break;
				case 5:
					mask = 13;
					break;
				default:
					mask = 6;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public ResourceBucket(@NotNull Class<D> keyType, @NotNull Class<R> valueType) {
		this.keyType = Objects.requireNonNull(keyType);
		this.valueType = Objects.requireNonNull(valueType);
		this.entries = new ConcurrentHashMap<>();
	}

	@Nullable
	<D2 extends Resource, R2 extends CacheFlags<?>> Map<D, R> mapFor(@NotNull Class<D2> keyType, @NotNull Class<R2> valueType) {
		if (this.keyType.isAssignableFrom(keyType) && valueType == this.valueType) {
			return this.entries;
		}
		return null;
	}

	public void clear() {
		entries.clear();
	}

	public int size() {
		return entries.size();
	}

	public Set<Map.Entry<D, R>> entrySet() {
		return this.entries.entrySet();
	}
	
	/**
	 * Updates all resources and removes the expired ones.
	 */
	public void trim(long expirySeconds, long flushSeconds) {
		entries.values().removeIf(resource -> {
			resource.update(expirySeconds, flushSeconds);
			return resource.isExpired();
      });
	}

	public void reportStats(boolean includeValue, AtomicLong inMemory, AtomicLong unloaded) {
		boolean first = CacheFlags.isStatsEnabled();
		long memUsed = 0, unloadedUsed = 0;
		int memCount = 0, unloadedCount = 0;
		Iterator<R> iter = entries.values().iterator();
		// when the flag is set, the first entry is taken without checking hasNext()
		boolean skipCheck = first;
		while (skipCheck || iter.hasNext()) {
			skipCheck = false;
			R entry = (R)iter.next();
			if (entry.isInMemory()) {
				memUsed += releaseEntry(entry);
				++memCount;
				if (!first)
					continue;
			}
			unloadedUsed += releaseEntry(entry);
			++unloadedCount;
		}
		Log.logger.debug(TextFormatter.format(messages[4], valueType.getSimpleName(), memCount, TextFormatter.formatBytes(memUsed), unloadedCount, TextFormatter.formatBytes(unloadedUsed)));
		Log.logger.debug(messages[3]);
		inMemory.addAndGet(memCount);
		unloaded.addAndGet(unloadedCount);
	}

	static long releaseEntry(@NotNull CacheFlags<?> entry) {
		boolean enabled = CacheFlags.isStrictMode();
		long memUsed = 0;
		if (entry.isReleasable()) {
			memUsed = entry.release(true);
			if (memUsed > 0) {
				Log.logger.debug(TextFormatter.format(messages[5], System.identityHashCode(entry), entry.hashCode(), entry, TextFormatter.formatBytes(memUsed)));
				if (enabled)
					return memUsed;
			}
			Log.logger.debug(TextFormatter.format(messages[0], System.identityHashCode(entry), entry));
			if (enabled)
				return memUsed;
		}
		if (entry.isInvalid()) {
			Log.logger.debug(TextFormatter.format(messages[2], entry));
			if (enabled)
				return memUsed;
		}
		Log.logger.debug(TextFormatter.format(messages[1], entry));
		return memUsed;
	}
}
