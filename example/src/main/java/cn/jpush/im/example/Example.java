package cn.jpush.im.example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host's part: Robolectric's Android stands in for a device; the SDK is started as an app would. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Example {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Example.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("android: " + RuntimeEnvironment.getApplication());
    }
}
