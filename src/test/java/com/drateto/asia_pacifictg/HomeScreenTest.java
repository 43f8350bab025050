/*
 * Robolectric tests of MainActivity, reached the way a launcher reaches it. start() prepares the
 * app, builds Welcome from the launch intent, advances 2000 ms and builds MainActivity from the
 * intent Welcome started. Each test first edits the server's data maps (app versions, banners,
 * marquee, startup coupons), then checks dialogs, started intents or server records. Menu routing
 * is driven by sending a type number to itemHandler and reading the intent it starts. The lock
 * gate depends on the stored PatternLock and WrongPattern values and on AppConfig.hasNetwork and
 * unlockRequired. Dialogs are found by their text, and click, Await.step and settle let queued
 * work run.
 */
package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.SignalReturn.InternetSpeed;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturn;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturnRoot;
import com.drateto.asia_pacifictg.StoreSearch.StoreSearchRoot;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPushHelper;

import carrier.CarrierServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The home screen (MainActivity) as Welcome opens it, against the stand-in carrier server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private CarrierServer server;
    private Application app;
    /**
     * Replaced by each start(), so pause, resume and destroy act on the latest home screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        // ranBefore is called once per test, while prepare is called again at every start().
        TestHost.ranBefore(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- version check ------------------------------------------------------------------

    @Test
    public void newerVersionAsksToUpdateAndOkOpensTheUpdatePageAndClosesTheApp() {
        // A latest version of 2.0 in the server's app data makes the version check ask for an
        // update.
        appData().put("latest", "2.0");
        MainActivity home = start();
        AlertDialog update = awaitDialog(R.string.msg_check_ver_20);
        click(update, DialogInterface.BUTTON_POSITIVE);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update page is the server's updateUrl.
        assertEquals(appData().get("updateUrl"), view.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCancelGoesOnAndAForcedUpdateOnlyExits() {
        appData().put("latest", "2.0");
        MainActivity home = start();
        // Cancel lets the start go on to the coupon dialog and three banners.
        click(awaitDialog(R.string.msg_check_ver_20), DialogInterface.BUTTON_NEGATIVE);
        awaitDialog(R.string.msg_coupon_title);
        Await.until(() -> home.imgBannerResult.size() == 3);
        assertFalse(home.isFinishing());

        // A minimum of 2.0 makes the update forced: there is no cancel button, and OK still opens
        // the page and ends the screen.
        appData().put("minimum", "2.0");
        MainActivity old = start();
        AlertDialog forced = awaitDialog(R.string.msg_check_ver_30);
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(forced, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertTrue(old.isFinishing());
    }

    // ---- banners, marquee ---------------------------------------------------------------

    @Test
    public void bannersShowTheServedImagesWithDotsThatFollowAndOpenTheirLinks() {
        // Threads alive before the screen starts, used at the end to pick out the gallery's own
        // scroll thread.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        MainActivity home = start();
        List<Map<String, Object>> banners = data("banners");
        Gallery gallery = home.findViewById(R.id.ski_banner_image);
        // Each served banner has a colour, which is compared with the centre pixel of the selected
        // image.
        Await.until(() -> colour(gallery.getSelectedView()) == Color.parseColor((String) banners.get(0).get("color")));
        ViewGroup dots = home.findViewById(R.id.ski_banner_indicator);
        assertEquals(banners.size(), dots.getChildCount());
        assertEquals(0, litDot(dots));

        int first = gallery.getSelectedItemPosition();
        Await.until(() -> gallery.getSelectedItemPosition() == first + 1); // auto-scroll, every 6 s
        assertEquals(Color.parseColor((String) banners.get(1).get("color")), colour(gallery.getSelectedView()));
        Await.until(() -> litDot(dots) == 1);

        // Clicking the selected item opens the second banner's link.
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(banners.get(1).get("link"), view.getDataString());

        controller.pause().stop().destroy(); // the auto-scroll ends with the screen
        // Passes only once no new thread named GalleryScrollThread is left after destroy.
        Await.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> !earlier.contains(thread)
                && thread.getClass().getSimpleName().equals("GalleryScrollThread")));
    }

    @Test
    public void marqueeRunsTheTitlesAndATapOpensThatLink() {
        MainActivity home = start();
        List<Map<String, Object>> marquee = data("marquee");
        ViewGroup line = home.findViewById(R.id.mainmenu_flo_marquee_container);
        Await.until(() -> line.getChildCount() > 0);
        TextView shown = line.getChildAt(0).findViewById(R.id.marquee_item);
        assertEquals(marquee.get(0).get("title"), shown.getText().toString());
        shown.performClick();
        // Lets the click's work run before the started intent is read.
        Await.step();
        assertEquals(marquee.get(0).get("link"), next().getDataString());
    }

    // ---- start-up coupons ---------------------------------------------------------------

    @Test
    public void startupCouponsShowTheCouponDialogToRedeemOrGoOn() {
        start();
        AlertDialog coupon = awaitDialog(R.string.msg_coupon_title);
        Map<String, Object> welcome = data("startupCoupons").get(0);
        // With one coupon, the server's message is shown as it is, and OK opens Coupon.
        assertEquals(welcome.get("message"), shadowOf(coupon).getMessage().toString());
        click(coupon, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Coupon.class.getName(), next().getComponent().getClassName());

        // With a second coupon, the messages become a numbered list joined by a newline.
        Map<String, Object> second = new java.util.HashMap<>(welcome);
        second.put("couid", "C2002");
        second.put("message", "再送您一份");
        data("startupCoupons").add(second);
        start();
        coupon = awaitDialog(R.string.msg_coupon_title);
        assertEquals("1." + welcome.get("message") + "\n2.再送您一份", shadowOf(coupon).getMessage().toString());
        // Cancel closes the dialog without starting anything.
        click(coupon, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(coupon.isShowing());
        assertNull(next());

        data("startupCoupons").clear();
        MainActivity home = start();
        // With no coupons, the test waits for the marquee and then settles, so a late coupon
        // dialog would have appeared by now; none does.
        Await.until(() -> home.lstMarquee.size() > 0);
        settle();
        assertNull(shown(R.string.msg_coupon_title));
    }

    @Test
    public void couponFailureOpensTheSuspendScreenOn9998ElseShowsTheServerMessage() {
        // For a token the server rejects, the server's message appears in a plain dialog, and OK
        // opens nothing.
        PrefsHelper.putString(app, "Accesstoken", "A-expired"); // a session the server no longer knows
        start();
        AlertDialog failure = awaitDialog(R.string.msg_normal_title);
        assertEquals("登入逾時，請重新登入", shadowOf(failure).getMessage().toString());
        click(failure, DialogInterface.BUTTON_POSITIVE);
        assertNull(next());

        server.stop(); // unreachable: the version check goes on to banners and coupons, which fail with 9998
        start();
        // Waited for, since the start comes only after the failed requests.
        Intent suspend = awaitStarted();
        assertEquals(SuspendServiceAnnouncement.class.getName(), suspend.getComponent().getClassName());
    }

    // ---- push consent, reception report -------------------------------------------------

    @Test
    public void firstStartAsksPushConsentOnceAndRegistersTheAnswer() {
        // Without mFristOpenFlag the start counts as the first one.
        PrefsHelper.remove(app, "mFristOpenFlag");
        start();
        AlertDialog consent = awaitDialog(R.string.msg_push_title);
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty()); // the token is registered
        String deviceId = MMPushHelper.getSP_deviceId(app);
        // Declining is sent to the server as isReceive N for this device.
        click(consent, DialogInterface.BUTTON_NEGATIVE);
        Await.until(() -> "N".equals(server.device(deviceId).get("isReceive")));
        assertEquals(AppConfig.serverHost, server.device(deviceId).get("token"));

        // A second start does not ask again.
        start();
        assertNull(shown(R.string.msg_push_title));
    }

    @Test
    public void signedInHomeSendsTheUnsentSignalReportsAndStampsThem() {
        // Two saved reports. In the history map the second one has an empty sent stamp, so only it
        // is unsent.
        PrefsHelper.putString(app, "allHistoryItem", "{\"reportlist\":[{\"cellid\":\"1101\",\"reportdate\":\"20261201100000000\"},"
                + "{\"cellid\":\"1102\",\"reportdate\":\"20261202100000000\"}]}");
        PrefsHelper.putString(app, "allHistoryString", "{\"您已於2026/12/01 10:00:00回報資訊。\":\"2026/12/01 10:00:01\","
                + "\"您已於2026/12/02 10:00:00回報資訊。\":\"\"}");
        data("banners").subList(1, 3).clear(); // one banner: no auto-scroll while the screen pauses and resumes
        start();
        MainActivity.bSaveHistory = true; // what the unlock leaves when the user signs in
        controller.pause().resume(); // back on the home screen
        // Done once no empty stamp is left in the stored history.
        Await.until(() -> !PrefsHelper.getString(app, "allHistoryString").contains("\"\""));
        List<?> sent = null;
        // Keeps the last receptionreport call the server received; it must hold only cell 1102.
        for (Map<String, Object> report : server.reports) {
            if ("receptionreport".equals(report.get("call"))) {
                sent = (List<?>) report.get("reportlist");
            }
        }
        assertEquals(1, sent.size());
        assertEquals("1102", ((Map<?, ?>) sent.get(0)).get("cellid"));
    }

    // ---- menu routing -------------------------------------------------------------------

    @Test
    public void tapOnAMenuIconOpensItsFunctionThroughTheLockGate() {
        MainActivity home = home();
        ViewGroup grid = home.findViewById(R.id.draggable_grid_view_pager);
        View cell = grid.getChildAt(0); // 我的門號; no pattern lock set yet
        long now = SystemClock.uptimeMillis();
        // The cell's centre in the grid's coordinates, less the grid's horizontal scroll.
        float x = cell.getLeft() - grid.getScrollX() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN is action 0 and UP is 1, so the event times are now and now + 50: UP comes 50
            // ms after DOWN.
            MotionEvent event = MotionEvent.obtain(now, now + 50 * action, action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        Await.step();
        // With no pattern lock set, the first cell leads to Login.
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void lockGateSendsToWrongPatternUnlockOrTheTarget() {
        MainActivity home = home();
        PrefsHelper.putString(app, "PatternLock", "pattern");
        // A pattern is set but the session is not unlocked, so type 1 goes to UnLockActivity with
        // PageRoot 1.
        assertOpens(home, 1, UnLockActivity.class, 1);
        AppConfig.hasNetwork = true; // unlocked this session
        assertOpens(home, 1, WebviewUtil.class, 1);
        AppConfig.unlockRequired = true; // a web page reported AuthFail
        assertOpens(home, 1, UnLockActivity.class, 1);
        PrefsHelper.putString(app, "WrongPattern", "5");
        // The stored WrongPattern value 5 sends the user to WrongPatternActivity, with no
        // PageRoot.
        assertOpens(home, 1, WrongPatternActivity.class, null);

        PrefsHelper.remove(app, "WrongPattern");
        start(); // a pattern is set: the home screen opens gthome behind the lock
        Intent gthome = next();
        assertEquals(UnLockActivity.class.getName(), gthome.getComponent().getClassName());
        // The opened gthome page carries PageRoot 14.
        assertEquals(14, gthome.getIntExtra("PageRoot", 0));
    }

    @Test
    public void eachTypeOpensItsScreenOrPageOnce() {
        MainActivity home = home();
        assertOpens(home, 3, WebviewUtil.class, 3); // a web page without the lock
        assertOpens(home, 8, SignalReturnRoot.class, null);
        assertOpens(home, 803, InternetSpeed.class, null);
        assertOpens(home, 904, GCMOverviewQ3.class, null);
        assertOpens(home, 906, StoreSearchRoot.class, null);
        assertOpens(home, 908, AppVerInfo.class, null);
        assertOpens(home, 909, GTChat.class, null);
        assertOpens(home, 306, Coupon.class, null);
        // 301 opens EmbeddedWebView with a title and the onlineapply page type.
        home.itemHandler.sendEmptyMessage(301);
        Await.step();
        Intent embedded = next();
        assertEquals(EmbeddedWebView.class.getName(), embedded.getComponent().getClassName());
        assertEquals(home.getString(R.string.home_only_news), embedded.getStringExtra("PageTitle"));
        assertEquals("onlineapply", embedded.getStringExtra("PageType"));
        // 16 opens an https link in a browser.
        home.itemHandler.sendEmptyMessage(16);
        Await.step();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://"));

        // The types from here on need a pattern lock and an unlocked session.
        PrefsHelper.putString(app, "PatternLock", "pattern");
        AppConfig.hasNetwork = true; // unlocked this session
        assertOpens(home, 801, SignalReturn.class, null);
        assertOpens(home, 903, EditLockActivity.class, null);
        assertOpens(home, 911, DeleteNumber.class, null);
        assertOpens(home, 913, ChatAppSatisfy.class, null);
        assertOpens(home, 105, WebviewUtil.class, 105);
        assertOpens(home, 215, WebviewUtil.class, 215);
        assertOpens(home, 703, WebviewUtil.class, 703);
    }

    @Test
    public void payAppAndLoginQuestionAskFirst() {
        MainActivity home = home();
        // 15 asks first, and OK opens the payBill deep link.
        home.itemHandler.sendEmptyMessage(15);
        click(awaitDialog(R.string.msg_ask_open_gtpay), DialogInterface.BUTTON_POSITIVE);
        assertEquals("gtpay://event_action/payBill", next().getDataString());

        // 802 asks whether to sign in; declining still opens InternetSpeed.
        home.itemHandler.sendEmptyMessage(802);
        click(awaitDialog(R.string.msg_ask_login), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(InternetSpeed.class.getName(), next().getComponent().getClassName());
        PrefsHelper.putString(app, "PatternLock", "pattern");
        AppConfig.hasNetwork = true;
        // After signing in and unlocking, accepting opens InternetSpeed too.
        home.itemHandler.sendEmptyMessage(802);
        click(awaitDialog(R.string.msg_ask_login), DialogInterface.BUTTON_POSITIVE);
        assertEquals(InternetSpeed.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storeDmIsDownloadedAndOffersToOpen() throws Exception {
        MainActivity home = home();
        // The first 303 asks for a permission with request code 100, and no download dialog
        // appears yet.
        home.itemHandler.sendEmptyMessage(303);
        Await.step();
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(shown(R.string.msg_download_file));

        TestHost.answerPermissions(home, true); // allowed: the download starts at once
        click(awaitDialog(R.string.msg_download_file), DialogInterface.BUTTON_NEGATIVE);
        home.itemHandler.sendEmptyMessage(303); // allowed before: the tap downloads
        // OK opens the saved PDF through a content URI.
        click(awaitDialog(R.string.msg_download_file), DialogInterface.BUTTON_POSITIVE);
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.aptg.gtapp.provider/downloads/aptg.pdf", open.getDataString());
        // The file saved under the downloads folder begins with the PDF header %PDF.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "APTG/aptg.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "US-ASCII").startsWith("%PDF"));
    }

    @Test
    public void blockedTypesShowWhyAndOpenNothing() {
        MainActivity home = home();
        PrefsHelper.putString(app, "PatternLock", "pattern");
        AppConfig.hasNetwork = true;
        // The fields are set in turn; offlineMode stays on for the last three types.
        AppConfig.pendingRequests.add("2"); // a company number's blocked functions
        assertBlocked(home, 2, R.string.msg_company_user_cant_use);
        AppConfig.pendingRequests.clear();
        AppConfig.statusText = "20"; // its payment type
        assertBlocked(home, 201, R.string.msg_paymenttype_not_enough);
        AppConfig.statusText = "";
        AppConfig.versionText = "3G";
        assertBlocked(home, 204, R.string.msg_paymenttype_not_enough);
        AppConfig.offlineMode = true; // an X-role number: no roaming
        assertBlocked(home, 213, R.string.msg_roaming_is_x_role);
        assertBlocked(home, 703, R.string.msg_roaming_is_x_role);
        assertBlocked(home, 7, R.string.msg_roaming_is_x_role);
    }

    @Test
    public void roamingOpensThePageTheServerGivesTheSignedInNumber() throws Exception {
        MainActivity home = home();
        PrefsHelper.putString(app, "PatternLock", "pattern");
        AppConfig.hasNetwork = true;
        PrefsHelper.putString(app, "Accesstoken", "A-expired");
        // An expired token makes type 7 show an error dialog and open nothing.
        home.itemHandler.sendEmptyMessage(7);
        click(awaitDialog(R.string.msg_no_error), DialogInterface.BUTTON_POSITIVE);
        assertNull(next());

        // A real sign-in through the server's REST calls gives a token for which type 7 opens
        // WebviewUtil at the server's roamIndexUrl.
        PrefsHelper.putString(app, "Accesstoken", signIn("0912345678", "A123456789"));
        home.itemHandler.sendEmptyMessage(7);
        Intent roam = awaitStarted();
        assertEquals(WebviewUtil.class.getName(), roam.getComponent().getClassName());
        assertEquals(server.data().get("roamIndexUrl"), roam.getStringExtra("EXTRA_KEY_URL"));
    }

    @Test
    public void logoutClearsTheSessionTellsTheWidgetAndSaysSo() {
        MainActivity home = home();
        PrefsHelper.putString(app, "Accesstoken", "A-session");
        AppConfig.hasNetwork = true;
        MainActivity.bSaveHistory = true;
        // 914 logs out: the token is cleared, hasNetwork and bSaveHistory are reset, and the last
        // broadcast goes to WidgetMainPage with action getResultFromLogout.
        home.itemHandler.sendEmptyMessage(914);
        awaitDialog(R.string.msg_logout_successfully);
        assertEquals("", PrefsHelper.getString(app, "Accesstoken"));
        assertFalse(AppConfig.hasNetwork);
        assertFalse(MainActivity.bSaveHistory);
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("getResultFromLogout", told.getAction());
        assertEquals(WidgetMainPage.class.getName(), told.getComponent().getClassName());
    }

    @Test
    public void emulatorIsOnlyWarnedAbout() {
        // A build fingerprint like an emulator's brings a warning with OK only; the start then
        // goes on to the coupon dialog.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/7:userdebug/test-keys");
        MainActivity home = start();
        AlertDialog warning = TestHost.shownAlert("提醒您，為了提升交易安全，請於可信任之實體裝置上安裝本系統。");
        assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(warning, DialogInterface.BUTTON_POSITIVE);
        assertFalse(warning.isShowing());
        awaitDialog(R.string.msg_coupon_title); // the start goes on
        assertFalse(home.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------

    /** Starts the app as a launcher does on a new process: Welcome, then the home screen after its delay. */
    private MainActivity start() {
        TestHost.prepare(app);
        for (int i = 0; i < 40; i++) {
            Await.step(); // a banner move of the last process still under way ends
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Welcome.class, launcher).setup();
        // 2000 ms of virtual time lets Welcome's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        return controller.get();
    }

    /** The home screen once its start-up requests are answered and the coupon dialog is closed. */
    private MainActivity home() {
        MainActivity home = start();
        // Closes the coupon dialog and waits for the marquee, so later handler messages meet a
        // settled screen.
        click(awaitDialog(R.string.msg_coupon_title), DialogInterface.BUTTON_NEGATIVE);
        Await.until(() -> home.lstMarquee.size() > 0);
        return home;
    }

    /**
     * Sends type to itemHandler and expects one started intent for screen. PageRoot must equal
     * pageRoot, or be absent when pageRoot is null; the final assertNull fails if a second screen
     * was started.
     */
    private void assertOpens(MainActivity home, int type, Class<? extends Activity> screen, Integer pageRoot) {
        home.itemHandler.sendEmptyMessage(type);
        Await.step();
        Intent opened = next();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        if (pageRoot == null) {
            assertFalse(opened.hasExtra("PageRoot"));
        } else {
            assertEquals(pageRoot.intValue(), opened.getIntExtra("PageRoot", 0));
        }
        assertNull(next());
    }

    /**
     * OK on the reason dialog must start nothing.
     */
    private void assertBlocked(MainActivity home, int type, int message) {
        home.itemHandler.sendEmptyMessage(type);
        click(awaitDialog(message), DialogInterface.BUTTON_POSITIVE);
        assertNull(next());
    }

    /** Signs a number in at the stand-in as the login and unlock screens do; returns the access token. */
    private String signIn(String number, String id) throws Exception {
        // Four calls: login by number and id gives a first token; sendsms asks for a code; the
        // code the server issued for that number gives a user token; geslogin with that user token
        // gives the session token.
        String login = call("GET", "login/mdn/" + number + "/personalid/" + id, "", null).getString("accesstoken");
        call("POST", "sendsms", login, "");
        String user = call("GET", "sendsms/validcode/" + server.smsCodeFor(number), login, null).getString("usertoken");
        return call("POST", "geslogin/", "", "{\"usertoken\":\"" + user + "\"}").getString("accesstoken");
    }

    private JSONObject call(String method, String path, String token, String body) throws Exception {
        // The token goes in the accesstoken header and is empty for calls made without one.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "APTGMobileWeb/rest/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("accesstoken", token);
        // Only calls with a body write one; a reply that is not 2xx makes getInputStream throw and
        // fails the test.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitStarted() {
        // peek leaves the intent queued so that next() can take it.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    private AlertDialog awaitDialog(int text) {
        Await.until(() -> shown(text) != null);
        return shown(text);
    }

    private AlertDialog shown(int text) {
        return TestHost.shownAlert(app.getString(text));
    }

    /**
     * A step after the click lets the button's work run before the test goes on.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        Await.step();
    }

    /** Lets what is still on its way arrive, for checks that something did not happen. */
    private static void settle() {
        // 25 rounds of a step and a 20 ms sleep, about half a second, let replies from other
        // threads arrive and post their work.
        for (int i = 0; i < 25; i++) {
            Await.step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int colour(View view) {
        if (view == null) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // Alpha is forced to 0xFF so the value compares with Color.parseColor of a six-digit
        // colour, which is opaque: 0x00336699 becomes 0xFF336699. A null view gives 0, which no
        // opaque colour equals.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }

    private static int litDot(ViewGroup dots) {
        // Index of the first dot whose indicator_on child is visible, or -1 if none is.
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).findViewById(R.id.indicator_on).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> appData() {
        // The server's app map; the version tests write latest and minimum into it before calling
        // start().
        return (Map<String, Object>) server.data().get("app");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> data(String key) {
        return (List<Map<String, Object>>) server.data().get(key);
    }
}
