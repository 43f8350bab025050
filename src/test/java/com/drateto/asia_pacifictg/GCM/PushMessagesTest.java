/*
 * Robolectric tests that run the push-message screens against a CarrierServer made for each test,
 * checking both what the screens show and what the server recorded for the device. setUp starts
 * the server and prepares the app; tearDown ends the test threads before it stops the server.
 * Helpers set up the state a test needs: home() follows the launcher path through Welcome, and
 * signedIn() writes the stored sign-in and lock values. rows, titles and alert read the list and
 * the dialogs back. The server's state is read through server.pushDevice and server.data, and some
 * tests edit those maps before a screen loads.
 */
package com.drateto.asia_pacifictg.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.AppVerInfo;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.mm.android.pushlibrary.BuildConfig;
import com.mm.android.pushlibrary.MMPush;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.codec.Base64Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Push messages against the stand-in push server: registration, list, detail, settings, notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Made afresh in setUp and stopped in tearDown, so no device record or data edit carries over
     * from one test to the next.
     */
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to start, and pointAppHere is called on the result before any screen is
        // built.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
    }

    @After
    public void tearDown() {
        // Threads are ended before server.stop, so the server outlives any work the test left
        // running.
        TestHost.endThreads();
        server.stop();
    }

    /** A later start from the launcher: Welcome sets up the push library, then the home screen. */
    private MainActivity home() {
        // Marks the slide introduction as finished so that Welcome goes on to the home screen;
        // commit writes it before Welcome is built.
        app.getSharedPreferences("ScreenSlide", 0).edit().putBoolean("isEndSlide", true).commit();
        Robolectric.buildActivity(Welcome.class).setup();
        // Advances the main looper by 2000 ms of virtual time so that Welcome's delayed start of
        // MainActivity takes place; open then finds that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return open(MainActivity.class);
    }

    /**
     * Takes the next started intent, checks that it names type, and builds the screen from that
     * same intent so its extras reach the activity; if nothing was started, next is null and the
     * test fails on getComponent.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Signed in with a pattern lock and unlocked, as after UnLockActivity; the push library set up. */
    private void signedIn() {
        // Writes what the screens read for a signed-in, unlocked user: a PatternLock value, the
        // number Base64-encoded as domainKey, hasNetwork true and sessionState 0.
        // GCMTelegraph.init then runs with those values in place.
        PrefsHelper.putString(app, "PatternLock", "pattern-sha1");
        PrefsHelper.putString(app, "domainKey", Base64Util.encode("0912345678"));
        AppConfig.hasNetwork = true;
        MyApplication.sessionState = 0;
        GCMTelegraph.init(app);
    }

    /**
     * Keeps only children that hold a tv_title, so rows without one, such as a footer, are
     * skipped; only the rows the RecyclerView has laid out are seen, not every adapter item.
     */
    private static List<View> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.gcm_recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows.add(view.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The last message dialog shown (the loading dialogs left aside). */
    private static AlertDialog alert() {
        // Walks the shown dialogs newest first and skips ProgressDialog, which is itself an
        // AlertDialog subclass; returns null when no dialog matches.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String dialogMessage() {
        // Null when no message dialog has been shown; otherwise the message of the newest one as
        // text.
        return alert() == null ? null : String.valueOf(shadowOf(alert()).getMessage());
    }

    /** A finger drawn leftwards across three quarters of the row. */
    private static void swipeLeft(View row) {
        // The finger starts 5 px inside the right edge at mid-height and ends three quarters of
        // the width to the left; for a 400 px row at x 0 it goes from 395 to 95. The events go to
        // the parent RecyclerView, in the coordinates from getLocationOnScreen.
        RecyclerView list = (RecyclerView) row.getParent();
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float x = at[0] + row.getWidth() - 5;
        float y = at[1] + row.getHeight() / 2f;
        float to = x - row.getWidth() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        // DOWN, then MOVE 100 ms later and UP at 200 ms, all sharing the downTime t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void homeScreenRegistersTheDeviceAndSignInUpdatesItsNumber() {
        MainActivity home = home();
        // Welcome's set-up of the push library stores a device id; that id is the key of the
        // server's device record.
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty());
        String deviceId = MMPushHelper.getSP_deviceId(app);
        Map<String, Object> device = server.pushDevice(deviceId);
        // The record holds this process's Firebase token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), device.get("token"));

        home.startActivity(new Intent(home, Login.class));
        Login login = open(Login.class);
        ((EditText) login.findViewById(R.id.layout_my_number).findViewById(R.id.value)).setText("0912345678");
        ((EditText) login.findViewById(R.id.layout_id).findViewById(R.id.value)).setText("A123456789");
        login.findViewById(R.id.btn_login_submit).performClick();
        // Signing in sends the number to the push server as domainKey; the device keeps the same
        // id and stays set to receive.
        Await.until(() -> "0912345678".equals(device.get("domainKey")));
        assertEquals("Y", device.get("isReceive"));
        assertEquals(deviceId, MMPushHelper.getSP_deviceId(app));
    }

    @Test
    public void messageListShowsBothTabsAndDeletesBySwipeAndByCheckbox() {
        signedIn();
        GCMOverviewQ3 list = Robolectric.buildActivity(GCMOverviewQ3.class).setup().get();
        // The public tab comes first, with one message drawn with the unread envelope.
        Await.until(() -> titles(list).equals(Arrays.asList("12/20 凌晨系統維護")));
        assertEquals(R.drawable.push_envelope, shadowOf(rows(list).get(0).findViewById(R.id.imageArrow).getBackground()).getCreatedFromResId());

        list.findViewById(R.id.btn_segmented_private).performClick();
        // The private tab lists two messages in the order the server gives them.
        Await.until(() -> titles(list).equals(Arrays.asList("會員專屬優惠開跑", "您的12月帳單已出帳")));

        // The swipe shows the row's delete button, and its click removes the first private
        // message.
        swipeLeft(rows(list).get(0));
        rows(list).get(0).findViewById(R.id.delete).performClick();
        Await.until(() -> titles(list).equals(Arrays.asList("您的12月帳單已出帳")));

        // The first click on tv_del_edit enters checkbox mode, the checkbox marks the row, and the
        // second click deletes the marked rows. With nothing left, the screen shows its no-data
        // dialog.
        list.findViewById(R.id.tv_del_edit).performClick();
        rows(list).get(0).findViewById(R.id.cb_gcm).performClick();
        list.findViewById(R.id.tv_del_edit).performClick();
        Await.until(() -> "目前沒有資料".equals(dialogMessage()));
        assertTrue(titles(list).isEmpty());
    }

    /** The private tab opens only unlocked: else the unlock screen, the sign-in, or the wrong-pattern screen. */
    @Test
    public void privateTabGoesThroughTheLock() {
        signedIn();
        // unlockRequired makes the private tab ask for the unlock even though signedIn set
        // hasNetwork.
        AppConfig.unlockRequired = true;
        ActivityController<GCMOverviewQ3> screen = Robolectric.buildActivity(GCMOverviewQ3.class).setup();
        GCMOverviewQ3 list = screen.get();
        Await.until(() -> titles(list).size() == 1);
        list.findViewById(R.id.btn_segmented_private).performClick();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());
        // PageRoot 904 is the same number that opens GCMOverviewQ3 from the home menu in
        // HomeScreenTest.
        assertEquals(904, unlock.getIntExtra("PageRoot", 0));
        GCMOverviewQ3.pageState = "UNLOCK_FINISH"; // as UnLockActivity leaves it for PageRoot 904
        // Coming back through pause and resume, with pageState set, is what brings up the two
        // private messages here.
        screen.pause().resume();
        Await.until(() -> titles(list).size() == 2);

        list.findViewById(R.id.btn_segmented_public).performClick();
        // Without a PatternLock the private tab leads to Login instead, also with PageRoot 904.
        PrefsHelper.remove(app, "PatternLock");
        list.findViewById(R.id.btn_segmented_private).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(904, login.getIntExtra("PageRoot", 0));

        screen.pause().resume(); // back from the sign-in without signing in: the public tab again
        // With the stored WrongPattern value 5, the tab opens WrongPatternActivity and the list
        // screen finishes.
        PrefsHelper.putString(app, "WrongPattern", "5");
        list.findViewById(R.id.btn_segmented_private).performClick();
        assertEquals(WrongPatternActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** A full page of ten offers the next ten. */
    @Test
    public void fullPageLoadsMore() {
        @SuppressWarnings("unchecked")
        List<Object> published = (List<Object>) server.data().get("publicMessages");
        // Ten copies of the first public message, each with its own messageBoxId and createDate,
        // are added to the server's list before the screen loads.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) published.get(0));
            m.put("messageBoxId", "G30" + i);
            m.put("createDate", String.format("2026/11/%02d 10:00", i));
            published.add(m);
        }
        signedIn();
        GCMOverviewQ3 list = Robolectric.buildActivity(GCMOverviewQ3.class).setup().get();
        RecyclerView view = list.findViewById(R.id.gcm_recycler_view);
        // With the original message plus ten copies there are 11 messages: the first page holds
        // ten, and with the footer that makes 11 items. One more fetch adds the single remaining
        // message, making 12.
        Await.until(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == 11); // 10 and the footer
        // Scrolling to position 10 lays out the footer row, so tv_footer can then be found.
        view.scrollToPosition(10);
        Await.until(() -> list.findViewById(R.id.tv_footer) != null);
        View more = list.findViewById(R.id.tv_footer);
        assertEquals(View.VISIBLE, more.getVisibility());
        ((View) more.getParent()).performClick();
        Await.until(() -> view.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, more.getVisibility());
    }

    private GCMDetail detail(String messageBoxId, boolean isPublic) {
        // Builds GCMDetail with the extras it reads: the id goes into both index and messageBoxId,
        // and title and date are left empty.
        Intent intent = new Intent(app, GCMDetail.class).putExtra("index", messageBoxId).putExtra("title", "")
                .putExtra("date", "").putExtra("messageBoxId", messageBoxId).putExtra("isMsgPublic", isPublic);
        return Robolectric.buildActivity(GCMDetail.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheMessageByItsTypeAndTheServerMarksItRead() {
        signedIn();
        GCMOverviewQ3 list = Robolectric.buildActivity(GCMOverviewQ3.class).setup().get();
        Await.until(() -> titles(list).size() == 1);
        // A click on the row starts GCMDetail, and open builds it from that intent.
        rows(list).get(0).performClick();
        GCMDetail detail = open(GCMDetail.class);
        Await.until(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
        // The public message's HTML body reaches the WebView through loadDataWithBaseURL.
        assertEquals("<p>12/20 凌晨 2:00-4:00 系統維護。</p>", shadowOf(detail.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("12/20 凌晨系統維護", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // P1002 is a private message whose content is a link, so the WebView loads a URL rather
        // than data.
        GCMDetail url = detail("P1002", false); // content type 1
        Await.until(() -> "https://www.telecom.example/event/member".equals(shadowOf(url.webView).getLastLoadedUrl()));

        // A fresh list shows the opened message with the read envelope, after the server has
        // marked it read.
        GCMOverviewQ3 again = Robolectric.buildActivity(GCMOverviewQ3.class).setup().get();
        Await.until(() -> titles(again).size() == 1);
        assertEquals(R.drawable.push_envelope_read, shadowOf(rows(again).get(0).findViewById(R.id.imageArrow).getBackground()).getCreatedFromResId());
    }

    /**
     * Replies other than 0000 and HTTP failures: after D0000 (a device the server no longer knows)
     * the device registers anew and the caller hears of it; a message the server lacks (E0003)
     * shows no data; an HTTP failure ends in a dialog that closes the screen.
     */
    @Test
    public void failedRepliesReachTheScreens() {
        signedIn();
        // A device id the server does not know is written straight into the push library's
        // preferences.
        AppUtils.getPreferences(app).edit().putString(BuildConfig.SP_KEY_OF_DEVICE_ID, "D-forgotten").commit();
        Robolectric.buildActivity(GCMSetting.class).setup(); // its push switch registers (PH002)
        // The pattern matches an empty id or the old one, so the wait ends only when a new id is
        // stored.
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).matches("|D-forgotten"));
        assertNotNull(server.pushDevice(MMPushHelper.getSP_deviceId(app)));

        // G9999 is a message the server does not have.
        detail("G9999", true);
        Await.until(() -> "目前沒有資料".equals(dialogMessage()));
        // Clears the shown dialogs so that alert() below can find only the failure dialog.
        ShadowDialog.reset();

        // Only MMPush's base URL changes, so later push calls in this test fail at the HTTP level.
        MMPush.getInstance().setBASE_URL(server.baseUrl() + "APTGMobileWeb/gone"); // HTTP 404
        GCMDetail failed = detail("G2001", true);
        Await.until(() -> alert() != null);
        // The dialog's positive button closes the detail screen.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(failed::isFinishing);
    }

    /** The white list (AppVerInfo, ten taps), a category switch (PH008) and push off (PH002), kept by the server. */
    @Test
    public void settingsAreKeptByThePushServer() {
        home();
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty());
        // The test reads this same map again later, and it reflects the server's later updates.
        Map<String, Object> device = server.pushDevice(MMPushHelper.getSP_deviceId(app));
        AppVerInfo info = Robolectric.buildActivity(AppVerInfo.class).setup().get();
        for (int i = 0; i < 10; i++) {
            // Ten clicks on layout_access_token turn the white list on.
            info.findViewById(R.id.layout_access_token).performClick();
        }
        Await.until(() -> "Y".equals(device.get("isWhitelist")) && "Y".equals(MMPushHelper.getSP_isWhitelist(app)));

        GCMSetting setting = Robolectric.buildActivity(GCMSetting.class).setup().get();
        // The categories are waited for before the marketing switch is pressed.
        Await.until(() -> "行銷活動".equals(setting.marketingText.getText().toString()));
        setting.marketingButton.performClick();
        // The marketing switch reaches the server as categories key 2 set to 0.
        Await.until(() -> "0".equals(((Map<?, ?>) device.get("categories")).get("2")));
        setting.findViewById(R.id.checkBox1).performClick();
        // the server has it, and the reply has reached the app (which reads its stored flag)
        Await.until(() -> "N".equals(device.get("isReceive")) && "N".equals(MMPushHelper.getSP_isReceive(app)));

        // A new GCMSetting reads the kept settings back: marketing off, the other category on and
        // push unchecked. The white list stays untouched by the later changes.
        GCMSetting again = Robolectric.buildActivity(GCMSetting.class).setup().get();
        Await.until(() -> "行銷活動".equals(again.marketingText.getText().toString()));
        assertEquals(R.drawable.checkbox_off_background, shadowOf(again.marketingButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.checkbox_on_background, shadowOf(again.otherButton.getBackground()).getCreatedFromResId());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("Y", device.get("isWhitelist"));
    }

    private Intent notified(String param) {
        // Feeds one data message through onMessageReceived and returns the intent inside the
        // content PendingIntent of the posted notification, which is read as id 0.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("gtapp@fcm.googleapis.com")
                .addData("MsgTitle", "帳單通知").addData("Msg", "您的12月帳單已出帳").addData("Param", param).build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("com.aptg.gtapp.Android", shown.getChannelId());
        assertEquals("帳單通知", shown.extras.getString(Notification.EXTRA_TITLE));
        // the app targets API 34: Android 12+ refuses a PendingIntent that names no mutability
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** A new token in a process FCM started registers it; a data message's notification opens the message. */
    @Test
    public void pushTokenRegistersAndANotificationOpensItsMessage() {
        // onNewToken alone registers the device, and the new token reaches the server's record.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty());
        assertEquals("token-2", server.pushDevice(MMPushHelper.getSP_deviceId(app)).get("token"));

        signedIn();
        // Param names the private message P1001; the tap's intent opens GCMPageDirection, which
        // shows it for a signed-in user.
        Intent tap = notified("cId=P1001&messageType=private&messageBoxId=P1001");
        assertEquals(GCMPageDirection.class.getName(), tap.getComponent().getClassName());
        GCMPageDirection page = Robolectric.buildActivity(GCMPageDirection.class, tap).setup().get();
        Await.until(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>您的12月帳單金額為 599 元。</p>", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);

        // With an empty cId, the channel, title and immutability checks in notified still pass.
        notified("cId=&messageType=public&messageBoxId=G2001"); // an empty value is still a notification
    }

    /** A private message's notification asks for the unlock first; with no lock set it only leaves. */
    @Test
    public void notificationOfAPrivateMessageGoesThroughTheLock() {
        signedIn();
        // unlockRequired makes the private message go through the unlock first.
        AppConfig.unlockRequired = true;
        GCMPageDirection page = Robolectric.buildActivity(GCMPageDirection.class,
                notified("cId=P1002&messageType=private&messageBoxId=P1002")).setup().get();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());
        // The unlock screen receives PageRoot 9041 and the message id.
        assertEquals(9041, unlock.getIntExtra("PageRoot", 0));
        assertEquals("P1002", unlock.getStringExtra("messageBoxId"));
        assertTrue(page.isFinishing());

        PrefsHelper.remove(app, "PatternLock");
        // Without a lock and with a task of this one screen, the screen starts Welcome and
        // finishes.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the device's: this screen alone
        task.numActivities = 1;
        task.topActivity = task.baseActivity = new ComponentName(app, GCMPageDirection.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
        GCMPageDirection left = Robolectric.buildActivity(GCMPageDirection.class,
                notified("cId=P1002&messageType=private&messageBoxId=P1002")).setup().get();
        assertEquals(Welcome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(left.isFinishing());
    }
}
