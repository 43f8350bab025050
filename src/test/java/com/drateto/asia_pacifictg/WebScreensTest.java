/*
 * Drives the app's extra web screens, the version screen and the fast-login screen under
 * Robolectric against a CarrierServer, checking which URL each web view loads, which dialog text
 * appears and which activity is started next. Every test gets its own server from setUp, which
 * then prepares the app through TestHost, resets the static session state and initialises
 * HttpUtils from AppConfig's base URL; tearDown stops that server. Screens are opened, links
 * followed and dialogs answered through WebPageTest's static helpers, while next, text and tap
 * read launches, read labels and click views.
 */
package com.drateto.asia_pacifictg;

import static com.drateto.asia_pacifictg.WebPageTest.link;
import static com.drateto.asia_pacifictg.WebPageTest.message;
import static com.drateto.asia_pacifictg.WebPageTest.ok;
import static com.drateto.asia_pacifictg.WebPageTest.open;
import static com.drateto.asia_pacifictg.WebPageTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.GCM.GCMTelegraph;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.codec.Base64Util;
import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

/** The web screens beside WebviewUtil, the version screen and fast-login management, as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before HttpUtils.init, so AppConfig.getBaseUrl is read after pointAppHere has
        // run.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        // sessionState is static on MyApplication, so it is reset for each test rather than
        // carried over from an earlier one.
        MyApplication.sessionState = 0; // Welcome's part
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test's setUp starts a fresh server with fresh data.
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns and gives null when none is queued, so
     * calls must follow launches in order and one launch cannot be read twice.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Casts to TextView, so an id that is missing from the screen gives a NullPointerException and
     * a view of another type gives a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * performClick returns as soon as the listener does; the Await.step after it makes every
     * assertion that follows a tap run after that step.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Await.step();
    }

    @Test
    public void embeddedPageWithTitleAndApplyOnline() {
        String vip = "https://www.telecom.example/vip";
        // PageType "1" together with PageTitle is the case where the title bar and the
        // apply-online row are both expected to show.
        EmbeddedWebView screen = open(EmbeddedWebView.class, new Intent(app, EmbeddedWebView.class)
                .putExtra("PageUrl", vip).putExtra("PageTitle", "GT VIP").putExtra("PageType", "1"));
        assertEquals(vip, shadowOf(web(screen)).getLastLoadedUrl());
        assertEquals("GT VIP", text(screen, R.id.action_bar_title));
        // A link followed inside the page is loaded by the same web view, so getLastLoadedUrl
        // moves to vip + "/plans" and no activity is started.
        link(screen, vip + "/plans"); // links stay in the screen
        assertEquals(vip + "/plans", shadowOf(web(screen)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_applyonline).getVisibility());
        assertEquals(screen.getString(R.string.home_applyonline), text(screen, R.id.btn_applyonline));
        tap(screen, R.id.btn_applyonline);
        Intent apply = next();
        assertEquals(WebviewUtil.class.getName(), apply.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a launch without PageRoot fails this check instead of
        // passing by accident.
        assertEquals(901, apply.getIntExtra("PageRoot", 0));
        assertTrue(screen.isFinishing());

        // Without PageTitle and PageType, both the action bar and the apply-online row are
        // expected to be GONE.
        EmbeddedWebView plain = open(EmbeddedWebView.class, new Intent(app, EmbeddedWebView.class).putExtra("PageUrl", vip));
        assertEquals(View.GONE, plain.findViewById(R.id.layout_action_bar).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.layout_applyonline).getVisibility());
        // A page title of "404 Error", reported through the WebChromeClient, makes the screen
        // start SuspendServiceAnnouncement.
        shadowOf(web(plain)).getWebChromeClient().onReceivedTitle(web(plain), "404 Error");
        assertEquals(SuspendServiceAnnouncement.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void chatAsksTheServerForItsPageAndAsksBeforeLeaving() {
        GTChat chat = open(GTChat.class, new Intent(app, GTChat.class));
        // The chat URL arrives from the server asynchronously, so the test polls until the web
        // view has loaded something before comparing.
        Await.until(() -> shadowOf(web(chat)).getLastLoadedUrl() != null);
        assertEquals(server.data().get("chatClientUrl"), shadowOf(web(chat)).getLastLoadedUrl());
        // The dialog the screen showed while fetching must have been closed by the time the page
        // is loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        tap(chat, R.id.action_bar_left_btn);
        assertEquals(chat.getString(R.string.msg_leave_chat), message());
        ok();
        assertTrue(chat.isFinishing());

        // With a PatternLock stored, the chat screen is expected to send the user to
        // UnLockActivity with PageRoot 909 and finish itself.
        PrefsHelper.putString(app, "PatternLock", "pattern-sha1"); // locked and not unlocked yet
        GTChat locked = open(GTChat.class, new Intent(app, GTChat.class));
        Intent unlock = next();
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(909, unlock.getIntExtra("PageRoot", 0));
        assertTrue(locked.isFinishing());
    }

    @Test
    public void surveyPageCarriesTheNumberAndAsksBeforeLeaving() {
        String domainKey = Base64Util.encode("0912345678"); // as sign-in stores it
        PrefsHelper.putString(app, "domainKey", domainKey);
        ChatAppSatisfy survey = open(ChatAppSatisfy.class, new Intent(app, ChatAppSatisfy.class));
        // The stored domainKey is Base64-encoded a second time for phoneNo, so for 0912345678 the
        // URL carries encode(encode("0912345678")), followed by AoSid=1.
        assertEquals("https://service.example/ChatAPPSatisfy.aspx?phoneNo=" + Base64Util.encode(domainKey) + "&AoSid=1",
                shadowOf(web(survey)).getLastLoadedUrl());
        assertEquals(survey.getString(R.string.home_chat_app_satisfy), text(survey, R.id.action_bar_title));
        // The right button asks msg_leave_chat_app_satisfy and, once confirmed, starts
        // MainActivity; the left button asks again and, once confirmed, finishes the survey.
        tap(survey, R.id.action_bar_right_btn);
        assertEquals(survey.getString(R.string.msg_leave_chat_app_satisfy), message());
        ok();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        tap(survey, R.id.action_bar_left_btn);
        ok();
        assertTrue(survey.isFinishing());
    }

    @Test
    public void tenTapsOnThePushTokenToggleTheWhiteList() {
        GCMTelegraph.init(app); // Welcome's part, then MainActivity's push registration
        String domainKey = Base64Util.encode("0912345678");
        PrefsHelper.putString(app, "domainKey", domainKey);
        MainActivity.bSaveHistory = true;
        // Only onRSSuccess sets done, so each pass waits until the server has accepted that call;
        // the second pass runs with the device id stored by the first.
        for (int start = 0; start < 2; start++) { // registered (PH001) at a first start, updated (PH002) at the next
            boolean[] done = {false};
            MMPush.getInstance().PH_RegUpdatePushService("11", "fcm-token", Base64Util.encode(domainKey), "Y", new ConnectionRSListener() {
                @Override public void onRSSuccess(RespObject r) { done[0] = true; }
                @Override public void onRSFail(RespObject r) { }
                @Override public void onRSException(Exception e) { }
            });
            Await.until(() -> done[0]);
        }
        // The device id stored by the registration, which the version screen shows and by which
        // the server's whitelist entry is looked up.
        String device = MMPushHelper.getSP_deviceId(app);

        AppVerInfo info = open(AppVerInfo.class, new Intent(app, AppVerInfo.class));
        View version = info.findViewById(R.id.layout_app_ver);
        View token = info.findViewById(R.id.layout_access_token);
        assertEquals("v1.0", ((TextView) version.findViewById(R.id.value)).getText().toString());
        // The access-token row shows access_token_format filled with the device id first and the
        // FCM token second.
        assertEquals(String.format(info.getString(R.string.access_token_format), device, "fcm-token"),
                ((TextView) token.findViewById(R.id.value)).getText().toString());
        // Each pass gives nine taps that change nothing on the server, then a tenth that sends the
        // switch: isWhitelist goes from "N" to "Y" with msg_add_white_list, then from "Y" to "N"
        // with msg_remove_white_list.
        for (String flag : new String[] {"Y", "N"}) {
            for (int i = 0; i < 9; i++) {
                token.performClick();
            }
            assertEquals(flag.equals("Y") ? "N" : "Y", server.pushDevice(device).get("isWhitelist"));
            token.performClick();
            // Polls because the whitelist change goes to the server first and the confirming
            // message only appears once it has replied.
            Await.until(() -> info.getString(flag.equals("Y") ? R.string.msg_add_white_list : R.string.msg_remove_white_list).equals(message()));
            assertEquals(flag, server.pushDevice(device).get("isWhitelist"));
            ok();
        }
    }

    @Test
    public void fastLoginSwitchStoresItsFlagWarnsWithoutBiometricsAndOpensTheLockEditor() {
        // The shadow lets the test choose what the screen's BiometricManager reports before each
        // screen is opened.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // With no biometrics enrolled the toggle stays enabled: turning it on still stores "YES"
        // and shows the biometrics_without_setting warning.
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        FastLoginManagementActivity screen = open(FastLoginManagementActivity.class, new Intent(app, FastLoginManagementActivity.class));
        CheckBox toggle = screen.findViewById(R.id.toggle_fast_login);
        assertTrue(toggle.isEnabled());
        toggle.performClick();
        assertEquals("YES", PrefsHelper.getString(app, "fingerprintFlag"));
        assertEquals(screen.getString(R.string.biometrics_without_setting), message());
        ok();
        toggle.performClick();
        assertEquals("NO", PrefsHelper.getString(app, "fingerprintFlag"));
        tap(screen, R.id.layout_edit_lock);
        assertEquals(EditLockActivity.class.getName(), next().getComponent().getClassName());

        // 0 is BiometricManager.BIOMETRIC_SUCCESS, so this screen shows no warning when the toggle
        // is turned on.
        biometrics.setAuthenticatorType(0); // set up: no warning; the stored flag shows
        FastLoginManagementActivity again = open(FastLoginManagementActivity.class, new Intent(app, FastLoginManagementActivity.class));
        ((CheckBox) again.findViewById(R.id.toggle_fast_login)).performClick();
        assertFalse(again.getString(R.string.biometrics_without_setting).equals(message()));
        // A freshly opened screen reads the flag stored by the click above, so its toggle starts
        // checked.
        assertTrue(open(FastLoginManagementActivity.class, new Intent(app, FastLoginManagementActivity.class))
                .<CheckBox>findViewById(R.id.toggle_fast_login).isChecked());

        // When authentication cannot be performed at all, the toggle is expected to be disabled.
        biometrics.setCanAuthenticate(false); // no hardware
        assertFalse(open(FastLoginManagementActivity.class, new Intent(app, FastLoginManagementActivity.class))
                .<CheckBox>findViewById(R.id.toggle_fast_login).isEnabled());
    }
}
