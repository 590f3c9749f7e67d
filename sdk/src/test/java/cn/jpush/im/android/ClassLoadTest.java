/*
 * Walks the compiled-classes directory, turns every .class file path into a binary class name,
 * then loads each class with initialisation so its static initialiser runs. A failure does not
 * stop the loop: each failing class is recorded with its throwable, and the test fails once with
 * the whole list as its message.
 */
package cn.jpush.im.android;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Loads and initialises every class of the build, so a static initialiser that throws (a string-table decoder) fails. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClassLoadTest {

    @Test
    public void everyClassInitialises() throws Exception {
        // The path is relative to the working directory, so the test must run from the module root
        // where the build writes its classes.
        File root = new File("target/classes");
        List<String> names = new ArrayList<String>();
        collect(root, root, names);
        // Guards against an empty or wrong directory, which would otherwise pass with nothing
        // checked.
        assertTrue(names.size() > 0);
        List<String> failed = new ArrayList<String>();
        for (String name : names) {
            try {
                // Passing true forces static initialisation, not just loading. Throwable is caught
                // because initialiser failures arrive as errors such as
                // ExceptionInInitializerError, not as exceptions.
                Class.forName(name, true, getClass().getClassLoader());
            } catch (Throwable t) {
                failed.add(name + ": " + t);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private static void collect(File root, File dir, List<String> names) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(root, f, names);
            } else if (f.getName().endsWith(".class")) {
                String path = root.toURI().relativize(f.toURI()).getPath();
                // Example: root/a/b/C.class relativises to a/b/C.class. Dropping the six
                // characters of ".class" and turning slashes into dots gives a.b.C. Nested classes
                // keep their $ names, which forName accepts.
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
    }
}
