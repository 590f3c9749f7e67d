/*
 * Checks that asking for a new message's cache directory creates it. When more than ten older
 * directories exist in the files directory, it must also delete the one modified longest ago.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileStorageTest {

    @Test
    public void newMessageCacheDirectoryRemovesTheOldestOfMoreThanTen() {
        Application app = RuntimeEnvironment.getApplication();
        File files = app.getFilesDir();
        for (int i = 0; i < 11; i++) {
            File dir = new File(files, "msg" + i);
            assertTrue(dir.mkdirs());
            // Times a minute apart from a fixed base make msg0 the oldest and msg1 the next,
            // whatever the clock says.
            assertTrue(dir.setLastModified(1000000000000L + i * 60000L));
        }

        String dir = FileStorage.getCacheDirectory(app, "msg11");

        assertTrue(new File(dir).isDirectory());
        assertFalse(new File(files, "msg0").exists());
        assertTrue(new File(files, "msg1").exists());
    }
}
