/*
 * Contract for finding and storing bitmaps under an image uri key.
 */
package cn.jpush.im.android.helpers.bitmap.cache;

import android.graphics.Bitmap;

// A memory cache of bitmaps by image uri.
public interface BitmapCache {

    Bitmap get(String imageUri);

    boolean put(String imageUri, Bitmap bitmap);
}
