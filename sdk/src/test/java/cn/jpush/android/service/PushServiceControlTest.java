/*
 * Checks the push service's lifecycle through ServiceInterface against a local ImServer. Starting
 * opens the connection and registers the device. Stopping records the stop, disables the push and
 * alarm receivers and still sends the stop command to the service, after which a start sends
 * nothing. The second test checks that a restart clears a recorded stop, so resumeIfStopped leaves
 * the service running. tearDown resets the static connection state and link shared with other
 * tests.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.Configs;
import cn.jpush.im.server.ImServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushServiceControlTest {

    private final ImServer server = new ImServer("key");

    @After
    public void tearDown() {
        server.stop();
        JCoreInterface.disconnect();
        ConnectionState.connection.set(0L);
        PushProtocol.link = null;
    }

    @Test
    public void startRegistersTheDeviceAndAStoppedServiceIsNotStartedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start();
        server.configureClient();

        ServiceInterface.startPushService(app);
        // Robolectric only records the start intent, so the service is built from it and driven by
        // hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());

        ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create()
                .startCommand(0, 1);
        assertTrue(ServiceInterface.isPushInitialized());
        // the connection is open; the server's answer to the registration gives the push uid and the register code
        assertTrue(ConnectionState.connection.get() > 0L);
        // The connection id kept in ConnectionState must match the one the client holds.
        assertEquals(JCoreInterface.getConnectionId(), ConnectionState.connection.get());
        long end = System.currentTimeMillis() + 10000;
        // A register code of -1 is waited out for up to 10 s as not yet answered; 0 is the success
        // expected next.
        while (Configs.getRegisterCode(app) == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, Configs.getRegisterCode(app));
        assertTrue(Configs.getUid() > 0L);
        // Destroying the service only clears the initialized flag; the stop below is what records
        // the service as stopped.
        service.destroy();
        assertFalse(ServiceInterface.isPushInitialized());

        ServiceInterface.stopPushService(app, 1);
        assertTrue(ServiceInterface.isServiceStopped(app));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, PushReceiver.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, AlarmReceiver.class)));
        // the stop command goes to the service
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceInterface.startPushService(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aRestartClearsARecordedStopSoResumeIfStoppedDoesNotStopTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // The stop is recorded by hand with no service running, so only the recorded flags are
        // exercised.
        ServiceInterface.setPushStopped(app, true);
        ServiceInterface.restartPushService(app);
        ServiceInterface.resumeIfStopped(app);
        assertFalse(ServiceInterface.isServiceStopped(app));
    }
}
