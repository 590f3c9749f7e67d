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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushServiceControlTest {

    @Test
    public void stoppedPushServiceIsNotStartedAgain() {
        Application app = RuntimeEnvironment.getApplication();

        ServiceInterface.startPushService(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());

        ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create()
                .startCommand(0, 1);
        assertTrue(ServiceInterface.isPushInitialized());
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
}
