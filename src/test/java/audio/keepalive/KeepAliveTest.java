/*
 * Robolectric tests of the keep-alive parts: the connection manager, the foreground
 * BumblebeeService, the guard service that binds it, and a DaemonService subclass. Each test
 * drives service lifecycles through ServiceController and idles the loopers so that posted work
 * runs. It then checks state codes, notifications, started services and broadcasts as recorded by
 * the shadow application. The first test uses the manager instance that already exists when the
 * test starts.
 */
package audio.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.realsil.sdk.audioconnect.keepalive.BumblebeeGuardService;
import com.realsil.sdk.audioconnect.keepalive.BumblebeeService;
import com.realsil.sdk.bbpro.keepalive.IBumblebee;
import com.realsil.sdk.support.base.DaemonService;

import org.junit.Before;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(AppTestRunner.class)
public class KeepAliveTest {

    /**
     * Public, static and empty so that Robolectric can instantiate a DaemonService without an
     * outer instance.
     */
    public static class Daemon extends DaemonService {
    }

    private Application app;
    private ShadowApplication shadowApp;
    private ShadowNotificationManager notifications;
    private ComponentName serviceName;
    /**
     * Read from the static instance, which already exists when setUp runs, as the first test
     * requires.
     */
    private BumblebeeConnectionManager startedManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        serviceName = new ComponentName(app, BumblebeeService.class);
        startedManager = BumblebeeConnectionManager.instance;
    }

    /** The config as TtsApplication.onCreate builds it. */
    private KeepAliveConfig appConfig() {
        KeepAliveConfig.ConfigBuilder builder = new KeepAliveConfig.ConfigBuilder();
        builder.enableKeepAlive();
        // FLAG_IMMUTABLE is set because recent platform levels reject a PendingIntent that does
        // not state its mutability.
        builder.setPendingIntent(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        builder.enableListenHfp();
        return builder.getConfig();
    }

    private boolean broadcast(String action) {
        // Searches every broadcast the shadow application recorded, so a matching send anywhere
        // earlier in the test also counts.
        return shadowApp.getBroadcastIntents().stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    @Test
    public void appStartBindsServiceBindsAgainWhenLostAndStartsIt() {
        // TtsApplication.onCreate started keep-alive: the config is published and the bind is under way.
        BumblebeeConnectionManager manager = startedManager;
        KeepAliveConfig config = manager.getConfig();
        // The state stays 258 until the main looper runs the queued connection callback. After the
        // idle below it is 259.
        assertEquals(258, manager.state);
        assertSame(config, BumblebeeService.sParams);
        assertTrue(config.isKeepAlive());
        // A second start with a fresh config is ignored, so the config from the first start stays
        // in place.
        manager.startKeepAlive(new KeepAliveConfig());
        assertSame(config, manager.getConfig());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(259, manager.state);
        assertTrue(BumblebeeConnectionManager.bumblebeeService.asBinder() instanceof BumblebeeService.ServiceBinder);

        // Calling the callback directly stands in for losing the service. The static binder is
        // cleared and the state becomes 257. Idling then lets the manager bind again and return to
        // 259.
        manager.connection.onServiceDisconnected(serviceName);
        assertNull(BumblebeeConnectionManager.bumblebeeService);
        assertEquals(257, manager.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(259, manager.state);
        assertNotNull(BumblebeeConnectionManager.bumblebeeService);

        // Clearing the list first makes getNextStartedService return the start made by
        // startKeepAliveService, not an earlier one.
        shadowApp.clearStartedServices();
        manager.startKeepAliveService();
        assertEquals(serviceName, shadowApp.getNextStartedService().getComponent());
    }

    @Test
    public void serviceGoesForegroundReportsAliveAndBroadcastsKeepAliveOnDestroy() {
        KeepAliveConfig config = appConfig();
        BumblebeeService.sParams = config;
        // Runs onCreate and then onStartCommand with start id 1. Together they must create the
        // channel and post the notification that carries the config's content intent.
        ServiceController<BumblebeeService> controller = Robolectric.buildService(BumblebeeService.class).create().startCommand(0, 1);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(BumblebeeService.CHANNEL_ID));
        assertSame(config.pendingIntent, notifications.getNotification(BumblebeeService.ID).contentIntent);
        // The alive report is sent from the service's own handler thread, so that looper must be
        // idled before the broadcast is recorded.
        shadowOf(controller.get().handlerThread.getLooper()).idle();
        assertTrue(broadcast("RTK_ACTION_ALIVE_REPORT"));

        // Started with nothing published (as after a restart): keep-alive is off, the notification goes.
        BumblebeeService.sParams = null;
        controller.startCommand(0, 2);
        assertNull(notifications.getNotification(BumblebeeService.ID));

        // Destroying the service must broadcast the keep-alive action, and a receiver for that
        // action must still be registered afterwards.
        controller.destroy();
        assertTrue(broadcast("com.realsil.sdk.action.KEEP_ALIVE"));
        assertTrue(shadowApp.hasReceiverForIntent(new Intent("com.realsil.sdk.action.KEEP_ALIVE")));
    }

    @Test
    public void guardBindsServiceByActionFinishesBindAndRestartsItWhenLost() {
        int[] finished = {0};
        // Any bind to BumblebeeService now connects to this stub, which counts onFinishBind calls.
        // After connecting, the guard must call it exactly once.
        shadowApp.setComponentNameAndServiceForBindService(serviceName, new IBumblebee.Stub() {
            @Override
            public void onFinishBind() {
                finished[0]++;
            }
        });
        ServiceController<BumblebeeGuardService> controller = Robolectric.buildService(BumblebeeGuardService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
        assertNotNull(notifications.getNotification(BumblebeeGuardService.ID).getSmallIcon());

        shadowApp.clearStartedServices();
        // Invoking the callback directly simulates a lost connection, and the guard must respond
        // by starting BumblebeeService again.
        controller.get().connection.onServiceDisconnected(serviceName);
        assertEquals(serviceName, shadowApp.getNextStartedService().getComponent());

        // With no service to bind, the guard has nothing to unbind when it goes.
        shadowOf(app.getPackageManager()).removeService(serviceName);
        // Unbinding now throws IllegalArgumentException, so destroy passes only if the guard, with
        // nothing bound, skips the unbind.
        shadowApp.setUnbindServiceShouldThrowIllegalArgument(true);
        Robolectric.buildService(BumblebeeGuardService.class).create().destroy();
    }

    @Test
    public void daemonServiceIsStickyAndCancelsItsNotification() {
        ServiceController<Daemon> controller = Robolectric.buildService(Daemon.class).create();
        // notificationId decides which notification is cancelled on destroy, so it is set to the
        // id posted just below.
        controller.get().notificationId = 7;
        app.getSystemService(NotificationManager.class).notify(7, new Notification.Builder(app, "channel_01").build());
        // Called directly with a null intent, as the system does when it restarts a sticky
        // service; the result must be START_STICKY.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
        controller.destroy();
        assertNull(notifications.getNotification(7));
    }
}
