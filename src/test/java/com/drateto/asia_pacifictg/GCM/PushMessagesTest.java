package com.drateto.asia_pacifictg.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.Login.Login;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mm.android.pushlibrary.BuildConfig;
import com.mm.android.pushlibrary.MMPushHelper;
import com.mm.android.pushlibrary.util.AppUtils;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** Push messages against the stand-in push server: registration, list, detail, settings, notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A later start from the launcher: Welcome sets up the push library, then the home screen. */
    private MainActivity home() {
        app.getSharedPreferences("ScreenSlide", 0).edit().putBoolean("isEndSlide", true).commit();
        Robolectric.buildActivity(Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return open(MainActivity.class);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void homeScreenRegistersTheDeviceAndSignInUpdatesItsNumber() {
        MainActivity home = home();
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty());
        String deviceId = MMPushHelper.getSP_deviceId(app);
        Map<String, Object> device = server.pushDevice(deviceId);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), device.get("token"));

        home.startActivity(new Intent(home, Login.class));
        Login login = open(Login.class);
        ((EditText) login.findViewById(R.id.layout_my_number).findViewById(R.id.value)).setText("0912345678");
        ((EditText) login.findViewById(R.id.layout_id).findViewById(R.id.value)).setText("A123456789");
        login.findViewById(R.id.btn_login_submit).performClick();
        Await.until(() -> "0912345678".equals(device.get("domainKey")));
        assertEquals("Y", device.get("isReceive"));
        assertEquals(deviceId, MMPushHelper.getSP_deviceId(app));
    }

    /** PH002 for a device the push server no longer knows (D0000) registers it anew (PH001). */
    @Test
    public void anUnknownDeviceRegistersAgain() {
        AppUtils.getPreferences(app).edit().putString(BuildConfig.SP_KEY_OF_DEVICE_ID, "D-forgotten").commit();
        home();
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).matches("|D-forgotten"));
        assertTrue(server.pushDevice(MMPushHelper.getSP_deviceId(app)) != null);
    }
}
