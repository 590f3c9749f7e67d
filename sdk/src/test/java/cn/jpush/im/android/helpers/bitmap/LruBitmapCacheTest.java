/*
 * Checks that LruBitmapCache bounds the total bytes of its bitmaps and evicts by least recent
 * access, and that it rejects a non-positive size and a null key.
 */
package cn.jpush.im.android.helpers.bitmap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import cn.jpush.im.android.helpers.bitmap.cache.BitmapCache;
import cn.jpush.im.android.helpers.bitmap.cache.memory.LruBitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LruBitmapCacheTest {

    private static Bitmap bitmap() {
        // 10 x 10 ARGB_8888: 400 bytes
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void evictsLeastRecentlyUsedBeyondMaxSize() {
        // Room for two 400-byte bitmaps but not three.
        BitmapCache cache = new LruBitmapCache(1000);
        cache.put("a", bitmap());
        cache.put("b", bitmap());
        cache.get("a");               // "b" is now the least recently used
        cache.put("c", bitmap());     // 1200 bytes > 1000: "b" goes
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNonPositiveSize() {
        // A size of zero is refused at construction.
        new LruBitmapCache(0);
    }

    @Test(expected = NullPointerException.class)
    public void rejectsNullKey() {
        // Looking up a null key throws instead of returning null.
        new LruBitmapCache(1000).get(null);
    }
}
