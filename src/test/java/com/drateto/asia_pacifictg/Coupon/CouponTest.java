/*
 * Drives the coupon list and coupon detail screens under Robolectric against a local carrier
 * server that each test starts and stops. setUp orders the shared state: the server first, then
 * the test host, the session flag and the request layer. The helpers open a screen and wait with
 * Await until a list, a dialog or a started activity appears. closeDialog then presses the
 * dialog's positive button and returns its message, which is how most results are checked.
 */
package com.drateto.asia_pacifictg.Coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.codec.Base64Util;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_UCoupon_RS;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.gson.Gson;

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

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The coupon list, a coupon's detail and its exchange, against the stand-in carrier server. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // HttpUtils.init below gets the base URL from AppConfig when it runs, after the server has
        // been started and pointed at.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        MyApplication.sessionState = 0; // as Welcome leaves the process for the screens after it
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a sign-in leaves: the number (Base64) as domainKey, the access token, the flag. */
    private void signIn(String number) {
        // The number goes in Base64-encoded under domainKey, and the token is one the server
        // issued for that number; a later test overwrites it with a stale one to be refused.
        PrefsHelper.putString(app, "domainKey", Base64Util.encode(number));
        PrefsHelper.putString(app, "Accesstoken", server.accessTokenFor(number));
        MainActivity.bSaveHistory = true;
    }

    /** Coupon as the menu (306), the start-up coupon dialog and the page bridge open it. */
    private ActivityController<Coupon> openList() {
        ActivityController<Coupon> list = Robolectric.buildActivity(Coupon.class, new Intent(app, Coupon.class)).setup();
        // Returns once the list has an adapter, an alert is showing or another screen was started,
        // so callers check which of these outcomes they got.
        Await.until(() -> list.get().couponList.getAdapter() != null || shownDialog() != null
                || shadowOf(app).peekNextStartedActivity() != null);
        return list;
    }

    /** CouponDetail from the intent a row tap built, the code typed and the exchange button pressed. */
    private CouponDetail exchange(Intent intent, String vcode) {
        CouponDetail detail = Robolectric.buildActivity(CouponDetail.class, intent).setup().get();
        ((EditText) detail.findViewById(R.id.ed_coupon_vcode_value)).setText(vcode);
        // the button's own listener: the screen keeps the button hidden (CouponDetail.populateViews)
        detail.findViewById(R.id.btn_coupon_detail_confirm).performClick();
        // The exchange has two visible outcomes, a dialog or a started screen such as the suspend
        // notice; whichever comes first ends the wait.
        Await.until(() -> shownDialog() != null || shadowOf(app).peekNextStartedActivity() != null);
        return detail;
    }

    private static AlertDialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, skipping progress dialogs; any other showing dialog is cast to
        // AlertDialog, and null means none is showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !(dialogs.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    private static String closeDialog() {
        AlertDialog dialog = shownDialog();
        // A dialog must be showing, otherwise shownDialog returns null and this line throws.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.step(); // the dialog posts the click to its listener
        // The message is read after the dialog was closed, so the text returned is the one the
        // user saw.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row with no recycled view, so any position can be read whether or not it
        // is laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(CouponDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheNumbersCouponsAndATapOpensTheDetail() {
        signIn("0912345678");
        Coupon screen = openList().get();
        ListView list = screen.couponList;
        // This number has two coupons; row 1 is the second one, C1002, as the tap below confirms.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("電影票優惠", row(list, 1, R.id.tvEvenTitle));
        assertEquals("2026/12/01 ~ 2027/02/28", row(list, 1, R.id.tvEvenDate));

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1002", detail.getStringExtra("sCouid"));
        assertEquals("電影票優惠", detail.getStringExtra("sCouname"));
        assertFalse(Coupon.couponImage.isEmpty());

        screen.findViewById(R.id.action_bar_left_btn).performClick(); // back
        assertTrue(screen.isFinishing());

        signIn("0987654321"); // a number without coupons, on a later visit: asked once, told once
        openList();
        assertEquals("目前沒有資料", closeDialog());
        // Waiting for every background task to end gives a second request time to show a second
        // dialog, which must not appear.
        Await.until(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        assertNull(shownDialog());
    }

    @Test
    public void detailExchangesTheCouponOnceAndTheListMarksItUsed() {
        ActivityController<Coupon> list = openList(); // signed out: this device's welcome coupon
        shadowOf(list.get().couponList).performItemClick(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Pausing here lets the later resume act as a return to the list.
        list.pause();

        // 2468 is the code the server accepts for this coupon.
        CouponDetail detail = exchange(intent, "2468");
        assertEquals("2026/12/01~2027/03/31", text(detail, R.id.tv_coupon_date_value));
        assertEquals("新戶好禮", text(detail, R.id.tv_coupon_name_value));
        assertEquals("首次使用 App 即可領取。", text(detail, R.id.tv_note));
        assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_coupon_detail)).getDrawable()).getBitmap());
        assertEquals("兌換成功：新戶好禮", closeDialog());
        // A successful exchange finishes the detail screen once its dialog is closed.
        assertTrue(detail.isFinishing());

        list.resume(); // back on the list, which asks again
        // The row shows the used label only after the new answer arrives, hence the wait.
        Await.until(() -> "已領取".equals(row(list.get().couponList, 0, R.id.tvReceive)));
        shadowOf(list.get().couponList).performItemClick(0);
        assertNull(shadowOf(app).getNextStartedActivity()); // a used coupon opens nothing

        // The same intent a second time: the server now refuses, and a refusal keeps the detail
        // open.
        CouponDetail again = exchange(intent, "2468");
        assertEquals("此優惠券已兌換", closeDialog());
        assertFalse(again.isFinishing());
        again.findViewById(R.id.action_bar_right_btn).performClick(); // home
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listFailuresShowTheMessageOrOpenTheSuspendScreen() {
        signIn("0912345678");
        // Overwrites the good token so the server rejects the list request.
        PrefsHelper.putString(app, "Accesstoken", "A-stale");
        openList();
        assertEquals("登入逾時，請重新登入", closeDialog()); // E0401: code 603

        server.stop(); // no answer: code 9998
        // With the server stopped, the app opens the suspend notice instead of showing a dialog.
        openList();
        assertEquals(SuspendServiceAnnouncement.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeBranches() {
        // Signed out, so row 0 is the device's welcome coupon, C2001 as the report check below
        // shows.
        shadowOf(openList().get().couponList).performItemClick(0);
        Intent intent = shadowOf(app).getNextStartedActivity();

        CouponDetail detail = exchange(intent, "");
        assertEquals("請輸入兌換碼", closeDialog()); // checked on the device

        detail = exchange(intent, "0000");
        assertEquals("兌換碼錯誤，請重新輸入", closeDialog()); // result 0: the refusal, the screen stays
        assertFalse(detail.isFinishing());

        // a result other than 0 and 1: the app's own success text; its button counts the exchange
        new UCouponResponseListener(detail, intent.getExtras()).onUCouponSuccess(
                new Gson().fromJson("{\"result\":\"2\",\"resultmsg\":\"\"}", Bean_UCoupon_RS.UCouponRSData.class));
        assertEquals("兌換成功", closeDialog());
        assertTrue(detail.isFinishing());
        // The click report goes out in the background, so the test waits until the server has
        // recorded one with this action and the coupon's id as label.
        Await.until(() -> server.reports.stream().anyMatch(r -> "點擊立即兌換".equals(r.get("action"))
                && "C2001".equals(r.get("label"))));

        server.stop(); // no answer: code 9998
        // The same no-answer case as for the list, now on the exchange request.
        exchange(intent, "2468");
        assertEquals(SuspendServiceAnnouncement.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
