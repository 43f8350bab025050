/*
 * Runs the launcher start under Robolectric against a local CarrierServer. The launch intent must
 * open Welcome, and follow asserts and builds whatever screen was started next. A first start goes
 * through the slides and ends on the home screen, with the slides marked done in the ScreenSlide
 * preferences. A later start opens the home screen only after the main looper has run its delayed
 * work.
 */
package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.slide.ScreenSlideActivity;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start from the launcher: Welcome, the slides on a first start, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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

    /**
     * Checks that the package's launcher intent names Welcome, then takes Welcome through setup
     * with that same intent.
     */
    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Welcome.class, launcher).setup().get();
    }

    private <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void assertHomeMenuShown(MainActivity home) {
        // The menu grid fills after setup, so the test waits for the first title view to exist
        // before reading it.
        Await.until(() -> home.findViewById(R.id.draggable_grid_view_pager).findViewById(R.id.vc_function_title) != null);
        TextView first = home.findViewById(R.id.draggable_grid_view_pager).findViewById(R.id.vc_function_title);
        assertEquals("我的門號", first.getText().toString()); // first default row of raw/add_function_list
    }

    @Test
    public void firstStartShowsTheSlidesThenTheHomeScreen() {
        Activity welcome = launch();
        assertTrue(welcome.isFinishing());
        ScreenSlideActivity slides = follow(ScreenSlideActivity.class);

        slides.findViewById(R.id.tv_slide).performClick(); // skip
        assertHomeMenuShown(follow(MainActivity.class));
        assertTrue(app.getSharedPreferences("ScreenSlide", 0).getBoolean("isEndSlide", false));
    }

    @Test
    public void laterStartOpensTheHomeScreenAfterTheDelay() {
        app.getSharedPreferences("ScreenSlide", 0).edit().putBoolean("isEndSlide", true).commit();
        Activity welcome = launch();
        // Nothing starts at once; the home screen opens only after 2000 ms of the main looper's
        // delayed work has run.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(welcome.isFinishing());
        assertHomeMenuShown(follow(MainActivity.class));
    }
}
