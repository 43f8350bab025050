/*
 * Puts the WidgetMainPage app widget on Robolectric's simulated home screen and checks the views
 * it renders when signed out, signed in, after a failed sign-in and after logout or reset, against
 * a CarrierServer whose data the tests change between refreshes. signIn writes the prefs the
 * widget reads, place creates the widget, and view and text read its current rendered layout.
 * awaitUsage polls until the usage label shows an expected value. Refreshes come from the widget's
 * own button, from the unlock broadcast or from other activities.
 */
package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.codec.Base64Util;
import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The home-screen widget (Widget/WidgetMainPage) as the system places it (APPWIDGET_UPDATE, so
 * onUpdate) and as the app's broadcasts and the widget's own buttons reach its onReceive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.WidgetService.class)
public class WidgetTest {
    private CarrierServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the placed widget; view and text use it, so place must run before either.
     */
    private int widget;

    @Before
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        // The shadow both creates widgets and returns the view each one is currently rendering.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What sign-in and unlock leave: the user token, the number (domainKey) and an access token. */
    private void signIn(String number) {
        // A user token the server issued for this number; failedLoginShowsDashes overwrites it
        // afterwards to make sign-in fail.
        PrefsHelper.putString(app, "UserToken", server.userTokenFor(number));
        PrefsHelper.putString(app, "domainKey", Base64Util.encode(number));
        PrefsHelper.putString(app, "Accesstoken", "A-from-the-last-unlock");
    }

    /** The widget put on the home screen: the system sends it APPWIDGET_UPDATE. */
    private void place() {
        // Creating the widget makes the system send it APPWIDGET_UPDATE, so the first refresh
        // starts here.
        widget = widgets.createWidget(WidgetMainPage.class, R.layout.widget_on_login);
    }

    private View view(int id) {
        // The widget's current layout is read again on each call, so the result is null when that
        // layout has no view with this id.
        return widgets.getViewFor(widget).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void awaitUsage(String shown) {
        // The null check covers layouts without the usage label, which can show while the widget
        // is switching between looks.
        Await.until(() -> view(R.id.tv_action_online_usage) != null && shown.equals(text(R.id.tv_action_online_usage)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(int index) {
        // Index 0 is the account of 0912345678 and index 1 that of 0987654321; changes made to
        // these maps are what the next refresh reports.
        return ((List<Map<String, Object>>) server.data().get("accounts")).get(index);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> traffic(int account) {
        return (Map<String, Object>) account(account).get("traffic");
    }

    /** The broadcast UnLockActivity.navigateByPageRoot sends after an unlock. */
    private void unlocked() {
        // Sent explicitly to WidgetMainPage with the action getResultFromLogined and showText
        // "0%".
        app.sendBroadcast(new Intent(app, WidgetMainPage.class).putExtra("showText", "0%").setAction("getResultFromLogined"));
    }

    @Test
    public void loggedOutWidgetOpensWelcome() {
        place();
        view(R.id.btn_widget_open_app).performClick();
        assertEquals(Welcome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInWidgetShowsTheRemainingDataAndRefreshes() {
        signIn("0912345678");
        place();
        // The first four digits are kept and every second digit after them is masked: 0912 3 4 5 6
        // 7 8 becomes 0912*4*6*8.
        assertEquals("0912*4*6*8", text(R.id.tv_user_phone_number));
        assertTrue(text(R.id.tv_date).matches("查詢時間：\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        // The rate is remaining divided by quota: 37.5 / 50 gives 75.00%.
        awaitUsage("37.50GB"); // quota 50 - used 12.5
        assertEquals("75.00%", text(R.id.tv_use_rate));

        traffic(0).put("totalamount", "20");
        view(R.id.button).performClick();
        // Used 20 of 50 leaves 30.00GB, which is 30 / 50 = 60.00%.
        awaitUsage("30.00GB");
        assertEquals("60.00%", text(R.id.tv_use_rate));
        assertEquals(View.VISIBLE, view(R.id.button).getVisibility());

        traffic(0).put("totalamount", "40");
        unlocked();
        // Used 40 of 50 leaves 10.00GB, which is 10 / 50 = 20.00%.
        awaitUsage("10.00GB");
        assertEquals("20.00%", text(R.id.tv_use_rate));
    }

    @Test
    public void logoutAndForgetPatternReturnTheWidgetToTheLoginLook() {
        signIn("0912345678");
        MyApplication.sessionState = 0; // Welcome has run
        place();
        awaitUsage("37.50GB");

        // Message 914 on MainActivity's itemHandler logs out; the widget changes to the layout
        // with the open-app button and the stored Accesstoken becomes "".
        Robolectric.buildActivity(MainActivity.class).setup().get().itemHandler.sendEmptyMessage(914); // 登出
        Await.until(() -> view(R.id.btn_widget_open_app) != null);
        assertEquals("", PrefsHelper.getString(app, "Accesstoken"));

        unlocked();
        awaitUsage("37.50GB");
        PrefsHelper.putString(app, "PatternLock", "set");
        // PageRoot 9999 is passed; confirming the forget-pattern dialog here also returns the
        // widget to the open-app layout.
        UnLockActivity lock = Robolectric.buildActivity(UnLockActivity.class, new Intent().putExtra("PageRoot", 9999)).setup().get();
        lock.findViewById(me.zhanghai.android.patternlock.R.id.pl_left_button).performClick(); // 忘記手勢
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> view(R.id.btn_widget_open_app) != null);
    }

    @Test
    public void failedLoginShowsDashes() {
        signIn("0912345678");
        PrefsHelper.putString(app, "UserToken", "U-stale");
        place();
        // With an out-of-date user token the refresh fails: dashes replace both values and the
        // progress bar is hidden again.
        awaitUsage("--GB");
        assertEquals("--%", text(R.id.tv_use_rate));
        assertEquals(View.GONE, view(R.id.widget_progressBar).getVisibility());
    }

    @Test
    public void bigQuotaShowsTheImageInsteadOfTheRateAndNoTrafficShowsDashes() {
        // 20 - 18 leaves 2.00GB, and with tginitialamount 9999 an image is shown in place of the
        // rate text.
        signIn("0987654321"); // quota 20, used 18, tginitialamount 9999
        place();
        awaitUsage("2.00GB");
        assertEquals(View.VISIBLE, view(R.id.img_use_rate).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_use_rate).getVisibility());

        Map<String, Object> traffic = traffic(1);
        // Without a traffic entry both values turn into dashes, and the rate text comes back in
        // place of the image.
        account(1).remove("traffic");
        view(R.id.button).performClick();
        awaitUsage("--GB");
        assertEquals("--%", text(R.id.tv_use_rate));
        assertEquals(View.VISIBLE, view(R.id.tv_use_rate).getVisibility());
        assertEquals(View.GONE, view(R.id.img_use_rate).getVisibility());

        account(1).put("traffic", traffic);
        view(R.id.button).performClick();
        awaitUsage("2.00GB");
        // With tginitialamount 9000 and 19 of 20 used, the rate text returns and shows 1 / 20 =
        // 5.00%.
        traffic.put("tginitialamount", "9000");
        traffic.put("totalamount", "19");
        view(R.id.button).performClick();
        awaitUsage("1.00GB");
        assertEquals("5.00%", text(R.id.tv_use_rate));
        assertEquals(View.VISIBLE, view(R.id.tv_use_rate).getVisibility());
        assertEquals(View.GONE, view(R.id.img_use_rate).getVisibility());
    }

    @Test
    public void refreshAfterTheLockoutResetShowsNoNumber() {
        signIn("0912345678");
        MyApplication.sessionState = 0;
        place();
        awaitUsage("37.50GB");
        // WrongPatternActivity's reset drops the number (domainKey) and tells the widget nothing
        Robolectric.buildActivity(WrongPatternActivity.class).setup().get().findViewById(R.id.btn_wrong_pattern).performClick();

        // Only a change from 37.50GB is awaited; the exact new value is not checked once the
        // number has been dropped.
        traffic(0).put("totalamount", "20");
        view(R.id.button).performClick();
        Await.until(() -> !text(R.id.tv_action_online_usage).equals("37.50GB"));
        assertEquals("", text(R.id.tv_user_phone_number));
        assertEquals(View.VISIBLE, view(R.id.button).getVisibility());
    }
}
