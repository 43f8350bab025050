/*
 * Drives the app's sign-in, pattern-lock and bound-number screens under Robolectric against a
 * CarrierServer started for each test. Every test begins from the screen state setUp leaves, with
 * an empty started-activity queue. Each test then walks screens by building the activity its
 * predecessor started (follow), typing into fields, drawing patterns through Finger, and pressing
 * buttons of the topmost AlertDialog (press). The app's state is read back through PrefsHelper
 * keys (PatternLock, WrongPattern, domainKey, allDomainKey, fingerprintFlag, Accesstoken) and
 * AppConfig statics. The server's record of sent SMS codes and push registrations is read the same
 * way. Helpers such as bind and add chain these steps so later tests start from one or two numbers
 * already bound.
 */
package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static me.zhanghai.android.patternlock.R.id.pl_left_button;
import static me.zhanghai.android.patternlock.R.id.pl_message_text;
import static me.zhanghai.android.patternlock.R.id.pl_pattern;
import static me.zhanghai.android.patternlock.R.id.pl_right_button;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.Biometric.SelectAccountActivity;
import com.drateto.asia_pacifictg.GCM.GCMPageDirection;
import com.drateto.asia_pacifictg.Locker.AddAndChange;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.Locker.DeleteNumberResult;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.Locker.EditSetLockActivity;
import com.drateto.asia_pacifictg.Locker.SetLockActivity;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.Login.LoginOTP;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPushHelper;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.codec.Base64Util;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * Sign-in (Login, LoginOTP), the pattern lock (SetLock, UnLock, EditLock, WrongPattern) and the
 * bound numbers (AddAndChange, DeleteNumber, SelectAccount), against the stand-in carrier server.
 * Each test starts as the app does (Welcome), then opens a screen with the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLockTest {
    /**
     * Accounts of stubs/carrier-data.json: A a person (ID type 0), B a company (type 1, uniform
     * number; company-user block list "13,2", payment type 20, 3G, X-role), a suspended one.
     */
    private static final String A = "0912345678";
    private static final String A_ID = "A123456789";
    private static final String B = "0987654321";
    private static final String B_ID = "04595257";
    private static final String SUSPENDED = "0955000111";
    private static final String SUSPENDED_ID = "B223456782";
    /**
     * Dots are numbered 1 to 9 row by row on the 3x3 grid, so this is the whole top row and then
     * the right dot of the middle row; sha turns it into cells (0,0), (0,1), (0,2), (1,2).
     */
    private static final int[] PATTERN = {1, 2, 3, 6};
    /**
     * Also four dots and also ending on dot 6, but along the bottom row, so it is long enough to
     * be accepted yet never matches PATTERN.
     */
    private static final int[] OTHER = {7, 8, 9, 6};

    /**
     * Started afresh in setUp and stopped in tearDown, so server data changed by one test (see
     * account) does not carry into the next.
     */
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started and the app is pointed at it before any screen is built, so
        // Welcome's first requests already go to this server.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Welcome.class, launcher).setup();
        // getNextStartedActivity removes each intent it returns, so this loop drains what Welcome
        // queued; afterwards the next intent a test reads is one its own steps started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the slides: not part of these tests
        }
    }

    @After
    public void tearDown() {
        // Stopped after every test, pass or fail, because setUp starts a new server each time.
        server.stop();
    }

    // ---- the jobs -------------------------------------------------------------------------

    @Test
    public void loginChecksTheNumberAndIdThenRegistersPushAndOpensTheSmsStep() {
        Login login = login(new Intent(app, Login.class), A, 0, SUSPENDED_ID); // another person's ID
        // The rejection comes back from the server, so the dialog appears only after the request
        // completes, not on the click.
        Await.until(() -> message() != null);
        assertEquals("門號或證號資料有誤，請重新輸入", message()); // the server's message (E0101)
        press(AlertDialog.BUTTON_POSITIVE);

        // The same Login screen is reused: after the error dialog is dismissed, only the ID field
        // is corrected and the form submitted again.
        type(login, R.id.layout_id, A_ID);
        login.findViewById(R.id.btn_login_submit).performClick();
        Await.until(login::isFinishing);
        Intent otp = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginOTP.class.getName(), otp.getComponent().getClassName());
        // The token obtained by Login is handed to LoginOTP in the intent rather than read from
        // preferences.
        assertFalse(otp.getStringExtra("Accesstoken").isEmpty());
        // Push registration finishes after Login closes, so the test waits for a stored device id
        // before asking the server which number it was registered for.
        Await.until(() -> !MMPushHelper.getSP_deviceId(app).isEmpty());
        assertEquals(A, server.pushNumber(MMPushHelper.getSP_deviceId(app)));
    }

    @Test
    public void loginRejectsWhatItsLocalChecksFind() {
        // Marks B as already bound by storing a Base64 JSON map from number to a value, which is
        // the form allDomainKey takes, so the third case trips the duplicate check.
        PrefsHelper.putString(app, "allDomainKey", Base64Util.encode("{\"" + B + "\":\"U1\"}"));
        String[][] cases = { // number, ID type, ID, message
                {"", "0", A_ID, "請輸入門號與證號"},
                {"091234567", "0", A_ID, "請輸入 10 碼行動門號"},
                {B, "1", B_ID, "此門號已設定過"},
                {A, "0", "A123456788", "身分證字號格式錯誤"},
                {A, "1", "12345679", "統一編號格式錯誤"}};
        // Each case builds a new Login; the message is read right after the click, without
        // waiting, because these checks run locally with no request.
        for (String[] c : cases) {
            login(new Intent(app, Login.class), c[0], Integer.parseInt(c[1]), c[2]);
            // The ID is passed as the assertion label so a failure names the case that broke.
            assertEquals(c[2], c[3], message());
            press(AlertDialog.BUTTON_POSITIVE);
        }
        // A letter-pair-plus-digits ID gets past the local type-0 rule; the rejection that follows
        // is the server's, which is why this one waits.
        login(new Intent(app, Login.class), A, 0, "AC01234567"); // a resident permit's number passes the ID rule
        Await.until(() -> message() != null);
        assertEquals("門號或證號資料有誤，請重新輸入", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // ID type 2 skips the local format check, so even an arbitrary ID reaches the server;
        // after the server rejects it the screen stays open for another try.
        Login residence = login(new Intent(app, Login.class), A, 2, "XY12345678"); // no format check
        Await.until(() -> message() != null);
        assertEquals("門號或證號資料有誤，請重新輸入", message());
        assertFalse(residence.isFinishing());
    }

    @Test
    public void smsCodeIsSentOnOpenAndResendAndCheckedThenSetLockOpens() {
        LoginOTP otp = otp(A, 0, A_ID);
        // LoginOTP has already sent one SMS on opening (otp waits for it), so resending brings the
        // server's count to exactly 2.
        otp.findViewById(R.id.btn_resend).performClick();
        Await.until(() -> server.smsSent.size() == 2);
        // The code the server last generated for A; the resend may have replaced the first one,
        // and this check uses it as the valid code.
        String code = server.smsCodeFor(A);
        // Adding 1 modulo 10000 and padding to four digits always gives a different four-digit
        // code: 0042 becomes 0043, and 9999 wraps to 0000.
        enterCode(otp, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        Await.until(() -> message() != null);
        assertEquals("驗證碼錯誤，請重新輸入", message()); // the server's message (E0102)
        press(AlertDialog.BUTTON_POSITIVE);

        // The same screen accepts a second try after the wrong-code dialog is closed.
        enterCode(otp, code);
        Await.until(otp::isFinishing);
        follow(SetLockActivity.class);
    }

    @Test
    public void setLockTakesTheSamePatternTwiceThenAsksForFingerprint() {
        SetLockActivity set = follow(SetLockActivity.class, otpAndCode(A, 0, A_ID));
        // Three dots are too few; the screen shows its minimum-length message and stays on the
        // first draw.
        Finger.draw(pattern(set), 1, 2, 3);
        assertEquals("請至少連接 4 個點", text(set, pl_message_text));
        Finger.draw(pattern(set), PATTERN);
        set.findViewById(pl_right_button).performClick(); // 繼續
        // The second draw must repeat the first; a different pattern keeps the screen in the
        // confirm step with a mismatch message.
        Finger.draw(pattern(set), OTHER);
        assertEquals("圖形密碼錯誤，請再試一次", text(set, pl_message_text));
        Finger.draw(pattern(set), PATTERN);
        set.findViewById(pl_right_button).performClick(); // 確定
        // The pattern is stored only as the library's SHA-1 string of its cells, so sha must build
        // the same cells for the values to match.
        assertEquals(sha(PATTERN), PrefsHelper.getString(app, "PatternLock"));
        press(AlertDialog.BUTTON_POSITIVE); // 圖形密碼設定完成

        // The fingerprint question is asked only after the pattern-set dialog is closed.
        assertEquals("是否使用指紋登入？", message());
        press(AlertDialog.BUTTON_POSITIVE); // 使用指紋
        assertEquals("YES", PrefsHelper.getString(app, "fingerprintFlag"));
        press(AlertDialog.BUTTON_POSITIVE); // 已開啟指紋登入
        assertTrue(set.isFinishing());
        home();
        // domainKey holds the current number Base64-encoded; it is written once the first sign-in
        // completes.
        assertEquals(A, Base64Util.decode(PrefsHelper.getString(app, "domainKey")));
    }

    @Test
    public void fingerprintAnswerIsStoredAndAHintShowsWhereNoneCanBeUsed() {
        SetLockActivity set = follow(SetLockActivity.class, otpAndCode(A, 0, A_ID));
        drawTwice(set, PATTERN);
        // Declining stores NO and shows a hint instead of the enable confirmation.
        press(AlertDialog.BUTTON_NEGATIVE); // 不使用
        assertEquals("NO", PrefsHelper.getString(app, "fingerprintFlag"));
        assertEquals("您可以稍後於「快速登入管理」開啟指紋登入。", message());
        press(AlertDialog.BUTTON_POSITIVE);
        home();

        // With no fingerprint enrolled the question is still asked for the next number (B); the
        // missing-fingerprint hint appears only after the answer, and the stored flag remains YES.
        biometrics(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        set = follow(SetLockActivity.class, otpAndCode(B, 1, B_ID));
        drawTwice(set, PATTERN);
        press(AlertDialog.BUTTON_POSITIVE); // 使用指紋
        press(AlertDialog.BUTTON_POSITIVE); // 已開啟指紋登入
        assertEquals("您的裝置尚未設定指紋，請先至系統設定中新增指紋。", message());
        assertEquals("YES", PrefsHelper.getString(app, "fingerprintFlag"));
        press(AlertDialog.BUTTON_POSITIVE);
        home();

        // Without hardware, nothing is asked and the flag is written as NO, replacing the YES
        // stored for B, so no dialog is pressed before home.
        biometrics(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE);
        set = follow(SetLockActivity.class, otpAndCode(SUSPENDED, 0, SUSPENDED_ID));
        drawTwice(set, PATTERN); // no question without the hardware
        assertEquals("NO", PrefsHelper.getString(app, "fingerprintFlag"));
        home();
    }

    @Test
    public void rightPatternSignsInWithTheTokenAndOpensThePage() {
        bind(A, 0, A_ID, false);
        // 17 is carried through as PageRoot to the page opened after sign-in.
        UnLockActivity unlock = unlock(17);
        assertEquals(A, text(unlock, R.id.value));
        Finger.draw(pattern(unlock), PATTERN);
        Await.until(() -> message() != null);
        assertEquals("1.您有一張咖啡兌換券\n2.電影票八折優惠", message()); // gcoupon/ for the number
        assertFalse(PrefsHelper.getString(app, "Accesstoken").isEmpty());
        // Sign-in also fills AppConfig statics from the account the server returns for A.
        assertEquals("10", AppConfig.statusText);
        assertEquals("4G", AppConfig.versionText);
        assertFalse(AppConfig.offlineMode);
        press(AlertDialog.BUTTON_NEGATIVE); // 繼續
        // The negative button of the coupon dialog is the one that continues to the page, which
        // receives the same PageRoot.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewUtil.class.getName(), page.getComponent().getClassName());
        assertEquals(17, page.getIntExtra("PageRoot", 0));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void unlockForgetsAddsOrAsksTheFingerprint() {
        bind(A, 0, A_ID, true);
        UnLockActivity unlock = unlock(17);
        // The right button starts AddAndChange for a result, which is why the intent is taken from
        // the activity's for-result queue, not from the application's.
        unlock.findViewById(pl_right_button).performClick(); // 新增/切換門號
        // Only the intent is checked here; AddAndChange itself is not built.
        Intent add = shadowOf(unlock).getNextStartedActivityForResult().intent;
        assertEquals(AddAndChange.class.getName(), add.getComponent().getClassName());

        // With fingerprint chosen at bind time, the prompt opens by itself when UnLockActivity
        // resumes, so no pattern is drawn.
        Await.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null); // opened on resume
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Await.until(() -> message() != null);
        assertEquals("1.您有一張咖啡兌換券\n2.電影票八折優惠", message());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(WebviewUtil.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A new UnLockActivity under this biometric state shows the missing-fingerprint hint as
        // soon as it opens.
        biometrics(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        unlock = unlock(17);
        assertEquals("您的裝置尚未設定指紋，請先至系統設定中新增指紋。", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // Forgetting the pattern asks for confirmation; accepting it clears every lock and binding
        // key below and broadcasts a logout.
        unlock.findViewById(pl_left_button).performClick(); // 忘記圖形密碼
        press(AlertDialog.BUTTON_POSITIVE);
        for (String key : new String[] {"PatternLock", "WrongPattern", "domainKey", "allDomainKey", "fingerprintFlag"}) {
            assertEquals(key, "", PrefsHelper.getString(app, key));
        }
        // Broadcasts are checked by action only, anywhere in the recorded list.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "getResultFromLogout".equals(i.getAction())));
        follow(Login.class);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void fifthWrongPatternLocksOutUntilTheNumberIsSetAgain() {
        bind(A, 0, A_ID, false);
        UnLockActivity unlock = unlock(17);
        // The counter in WrongPattern is stored as a decimal string and rises by one per failed
        // draw, reaching "5" on the last.
        for (int i = 1; i <= 5; i++) {
            Finger.draw(pattern(unlock), OTHER);
            assertEquals("圖形密碼錯誤，請再試一次", text(unlock, pl_message_text));
            assertEquals(String.valueOf(i), PrefsHelper.getString(app, "WrongPattern"));
        }
        // follow reads the next started screen, so this also proves the first four failures
        // started nothing.
        WrongPatternActivity wrong = follow(WrongPatternActivity.class);
        // The lockout screen's button clears the same five keys as forgetting the pattern and
        // sends the user to Login.
        wrong.findViewById(R.id.btn_wrong_pattern).performClick();
        for (String key : new String[] {"PatternLock", "WrongPattern", "domainKey", "allDomainKey", "fingerprintFlag"}) {
            assertEquals(key, "", PrefsHelper.getString(app, key));
        }
        follow(Login.class);
    }

    @Test
    public void editLockTakesTheOldPatternThenTheNewOneTwice() {
        bind(A, 0, A_ID, false);
        EditLockActivity edit = open(EditLockActivity.class, new Intent(app, EditLockActivity.class));
        // Unlike UnLockActivity, this screen hides the right button, so there is no add or switch
        // action here.
        assertEquals(View.GONE, edit.findViewById(pl_right_button).getVisibility());
        Finger.draw(pattern(edit), OTHER);
        // A wrong old pattern keeps the screen open; only the stored one moves on.
        assertFalse(edit.isFinishing());
        Finger.draw(pattern(edit), PATTERN);
        EditSetLockActivity set = follow(EditSetLockActivity.class);
        // The new pattern replaces the stored hash, and the set screen closes itself once its
        // dialog is dismissed.
        drawTwice(set, OTHER);
        assertEquals(sha(OTHER), PrefsHelper.getString(app, "PatternLock"));
        assertTrue(set.isFinishing());

        // The stored pattern is now OTHER, so drawing PATTERN five times fails each time and ends
        // on the lockout screen.
        edit = open(EditLockActivity.class, new Intent(app, EditLockActivity.class));
        for (int i = 0; i < 5; i++) {
            Finger.draw(pattern(edit), PATTERN);
        }
        follow(WrongPatternActivity.class);
    }

    @Test
    public void addAndChangeBindsAnotherNumberAndSwitches() {
        bind(A, 0, A_ID, false);
        // The added number becomes the current one even though A stays bound.
        add(B, 1, B_ID);
        assertEquals(B, Base64Util.decode(PrefsHelper.getString(app, "domainKey")));

        UnLockActivity unlock = unlock(17);
        assertEquals(B, text(unlock, R.id.value));
        unlock.findViewById(pl_right_button).performClick();
        // AddAndChange is built from the intent UnLockActivity passed to startActivityForResult,
        // so it returns its result in the way UnLockActivity expects.
        AddAndChange change = open(AddAndChange.class, shadowOf(unlock).getNextStartedActivityForResult().intent);
        Spinner numbers = change.findViewById(R.id.sp_phonenumber);
        numbers.setSelection(position(numbers, A));
        // Lets the selection change reach the spinner's listener before submit reads it.
        Await.step();
        change.findViewById(R.id.btn_submit_change).performClick();
        // Robolectric does not hand a result from one built activity to another, so the result
        // code and intent AddAndChange set are delivered to UnLockActivity by hand.
        shadowOf(unlock).receiveResult(new Intent(app, AddAndChange.class), shadowOf(change).getResultCode(),
                shadowOf(change).getResultIntent());
        // UnLockActivity updates the number it shows from the returned result, without being
        // rebuilt.
        assertEquals(A, text(unlock, R.id.value));
        Finger.draw(pattern(unlock), PATTERN);
        Await.until(() -> message() != null);
        assertEquals("1.您有一張咖啡兌換券\n2.電影票八折優惠", message()); // A's coupons: signed in as A
    }

    @Test
    public void deleteNumberUnbindsTheCheckedNumbers() {
        bind(A, 0, A_ID, false);
        add(B, 1, B_ID);
        DeleteNumber delete = open(DeleteNumber.class, new Intent(app, DeleteNumber.class));
        // The current number, B, is shown apart from the list of deletable numbers.
        assertEquals(B, text(delete, R.id.tv_login_phonenumber_value));
        delete.findViewById(R.id.btn_delete_phonenumber).performClick();
        assertEquals("請先勾選要刪除的門號", message());
        press(AlertDialog.BUTTON_POSITIVE);

        ListView list = delete.findViewById(R.id.listview_bind_phonenumber);
        // Two numbers are bound but only one row is listed, so the current number is left out of
        // the list.
        assertEquals(1, list.getCount());
        // The row is built directly from the adapter; clicking its checkbox is enough for the
        // screen to mark A for deletion, as the next assertion shows.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(A, text(row, R.id.checkBox));
        row.findViewById(R.id.checkBox).performClick();
        delete.findViewById(R.id.btn_delete_phonenumber).performClick();
        // allDomainKey decodes to a JSON object keyed by number; after deletion only B is left.
        assertEquals(Set.of(B), new Gson().fromJson(Base64Util.decode(PrefsHelper.getString(app, "allDomainKey")), Map.class).keySet());
        DeleteNumberResult result = follow(DeleteNumberResult.class);
        result.findViewById(R.id.btn_return_home).performClick();
        home();
    }

    @Test
    public void selectAccountPicksTheNumberToUnlockWithTheFingerprint() {
        bind(A, 0, A_ID, true);
        add(B, 1, B_ID);
        // These extras make UnLockActivity go to a message box after sign-in instead of a menu
        // page.
        UnLockActivity unlock = open(UnLockActivity.class, new Intent(app, UnLockActivity.class)
                .putExtra("PageRoot", 9041).putExtra("cId", "P1001").putExtra("messageType", "private")
                .putExtra("messageBoxId", "P1001")); // as GCMPageDirection opens it
        // With this intent the screen finishes at once and hands over to account selection, which
        // decides the number used to unlock.
        assertTrue(unlock.isFinishing());
        SelectAccountActivity select = follow(SelectAccountActivity.class);
        Spinner accounts = select.findViewById(R.id.accounts);
        accounts.setSelection(position(accounts, A));
        Await.step();
        select.findViewById(R.id.btn_submit).performClick();

        // UnLockActivity is started again for the chosen number, which it shows in place of the
        // current one.
        unlock = follow(UnLockActivity.class);
        assertEquals(A, text(unlock, R.id.value));
        Await.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Await.until(() -> message() != null);
        press(AlertDialog.BUTTON_NEGATIVE); // A's coupons, 繼續
        // The message-box id given to UnLockActivity is passed on to GCMPageDirection after
        // sign-in.
        Intent message = shadowOf(app).getNextStartedActivity();
        assertEquals(GCMPageDirection.class.getName(), message.getComponent().getClassName());
        assertEquals("P1001", message.getStringExtra("messageBoxId"));
    }

    // ---- the checks and failures the jobs rest on ---------------------------------------------

    @Test
    public void signInFailuresShowTheSuspendScreenOrTheServersMessage() {
        // The server answers this account's sign-in with the suspended code noted here, which
        // opens a separate announcement screen rather than a dialog.
        bind(SUSPENDED, 0, SUSPENDED_ID, false); // suspended: C9999
        Finger.draw(pattern(unlock(17)), PATTERN);
        // peek leaves the intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SuspendServiceAnnouncement.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        add(A, 0, A_ID);
        // A's status is changed on the server after A has been bound, so only the sign-in done by
        // UnLockActivity meets it.
        account(A).put("status", "3G-closed"); // D7777
        UnLockActivity unlock = unlock(17);
        Finger.draw(pattern(unlock), PATTERN);
        Await.until(() -> message() != null);
        assertEquals("3G 服務已終止，請洽客服辦理升級", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // This failure closes the unlock screen once its dialog is dismissed.
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void pagesTheAccountMayNotUseAreBlockedAfterSignIn() {
        // B carries every restriction the cases below need; each case is a fresh UnLockActivity
        // for one PageRoot.
        bind(B, 1, B_ID, false);
        String[][] cases = { // PageRoot, message
                {"2", "公司戶門號無法使用此功能。"},      // wfid/ list "13,2"
                {"204", "您的繳費方式無法使用此功能。"},  // payment type 20, 3G
                {"702", "此門號無法使用國際漫遊服務。"}};  // X-role
        for (String[] c : cases) {
            UnLockActivity unlock = unlock(Integer.parseInt(c[0]));
            Finger.draw(pattern(unlock), PATTERN);
            Await.until(() -> message() != null);
            assertEquals(c[0], c[1], message());
            press(AlertDialog.BUTTON_POSITIVE);
            // A blocked page starts no activity at all; the dialog is the only outcome.
            assertNull(c[0], shadowOf(app).getNextStartedActivity());
        }

        // With domainKey removed, sign-in still succeeds and the current number is filled back
        // from the server's profile.
        PrefsHelper.remove(app, "domainKey"); // no number stored (as an earlier version left it): userprofile/ gives it
        UnLockActivity unlock = unlock(9999);
        Finger.draw(pattern(unlock), PATTERN);
        // PageRoot 9999 opens no page; the screen just finishes after signing in.
        Await.until(unlock::isFinishing); // 9999: back to where it was opened, once signed in
        assertEquals(B, Base64Util.decode(PrefsHelper.getString(app, "domainKey")));
    }

    // ---- helpers --------------------------------------------------------------------------

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and on-resume
        // work exist before the caller touches it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the app started next; it must be of this type. */
    private <T extends Activity> T follow(Class<T> type) {
        return follow(type, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fails with a clear message when nothing was started or the wrong screen was, before anything
     * is built.
     */
    private <T extends Activity> T follow(Class<T> type, Intent next) {
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The next screen started is the home screen (not built here: its banner gallery spins the looper). */
    private void home() {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** UnLockActivity as MainActivity opens it for a menu page. */
    private UnLockActivity unlock(int pageRoot) {
        // Only PageRoot is set, so the screen takes its number from what the app stored.
        return open(UnLockActivity.class, new Intent(app, UnLockActivity.class).putExtra("PageRoot", pageRoot));
    }

    /** Login opened by the given intent: ID type, number and ID typed, submitted. */
    private Login login(Intent intent, String number, int idType, String id) {
        Login login = open(Login.class, intent);
        ((Spinner) login.findViewById(R.id.sp_phone_type)).setSelection(idType);
        // The ID type is chosen first and the step run so any change the selection makes to the
        // form is done before the fields are filled.
        Await.step();
        type(login, R.id.layout_my_number, number);
        type(login, R.id.layout_id, id);
        login.findViewById(R.id.btn_login_submit).performClick();
        return login;
    }

    /**
     * Each form row is a layout holding its own EditText under the id value, so the row is found
     * first and then the field inside it.
     */
    private static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.value)).setText(text);
    }

    /** LoginOTP reached from Login, once its SMS has gone out. */
    private LoginOTP otp(String number, int idType, String id) {
        return otp(new Intent(app, Login.class), number, idType, id);
    }

    /**
     * The intent is passed through so callers such as add can open Login with extras.
     */
    private LoginOTP otp(Intent loginIntent, String number, int idType, String id) {
        Login login = login(loginIntent, number, idType, id);
        Await.until(login::isFinishing);
        // Counted after Login has finished but before LoginOTP is built, so the wait below sees
        // exactly the SMS sent when LoginOTP opens.
        int sent = server.smsSent.size();
        LoginOTP otp = follow(LoginOTP.class);
        // Without this wait smsCodeFor could return no code or an older one.
        Await.until(() -> server.smsSent.size() == sent + 1);
        return otp;
    }

    private void enterCode(LoginOTP otp, String code) {
        ((EditText) otp.findViewById(R.id.ed_login_otp)).setText(code);
        otp.findViewById(R.id.btn_login_otp_submit).performClick();
    }

    /** Login and LoginOTP with the code the stand-in sent: the intent of the next screen. */
    private Intent otpAndCode(String number, int idType, String id) {
        // The code is read from the server, so this helper works for any number the server knows.
        LoginOTP otp = otp(number, idType, id);
        enterCode(otp, server.smsCodeFor(number));
        Await.until(otp::isFinishing);
        // The intent is returned unopened so the caller can check its class through follow.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A first sign-in: Login, LoginOTP, SetLock with PATTERN; fingerprint as asked. */
    private void bind(String number, int idType, String id, boolean fingerprint) {
        // After drawTwice the fingerprint question is on top; the answer picks which button is
        // pressed.
        drawTwice(follow(SetLockActivity.class, otpAndCode(number, idType, id)), PATTERN);
        // Either answer is followed by one more dialog (the enable confirmation or the
        // later-hint), which the next press closes.
        press(fingerprint ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        home();
    }

    /** Another number, as AddAndChange's add button opens Login: it becomes the current one. */
    private void add(String number, int idType, String id) {
        // The from extra makes Login add a number rather than do a first sign-in, so no pattern is
        // set and the flow ends in a dialog and the home screen.
        LoginOTP otp = otp(new Intent(app, Login.class).putExtra("from", "AddAndChange"), number, idType, id);
        enterCode(otp, server.smsCodeFor(number));
        Await.until(() -> message() != null);
        assertEquals("門號已新增，請重新登入。", message());
        press(AlertDialog.BUTTON_POSITIVE);
        home();
    }

    /** Draws the pattern, continues, draws it again, confirms, and closes the "set" dialog. */
    private void drawTwice(Activity set, int... dots) {
        // Same steps as the set and edit screens take: draw, continue, draw again, confirm;
        // callers must close any dialog after the set dialog themselves.
        Finger.draw(pattern(set), dots);
        set.findViewById(pl_right_button).performClick();
        Finger.draw(pattern(set), dots);
        set.findViewById(pl_right_button).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static PatternView pattern(Activity screen) {
        return screen.findViewById(pl_pattern);
    }

    /**
     * Rebuilds the cell list the pattern library hashes, so stored hashes can be compared without
     * knowing the hash form.
     */
    private static String sha(int... dots) {
        List<PatternView.Cell> cells = new ArrayList<>();
        for (int dot : dots) {
            // Dot n maps to row (n-1)/3 and column (n-1)%3: dot 6 gives row 1, column 2; dot 7
            // gives row 2, column 0.
            cells.add(PatternView.Cell.of((dot - 1) / 3, (dot - 1) % 3));
        }
        return PatternUtils.patternToSha1String(cells);
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view so views outside the content layout are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Items are compared with equals against the adapter's items, so the spinner must list the
     * numbers as plain strings.
     */
    private static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        // Fails the test when the number is missing instead of returning a position that selects
        // the wrong item.
        throw new AssertionError(item + " not listed");
    }

    /** The device's biometric state as BiometricManager reports it. */
    private void biometrics(int status) {
        // Changes what BiometricManager reports for the rest of the test, including screens built
        // later.
        ShadowBiometricManager manager = Shadow.extract(app.getSystemService(BiometricManager.class));
        manager.setAuthenticatorType(status);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String number) {
        // Looks up the server's account record by number; the returned map is what the failure
        // test edits.
        for (Map<String, Object> a : (List<Map<String, Object>>) server.data().get("accounts")) {
            if (number.equals(a.get("number"))) {
                return a;
            }
        }
        throw new AssertionError(number);
    }

    /** The dialog on top, not counting the progress spinner. */
    private static AlertDialog dialog() {
        // Includes dialogs that have since been dismissed, hence the isShowing check below.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // ProgressDialog is itself an AlertDialog, so it is excluded by name or a request in
            // flight would hide the real dialog.
            if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static String message() {
        AlertDialog d = dialog();
        // null means no dialog is showing, which the Await.until(() -> message() != null) calls
        // depend on.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses a button of the dialog on top and lets its handler run. */
    private static void press(int which) {
        // Requires a dialog to be showing; the step afterwards lets the click handler's posted
        // work run, such as the next dialog or started screen.
        dialog().getButton(which).performClick();
        Await.step();
    }
}
