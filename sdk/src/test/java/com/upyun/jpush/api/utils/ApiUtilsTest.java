/*
 * Checks three ApiUtils helpers: the request signature, the Base64 JSON encoding of a policy, and
 * the count of fixed-size blocks in a file, the last both at a block boundary and past the int
 * range.
 */
package com.upyun.jpush.api.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApiUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void signatureIsMd5HexOfSortedKeysValuesAndSecret() {
        Map<String, Object> args = new HashMap<String, Object>();
        // Keys are put out of alphabetical order, so the expected digest holds only if the method
        // sorts them and appends the secret after the last value.
        args.put("b", 2);
        args.put("a", 1);
        // MD5 of "a1b2s"
        assertEquals("1d0396bcbc2c54e569e7af9cf9c4685e", ApiUtils.computeSignature(args, "s"));
    }

    @Test
    public void encodedPolicyDecodesBack() throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("bucket", "demo");
        String encoded = ApiUtils.encodeJson(data);
        // The standard Base64 decoder rejects the URL-safe characters, so this also requires the
        // standard alphabet; the length check of one shows nothing is added beyond the given key.
        JSONObject back = new JSONObject(new String(Base64.getDecoder().decode(encoded)));
        assertEquals("demo", back.getString("bucket"));
        assertEquals(1, back.length());
    }

    @Test
    public void oneByteOverABlockCountsAnotherBlock() throws Exception {
        File f = tmp.newFile();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // 512 KiB and one byte: the extra byte must round up to a second block, which matches 4096
        // blocks for 2 GiB below (2^31 / 4096 = 524288 bytes per block).
        raf.setLength(524288 + 1);
        raf.close();
        assertEquals(2, ApiUtils.countBlocks(f));
        // 2 GiB and one byte (a sparse file): 4096 blocks and one more
        raf = new RandomAccessFile(f, "rw");
        // The 2L makes the product a long; in int arithmetic it would overflow to a negative size.
        // The length is past Integer.MAX_VALUE, so the count must be computed in long.
        raf.setLength(2L * 1024 * 1024 * 1024 + 1);
        raf.close();
        assertEquals(4097, ApiUtils.countBlocks(f));
    }
}
