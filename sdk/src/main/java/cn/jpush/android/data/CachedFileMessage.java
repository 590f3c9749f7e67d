/*
 * Adds the expected checksum and the local path of the cached file; PushMessage.isCachedFile tests
 * for this type.
 */
package cn.jpush.android.data;

// A message that downloads a file into the cache.
public class CachedFileMessage extends PushMessage {

    private static final long serialVersionUID = 1L;

    public String cachedChecksum;
    // path of the downloaded file
    public String cachedFilePath;
}
