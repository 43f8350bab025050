/*
 * Robolectric tests that drive the InternetSpeed screen, its terms screen and its place-picking
 * screen against a local CarrierServer, checking the speeds shown, the reports posted and the
 * history kept in preferences. setUp starts a new server for each test, and a test may edit that
 * server's "speed" entry before opening the screen. tearDown closes every activity opened through
 * open, then stops the server. A screen started for a result is fetched with started and its
 * result handed back with finished, so started must come first. Background work is awaited with
 * Await or with waitFor, which polls in real time while the main looper stands still.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;
import com.drateto.asia_pacifictg.swipe.SpeedHistoryAdapter;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The speed test (menu 802/803): InternetSpeed, its terms and address screens, against the stand-in's speed host. */
@RunWith(RobolectricTestRunner.class)
public class InternetSpeedTest {
    /**
     * Reassigned in the speed-info test after the first server is stopped, so tearDown always
     * stops the server that is running.
     */
    private CarrierServer server;
    private Application app;
    /**
     * The "speed" entry of this test's server data. Values put here before opening are read back
     * from the screen, e.g. dkval "2" becomes downloadKval "2".
     */
    private Map<String, Object> speedData;
    /**
     * Every controller built by open, kept in opening order so tearDown can close each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        speedData = (Map<String, Object>) server.data().get("speed");
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        MyApplication.sessionState = 0; // as Welcome leaves it for the later screens
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Each controller was taken through setup(), so pause, stop and destroy finish its
            // lifecycle before the server goes away.
            c.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity, so work done in onCreate (such as
        // starting the terms screen) has already run when open returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private InternetSpeed openSpeedTest() {
        return open(InternetSpeed.class, new Intent(app, InternetSpeed.class)); // as InternetSpeedClickListener does
    }

    /** The screen that caller started for a result, and the hand-back of its result, as the system does. */
    private <T extends Activity> T started(Activity caller, Class<T> type) {
        // Takes the next queued start-for-result request of the caller and removes it from the
        // queue, so a second call looks at the request after it.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return open(type, request.intent);
    }

    private static void finished(Activity caller, Activity callee) {
        // Delivers the callee's result code and data to the caller's onActivityResult, as the
        // system would. It is only meaningful after the callee's button has set that result.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean showing(String message) {
        // String.valueOf turns a missing message into "null", so a dialog without a message never
        // matches the text asked for. A dismissed dialog does not match either.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().isShowing()
                && message.equals(String.valueOf(shadowOf(dialog()).getMessage()));
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        Await.step();
    }

    /**
     * Keeps the server's recorded requests whose "call" field names this call, in the order the
     * server stored them.
     */
    private List<Map<String, Object>> posted(String call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : server.reports) {
            if (call.equals(r.get("call"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static String roundedUp(double value) {
        // new BigDecimal(double) keeps the exact binary value, so rounding UP can go past what the
        // decimal suggests: 3.2 is stored as slightly more than 3.2 and becomes "3.21", while 4.0
        // becomes "4.00".
        return new BigDecimal(value).setScale(2, RoundingMode.UP).toString(); // the code's setScale(2, 0)
    }

    @Test
    public void speedTestFromTheTermsThroughTheDownloadRoundsAndThePingToTheUpload() throws Exception {
        // With dkval 2, the final download figure shown is twice downloadSpeedMbps, as checked at
        // the end of the rounds.
        speedData.put("dkval", "2");
        InternetSpeed screen = openSpeedTest();
        // No "SpeedTestTerm" preference is stored yet, so the screen opens the terms screen first.
        InternetSpeedTestTerm terms = started(screen, InternetSpeedTestTerm.class); // first use
        terms.findViewById(R.id.btn_speed_trem_submit).performClick();
        assertEquals("Y", PrefsHelper.getString(app, "SpeedTestTerm"));
        finished(screen, terms);
        Await.until(() -> "2".equals(screen.downloadKval)); // speedinfo
        assertEquals(Arrays.asList("127.0.0.1", "10"), Arrays.asList(screen.serverDomain, screen.testDurationSeconds));
        TestHost.answerPermissions(screen, true); // phone state and location, asked once speedinfo is in
        assertNotNull(screen.googleApiClient); // the fused location, which can't connect without Play services here

        screen.findViewById(R.id.btn_speed).performClick();
        // Without a location fix, tapping the speed button shows this notice, and its positive
        // button opens the place picker.
        assertEquals(screen.getString(R.string.msg_signal_return_no_gps), shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE); // no fix (Play services can't connect here): pick the place
        InternetSpeedConfirm place = started(screen, InternetSpeedConfirm.class);
        // Each pair is a spinner container and the index to select, in the order city, area,
        // address, then indoor or outdoor, with a step after each pick. The extras checked below
        // are the items at those indexes.
        for (int[] pick : new int[][] {{R.id.sp_city, 2}, {R.id.sp_area, 1}, {R.id.sp_address, 1}, {R.id.sp_in_or_out, 2}}) {
            ((Spinner) place.findViewById(pick[0]).findViewById(R.id.spinner)).setSelection(pick[1]);
            Await.step();
        }
        ((EditText) place.findViewById(R.id.ed_place)).setText("公園");
        place.findViewById(R.id.btn_signal_return_submit).performClick();
        answer(AlertDialog.BUTTON_POSITIVE); // 確定要執行測試?
        Intent picked = shadowOf(place).getResultIntent();
        assertEquals(Arrays.asList("台中市", "北區", "太原路", "B", "公園"), Arrays.asList(picked.getStringExtra("City"),
                picked.getStringExtra("Area"), picked.getStringExtra("Road"), picked.getStringExtra("Inoutdoor"),
                picked.getStringExtra("Addressfooter")));
        finished(screen, place);

        List<String> shown = new ArrayList<>();
        // Records the download text on every poll until a ping value appears. More than two
        // distinct values show that the running average changed between rounds.
        Await.until(() -> {
            shown.add(screen.downloadValueView.getText().toString());
            return !screen.pingValueView.getText().toString().isEmpty();
        });
        // ten rounds from the speed host, the running average shown after each, the last one times dkval
        assertEquals(10, posted("downloadspeedtest").size());
        assertTrue(shown.stream().distinct().count() > 2);
        assertTrue(screen.downloadSpeedMbps > 0);
        assertEquals(roundedUp(screen.downloadSpeedMbps * 2), screen.downloadValueView.getText().toString());
        // then /system/bin/ping (the machine's) answers this host: its max in whole ms, and the upload starts
        assertTrue(screen.pingValueView.getText().toString().matches("\\d+"));
        Await.until(() -> !posted("uploadspeedtest").isEmpty());
        // the first round ends; its result stays queued, so no further round outlives the test
        waitFor(() -> screen.uploadProgress > 0 && !screen.workerThread.isAlive());
    }

    @Test
    public void fromThePingsAnswerTheUploadRoundsRunOutTheCountdownAndTheReportIsListed() throws Exception {
        // Terms already agreed, so no terms screen is started and the speed info is fetched
        // directly.
        PrefsHelper.putString(app, "SpeedTestTerm", "Y"); // agreed on an earlier visit
        speedData.put("ukval", "0.5");
        InternetSpeed screen = openSpeedTest();
        Await.until(() -> "0.5".equals(screen.uploadKval));
        // Past the download rounds a device's ping answers ("rtt min/avg/max/mdev = 18.2/20.5/23.9/1.9
        // ms"): PingTask hands the max in whole ms on, and the upload starts.
        screen.workerThread = new Thread(); // the ping's, done
        screen.testSucceeded = true;
        long before = new Date().getTime();
        // Runs on the test thread with a ping of "23", which sets the ping text and starts the
        // upload.
        new SetSpeedTextRunnable((PingTask) screen.pingRunnable, "23").run();
        assertEquals("23", screen.pingValueView.getText().toString());

        waitFor(() -> screen.uploadStartTime > 0); // round one has started the countdown anew
        // Moves the looper clock 19.5 s past the round's start. Idling then runs the countdown
        // ticks, which leaves remainingSeconds at 0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(19_500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.remainingSeconds); // under a second left
        // A queued looper message with progress at one round is the upload result waiting to be
        // handled. idle() then runs it.
        waitFor(() -> screen.uploadProgress > 0 && !shadowOf(Looper.getMainLooper()).isIdle()); // the round's result
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> screen.historyAdapter != null);
        long after = new Date().getTime();

        // 1 MiB (the upload file's whole MiB) × 8 over the round's seconds, rounded up, and the
        // rounds' mean rounded up again; shown × ukval 0.5
        String round = roundedUp(8 / ((screen.uploadEndTime - screen.uploadStartTime) / 1000.0));
        String mbps = roundedUp(Double.parseDouble(round));
        String shown = roundedUp(Double.parseDouble(mbps) * 0.5);
        assertEquals(shown, screen.uploadValueView.getText().toString());
        assertEquals(1, screen.uploadProgress);
        assertEquals(1, posted("uploadspeedtest").size());
        assertEquals(1, posted("speedreport").size());
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = ((List<Map<String, Object>>) posted("speedreport").get(0).get("reportlist")).get(0);
        // The report's uploadval is the Double form of the mean, so "4.00" would be sent as "4.0".
        // uploadkval is the shown string.
        assertEquals(Arrays.asList("23", Double.valueOf(mbps).toString(), shown, "0.5", "1.0", "0"), Arrays.asList(sent.get("pingtime"),
                sent.get("uploadval"), sent.get("uploadkval"), sent.get("ukval"), sent.get("ufilesize"), sent.get("status")));
        SimpleDateFormat reportDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Strict parsing rejects a reportdate whose fields fall out of range rather than rolling
        // them over.
        reportDate.setLenient(false);
        Date at = reportDate.parse((String) sent.get("reportdate"));
        assertTrue(sent.get("reportdate") + " is the time of the report", before <= at.getTime() && at.getTime() <= after);

        ListView history = screen.findViewById(R.id.speed_test_history_listview);
        assertEquals(1, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(at),
                ((TextView) row.findViewById(R.id.internet_speed_history_date)).getText().toString());
        assertEquals(shown, ((TextView) row.findViewById(R.id.tv_internet_speed_upload_value)).getText().toString());
        assertTrue(stored().getReportlist()[0].getSuccessTime() != null);
    }

    @Test
    public void theLastDownloadRoundAveragesTheRoundsInMbpsTimesDkval() {
        PrefsHelper.putString(app, "SpeedTestTerm", "Y");
        speedData.put("dkval", "1.5");
        InternetSpeed screen = openSpeedTest();
        Await.until(() -> "1.5".equals(screen.downloadKval));
        // An earlier round measured 8 Mbps; this one, the last as the countdown is at its end, got
        // 4 MiB in 2 s.
        screen.downloadSamples.add(8.0);
        // The round's start is set 2 s back. The runnable records endTime itself, so the test
        // recomputes the round from both times.
        screen.downloadStartTime = System.currentTimeMillis() - 2000;
        screen.testSucceeded = true;
        // One second remaining makes this round the last, so it averages and displays instead of
        // starting another.
        screen.remainingSeconds = 1;
        screen.workerThread = new Thread();
        // 4 << 20 is 4,194,304 bytes, i.e. 4 MiB, which is stored as downloadFileSize 4. If
        // exactly 2000 ms elapse, the round is 16 Mbps, the mean with 8 is 12, and 12 × 1.5 shows
        // "18.00".
        new DownloadResultRunnable((DownloadTask) screen.speedTestRunnable, 4 << 20).run();
        // this round: 4 MiB × 8 over its seconds, rounded up; the rounds' mean, rounded up; shown × dkval 1.5
        double round = Double.parseDouble(roundedUp(4 * 8 / ((screen.endTime - screen.downloadStartTime) / 1000.0)));
        double mean = Double.parseDouble(roundedUp((8.0 + round) / 2));
        assertEquals(mean, screen.downloadSpeedMbps, 0);
        assertEquals(roundedUp(mean * 1.5), screen.downloadValueView.getText().toString());
        assertEquals(4, screen.downloadFileSize);
    }

    @Test
    public void historyKeepsTheTenNewestAndAFailedReportGoesAgainWithTheNext() {
        StringBuilder kept = new StringBuilder("{\"reportlist\":[");
        // Ten stored reports, one per day, with their reportdates rising by day. Each has status
        // "0" and a successTime, except day 9, which has status "1" and none.
        for (int day = 1; day <= 10; day++) { // the 9th was never sent
            kept.append(day > 1 ? "," : "").append("{\"reportdate\":\"202001").append(String.format("%02d", day))
                    .append("080000000\",\"status\":\"").append(day == 9 ? "1\"" : "0\",\"successTime\":\"2020/01/01 08:00:01\"")
                    .append('}');
        }
        PrefsHelper.putString(app, "allSpeedHistoryItem", kept.append("]}").toString());
        PrefsHelper.putString(app, "SpeedTestTerm", "Y");
        InternetSpeed screen = openSpeedTest();
        Await.until(() -> "1".equals(screen.uploadKval));
        ListView history = screen.findViewById(R.id.speed_test_history_listview);
        assertEquals(10, history.getAdapter().getCount());
        screen.workerThread = new Thread(); // a finished test's upload worker

        // The entry is kept aside so it can be put back for the second send.
        Object offer = server.data().remove("speed"); // the stand-in stops offering the speed test
        SpeedHistoryAdapter shown = screen.historyAdapter;
        screen.uploadSpeedReport();
        // A new adapter instance marks that the report round has finished and the history was
        // rebuilt.
        Await.until(() -> screen.historyAdapter != shown);
        Bean_Speed_Report_RQ.ReportList[] afterFail = stored().getReportlist();
        // The new report goes first with status "1", followed by days 10 down to 2, so the list
        // stays at ten with day 1 removed.
        assertEquals(10, afterFail.length);
        assertEquals("1", afterFail[0].getStatus());
        assertNull(afterFail[0].getSuccessTime());
        assertEquals("20200110080000000", afterFail[1].getReportdate()); // newest first, the oldest dropped
        assertEquals("20200102080000000", afterFail[9].getReportdate());
        String failed = afterFail[0].getReportdate();

        server.data().put("speed", offer);
        SpeedHistoryAdapter shownAfterFail = screen.historyAdapter;
        screen.uploadSpeedReport();
        Await.until(() -> screen.historyAdapter != shownAfterFail);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> resent = (List<Map<String, Object>>) posted("speedreport").get(0).get("reportlist");
        // Three entries are sent: the two earlier unsent ones first (day 9, then the report that
        // failed above), then the new report.
        assertEquals(3, resent.size());
        assertEquals(Arrays.asList("20200109080000000", failed), Arrays.asList(resent.get(0).get("reportdate"), resent.get(1).get("reportdate")));
        Bean_Speed_Report_RQ.ReportList[] afterSend = stored().getReportlist();
        assertEquals(10, afterSend.length);
        assertEquals(failed, afterSend[1].getReportdate());
        // Another new report at the front pushes day 2 out, leaving day 3 as the oldest, and every
        // entry now carries a successTime.
        assertEquals("20200103080000000", afterSend[9].getReportdate());
        for (Bean_Speed_Report_RQ.ReportList r : afterSend) {
            assertTrue(r.getReportdate(), r.getSuccessTime() != null);
        }
        assertEquals(10, history.getAdapter().getCount());
    }

    @Test
    public void speedInfoUnansweredOpensTheSuspendNoticeAndRefusedGoesOnWithDefaults() throws Exception {
        PrefsHelper.putString(app, "SpeedTestTerm", "Y");
        // With nothing listening, the speed-info request fails and the screen starts
        // SuspendServiceAnnouncement from the application context.
        server.stop(); // nothing answers: 9998
        openSpeedTest();
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SuspendServiceAnnouncement.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The new server replaces the field so that tearDown stops this one.
        server = CarrierServer.start(0).pointAppHere();
        server.data().remove("speed"); // answers that it offers no speed test
        InternetSpeed screen = openSpeedTest();
        Await.until(() -> showing("目前未提供測速服務"));
        answer(AlertDialog.BUTTON_POSITIVE);
        // After the notice is confirmed, the screen keeps its default domain and both kvals of
        // "1".
        assertEquals(Arrays.asList("speed.example", "1", "1"), Arrays.asList(screen.serverDomain, screen.downloadKval, screen.uploadKval));
        // Both permissions are requested together, showing the screen continued past the notice.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length); // and goes on
    }

    @Test
    public void withoutASimOnlyTheNoticeShowsAndDisagreeingWithTheTermsLeaves() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // With no SIM, the notice's positive button finishes the screen, and no terms screen is
        // ever requested.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        InternetSpeed noSim = openSpeedTest();
        assertEquals(noSim.getString(R.string.signal_return_no_simcard), shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(noSim.isFinishing());
        assertNull(shadowOf(noSim).getNextStartedActivityForResult());

        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        InternetSpeed screen = openSpeedTest();
        InternetSpeedTestTerm terms = started(screen, InternetSpeedTestTerm.class);
        // Cancelling the terms stores "N", and the returned result makes the speed screen finish.
        terms.findViewById(R.id.btn_speed_trem_cancel).performClick();
        assertEquals("N", PrefsHelper.getString(app, "SpeedTestTerm"));
        finished(screen, terms);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMonitorsReceivedRateIsTheDownloadsAndItsSentRateTheUploads() throws Exception {
        PrefsHelper.putString(app, "SpeedTestTerm", "Y");
        // Granted up front so the cell-info monitor can be set up without the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        InternetSpeed screen = openSpeedTest();
        Await.until(() -> screen.cellInfoMonitor != null); // set up once speedinfo is in
        // Only the received byte total rises, so the download rate becomes non-zero while the
        // upload rate stays empty or zero.
        ShadowTrafficStats.setTotalRxBytes(2_048_000);
        Await.until(() -> !screen.dlValue.isEmpty() && !screen.dlValue.startsWith("0 "));
        assertTrue(screen.ulValue, screen.ulValue.isEmpty() || screen.ulValue.startsWith("0 "));
    }

    private Bean_Speed_Report_RQ stored() {
        // Gson gives null for a missing preference, so callers expect a stored history.
        return new Gson().fromJson(PrefsHelper.getString(app, "allSpeedHistoryItem"), Bean_Speed_Report_RQ.class);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s of real time), then checks once more so
        // that a condition turning true at the end still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10); // the looper's clock stands still meanwhile
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
