package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache bounded by the total bytes of its bitmaps, not by entry count. size must equal the sum
 * of sizeOf over map, and every change to map adjusts it under the same lock.
 */
public class BitmapLruCache implements BitmapCache {
	public final LinkedHashMap<String, Bitmap> map;

	public final int maxSize;
	public int size;

	/**
	 * @param maxSize
	 *            the maximum sum of the byte sizes of the bitmaps in this
	 *            cache.
	 */
	public BitmapLruCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
		// Access order means get and put move an entry to the end, so iteration starts at the
		// least recently used entry.
		this.map = new LinkedHashMap<>(0, 0.75f, true);
	}

	/**
	 * Returns the bitmap for {@code key}, or null if it is not cached. If a
	 * value was returned, it is moved to the head of the queue.
	 */
	@Override
	public final Bitmap get(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			return map.get(key);
		}
	}

	/**
	 * Caches {@code bitmap} for {@code key}. The bitmap is moved to the head of
	 * the queue.
	 */
	@Override
	public final boolean put(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			throw new NullPointerException("key == null || value == null");
		}
		synchronized (this) {
			// A replaced bitmap's bytes are subtracted after the new bytes are added, so size
			// stays the sum.
			size += sizeOf(key, bitmap);
			Bitmap previous = map.put(key, bitmap);
			if (previous != null) {
				size -= sizeOf(key, previous);
			}
		}

		// Trimming runs outside the lock and retakes it for each eviction.
		trimToSize(maxSize);
		return true;
	}

	/**
	 * Remove the eldest entries until the total of remaining entries is at or
	 * below the requested size.
	 *
	 * @param maxSize
	 *            the maximum size of the cache before returning. May be -1 to
	 *            evict even 0-sized elements.
	 */
	public final void trimToSize(int maxSize) {
		while (true) {
			String key;
			Bitmap bitmap;
			synchronized (this) {
				// A negative size, or a nonzero size with an empty map, means sizeOf returned
				// different values on add and remove.
				if (size < 0 || (map.isEmpty() && size != 0)) {
					throw new IllegalStateException(getClass().getName()
							+ ".sizeOf() is reporting inconsistent results!");
				}

				if (size <= maxSize || map.isEmpty()) {
					break;
				}

				// The first entry in access order is the least recently used one.
				Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator()
						.next();
				if (toEvict == null) {
					break;
				}
				key = toEvict.getKey();
				bitmap = toEvict.getValue();
				map.remove(key);
				size -= sizeOf(key, bitmap);
			}

		}
	}

	@Override
	public final Bitmap remove(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			Bitmap previous = map.remove(key);
			if (previous != null) {
				size -= sizeOf(key, previous);
			}
			return previous;
		}
	}

	@Override
	public Collection<String> keys() {
		HashSet<String> set;
		synchronized (this) {
			set = new HashSet<>(map.keySet());
		}
		return set;
	}

	/**
	 * Returns the size of {@code value} in bytes.
	 */
	public final int sizeOf(String key, Bitmap value) {
		// E.g. 100 rows of 400 bytes give 40,000 bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public synchronized final String toString() {
		return String.format("LruCache[maxSize=%d]", maxSize);
	}
}
