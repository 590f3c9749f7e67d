/*
 * An in-memory bitmap cache keyed by image URI, bounded by total bitmap bytes rather than entry
 * count, that evicts the least recently accessed entries first. The LinkedHashMap is kept in
 * access order, so each get or put moves its entry to the tail and the head is always the eviction
 * candidate. put adds the new bitmap's byte size to a running total, subtracts the size of any
 * bitmap it replaced, and then calls trimToSize to drop head entries until the total fits. The map
 * and the total are guarded by the instance lock; trimToSize takes that lock again for each
 * eviction.
 */
package cn.jpush.im.android.helpers.bitmap.cache.memory;

import android.graphics.Bitmap;

import cn.jpush.im.android.helpers.bitmap.cache.BitmapCache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruBitmapCache implements BitmapCache {
    /**
     * Upper bound on the summed sizeOf values, in bytes. The constructor guarantees it is
     * positive.
     */
    private final int maxSize;
    /**
     * Built with accessOrder true, so even a plain get reorders entries. That is why get also
     * holds the lock.
     */
    private final LinkedHashMap<String, Bitmap> map;
    /**
     * Running sum of sizeOf over every value in the map. It must change on every insert,
     * replacement and removal, or the consistency check in trimToSize fails.
     */
    private int size;
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[5];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] current = buffer;
                    int offset = position;
                    while (true) {
                        char ch = current[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 86;
                                break;
                            case 1:
                                key = 55;
                                break;
                            case 2:
                                key = 125;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 123;
                                break;
                        }
                        current[offset] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        current = buffer;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(strings[3]);
        }
        this.maxSize = maxSize;
        // Initial capacity 0, load factor 0.75, access order on.
        this.map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
    }

    @Override
    public final Bitmap get(String imageUri) {
        if (imageUri == null) {
            throw new NullPointerException(strings[2]);
        }
        synchronized (this) {
            return map.get(imageUri);
        }
    }

    @Override
    public final boolean put(String imageUri, Bitmap bitmap) {
        if (imageUri == null || bitmap == null) {
            throw new NullPointerException(strings[1]);
        }

        synchronized (this) {
            size += sizeOf(bitmap);
            Bitmap previous = map.put(imageUri, bitmap);
            if (previous != null) {
                size -= sizeOf(previous);
            }
        }

        // Trimming runs after the lock is released, so other threads may interleave between the
        // insert and each eviction. The return value is true whenever no exception is thrown.
        trimToSize(maxSize);
        return true;
    }

    /**
     * Removes head entries one at a time until the total is at most the limit or the map is empty.
     * Example: limit 1000, entries A(600) older than B(500), total 1100; A is removed, total 500,
     * loop stops.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            Bitmap value;
            synchronized (this) {
                // sizeOf is recomputed at removal time, so the total only stays exact if each
                // bitmap's row bytes and height are unchanged since it was put. A negative total,
                // or a nonzero total with an empty map, means the two drifted apart.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName() + strings[4]);
                }

                // This parameter hides the field of the same name; put passes the field.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf(value);
            }
        }
    }

    /**
     * Bytes per row times row count. A 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts as
     * 20000.
     */
    private static int sizeOf(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public synchronized final String toString() {
        // Formats maxSize into the template held at strings[0].
        return String.format(strings[0], maxSize);
    }
}
